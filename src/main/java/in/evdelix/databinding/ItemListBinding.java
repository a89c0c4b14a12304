/*
 * Binds the item_list layout into final fields: a CardView holding an image, name, time, usage and
 * data-usage texts and a ProgressBar. An inflate method builds the card, and bind looks up six
 * children in order. bind returns a holder only when all are found and otherwise throws a
 * NullPointerException naming the first missing id. getRoot returns the CardView itself.
 */
package in.evdelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import in.evdelix.R;

import androidx.viewbinding.ViewBindings;

public final class ItemListBinding implements ViewBinding {
  /**
   * Typed as CardView, so bind requires item_list's root element to be a CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView appDataUsage;

  @NonNull
  public final ImageView appImage;

  @NonNull
  public final TextView appName;

  @NonNull
  public final TextView appTime;

  @NonNull
  public final TextView appUsage;

  @NonNull
  public final ProgressBar progressBar;

  private ItemListBinding(@NonNull CardView rootView, @NonNull TextView appDataUsage,
      @NonNull ImageView appImage, @NonNull TextView appName, @NonNull TextView appTime,
      @NonNull TextView appUsage, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.appDataUsage = appDataUsage;
    this.appImage = appImage;
    this.appName = appName;
    this.appTime = appTime;
    this.appUsage = appUsage;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes parent's layout params without being attached. It is added only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The first null lookup breaks out with id naming that view. If app_time is absent, the
    // data-usage, image and name lookups pass, app_usage and progressBar are never searched, and
    // the message names app_time.
    missingId: {
      id = R.id.app_data_usage;
      TextView appDataUsage = ViewBindings.findChildViewById(rootView, id);
      if (appDataUsage == null) {
        break missingId;
      }

      id = R.id.app_image;
      ImageView appImage = ViewBindings.findChildViewById(rootView, id);
      if (appImage == null) {
        break missingId;
      }

      id = R.id.app_name;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.app_time;
      TextView appTime = ViewBindings.findChildViewById(rootView, id);
      if (appTime == null) {
        break missingId;
      }

      id = R.id.app_usage;
      TextView appUsage = ViewBindings.findChildViewById(rootView, id);
      if (appUsage == null) {
        break missingId;
      }

      // This id is spelled progressBar, so a missing bar is reported as id/progressBar.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // A root other than CardView fails this cast with ClassCastException, not the missing-view
      // error.
      return new ItemListBinding((CardView) rootView, appDataUsage, appImage, appName, appTime,
          appUsage, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
