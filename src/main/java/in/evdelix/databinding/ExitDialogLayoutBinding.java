/*
 * Binds the exit_dialog_layout tree into final fields; it pairs a native ad view group
 * (NativeAdView, AdChoicesView, headline, body, advertiser, icon and image views) with yes and no
 * buttons. Each inflate method passes its root to bind, which checks ten children in a fixed
 * order. bind throws a NullPointerException naming the first one absent, so a returned binding
 * holds no null view. exitDialogLayout and the private rootView field refer to the same view.
 */
package in.evdelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.nativead.AdChoicesView;
import com.google.android.gms.ads.nativead.NativeAdView;

import in.evdelix.R;

import androidx.viewbinding.ViewBindings;

public final class ExitDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView adAdvertiser;

  @NonNull
  public final TextView adBodyText;

  @NonNull
  public final AdChoicesView adChoicesContainer;

  @NonNull
  public final LinearLayout adContainer;

  @NonNull
  public final TextView adHeadline;

  @NonNull
  public final ImageView adIcon;

  @NonNull
  public final ImageView adImageView;

  /**
   * Not looked up by id: bind fills it with the root view, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout exitDialogLayout;

  @NonNull
  public final TextView exitNoBtn;

  @NonNull
  public final TextView exitYesBtn;

  @NonNull
  public final NativeAdView nativeAdContainer;

  private ExitDialogLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView adAdvertiser,
      @NonNull TextView adBodyText, @NonNull AdChoicesView adChoicesContainer,
      @NonNull LinearLayout adContainer, @NonNull TextView adHeadline, @NonNull ImageView adIcon,
      @NonNull ImageView adImageView, @NonNull LinearLayout exitDialogLayout,
      @NonNull TextView exitNoBtn, @NonNull TextView exitYesBtn,
      @NonNull NativeAdView nativeAdContainer) {
    this.rootView = rootView;
    this.adAdvertiser = adAdvertiser;
    this.adBodyText = adBodyText;
    this.adChoicesContainer = adChoicesContainer;
    this.adContainer = adContainer;
    this.adHeadline = adHeadline;
    this.adIcon = adIcon;
    this.adImageView = adImageView;
    this.exitDialogLayout = exitDialogLayout;
    this.exitNoBtn = exitNoBtn;
    this.exitYesBtn = exitYesBtn;
    this.nativeAdContainer = nativeAdContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExitDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExitDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to give the root its layout params. The root is added separately so the
    // binding is built from the inflated view, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.exit_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExitDialogLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Checks stop at the first null, and id then names that view. With ad_icon absent, the first
    // five lookups pass, ad_image_view and later views are never searched, and the message names
    // ad_icon.
    missingId: {
      id = R.id.ad_advertiser;
      TextView adAdvertiser = ViewBindings.findChildViewById(rootView, id);
      if (adAdvertiser == null) {
        break missingId;
      }

      id = R.id.ad_body_text;
      TextView adBodyText = ViewBindings.findChildViewById(rootView, id);
      if (adBodyText == null) {
        break missingId;
      }

      id = R.id.ad_choices_container;
      AdChoicesView adChoicesContainer = ViewBindings.findChildViewById(rootView, id);
      if (adChoicesContainer == null) {
        break missingId;
      }

      id = R.id.ad_container;
      LinearLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.ad_headline;
      TextView adHeadline = ViewBindings.findChildViewById(rootView, id);
      if (adHeadline == null) {
        break missingId;
      }

      id = R.id.ad_icon;
      ImageView adIcon = ViewBindings.findChildViewById(rootView, id);
      if (adIcon == null) {
        break missingId;
      }

      id = R.id.ad_image_view;
      ImageView adImageView = ViewBindings.findChildViewById(rootView, id);
      if (adImageView == null) {
        break missingId;
      }

      // Taken from the root by cast, with no missing-id check; a root of another type throws
      // ClassCastException here.
      LinearLayout exitDialogLayout = (LinearLayout) rootView;

      id = R.id.exit_no_btn;
      TextView exitNoBtn = ViewBindings.findChildViewById(rootView, id);
      if (exitNoBtn == null) {
        break missingId;
      }

      id = R.id.exit_yes_btn;
      TextView exitYesBtn = ViewBindings.findChildViewById(rootView, id);
      if (exitYesBtn == null) {
        break missingId;
      }

      id = R.id.native_ad_container;
      NativeAdView nativeAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdContainer == null) {
        break missingId;
      }

      // Argument order must follow the constructor. Several parameters share TextView or ImageView
      // types, so swapping two would still compile yet bind the wrong views.
      return new ExitDialogLayoutBinding((LinearLayout) rootView, adAdvertiser, adBodyText,
          adChoicesContainer, adContainer, adHeadline, adIcon, adImageView, exitDialogLayout,
          exitNoBtn, exitYesBtn, nativeAdContainer);
    }
    // getResourceName turns the int id into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
