/*
 * Binds the notification_layout tree into final fields: a RelativeLayout root holding two more
 * RelativeLayouts, a LinearLayout and two TextViews. An inflate method builds it, and bind checks
 * five children in order, ending with a NullPointerException naming the first absent id. notiLl is
 * the root itself, taken by cast, so it and getRoot return the same view.
 */
package in.evdelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.evdelix.R;

import androidx.viewbinding.ViewBindings;

public final class NotificationLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout notiLl;

  @NonNull
  public final RelativeLayout notiMonthText;

  @NonNull
  public final LinearLayout notiRefresh;

  @NonNull
  public final TextView notificationText1;

  @NonNull
  public final TextView notificationText2;

  @NonNull
  public final RelativeLayout x;

  private NotificationLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout notiLl, @NonNull RelativeLayout notiMonthText,
      @NonNull LinearLayout notiRefresh, @NonNull TextView notificationText1,
      @NonNull TextView notificationText2, @NonNull RelativeLayout x) {
    this.rootView = rootView;
    this.notiLl = notiLl;
    this.notiMonthText = notiMonthText;
    this.notiRefresh = notiRefresh;
    this.notificationText1 = notificationText1;
    this.notificationText2 = notificationText2;
    this.x = x;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes parent's layout params but is attached only through addView when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.notification_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each later check stops bind at the first null, with id naming it. If notification_text1 is
    // absent, noti_month_text and noti_refresh pass, the rest are never searched, and the message
    // names notification_text1.
    missingId: {
      // No id lookup here: the root fills notiLl by cast. A root that is not a RelativeLayout
      // throws ClassCastException before any child is checked.
      RelativeLayout notiLl = (RelativeLayout) rootView;

      id = R.id.noti_month_text;
      RelativeLayout notiMonthText = ViewBindings.findChildViewById(rootView, id);
      if (notiMonthText == null) {
        break missingId;
      }

      id = R.id.noti_refresh;
      LinearLayout notiRefresh = ViewBindings.findChildViewById(rootView, id);
      if (notiRefresh == null) {
        break missingId;
      }

      id = R.id.notification_text1;
      TextView notificationText1 = ViewBindings.findChildViewById(rootView, id);
      if (notificationText1 == null) {
        break missingId;
      }

      id = R.id.notification_text2;
      TextView notificationText2 = ViewBindings.findChildViewById(rootView, id);
      if (notificationText2 == null) {
        break missingId;
      }

      id = R.id.x;
      // Found by the id x like the other children; a missing one is reported with that id name.
      RelativeLayout x = ViewBindings.findChildViewById(rootView, id);
      if (x == null) {
        break missingId;
      }

      // Argument order must follow the constructor. Four RelativeLayout and two TextView
      // parameters share types, so a swap would compile yet bind the wrong views.
      return new NotificationLayoutBinding((RelativeLayout) rootView, notiLl, notiMonthText,
          notiRefresh, notificationText1, notificationText2, x);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
