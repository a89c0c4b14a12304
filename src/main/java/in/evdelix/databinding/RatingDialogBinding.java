/*
 * Binds the rating_dialog layout into final fields: a LinearLayout with a RatingBar, a rating
 * text, and close, feedback and review TextViews. An inflate method builds the tree, and bind
 * checks five children in order. bind returns a complete holder or throws a NullPointerException
 * naming the first absent id.
 */
package in.evdelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.evdelix.R;

import androidx.viewbinding.ViewBindings;

public final class RatingDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final TextView btnFeedback;

  @NonNull
  public final TextView btnReview;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView tvRatingText;

  private RatingDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView btnClose,
      @NonNull TextView btnFeedback, @NonNull TextView btnReview, @NonNull RatingBar ratingBar,
      @NonNull TextView tvRatingText) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnFeedback = btnFeedback;
    this.btnReview = btnReview;
    this.ratingBar = ratingBar;
    this.tvRatingText = tvRatingText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RatingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RatingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent's layout params. addView
    // attaches it only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.rating_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RatingDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The first null breaks out with id naming that view. If rating_bar is absent, the three
    // button lookups pass, tv_rating_text is never searched, and the message names rating_bar.
    missingId: {
      id = R.id.btn_close;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_feedback;
      TextView btnFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btnFeedback == null) {
        break missingId;
      }

      id = R.id.btn_review;
      TextView btnReview = ViewBindings.findChildViewById(rootView, id);
      if (btnReview == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.tv_rating_text;
      TextView tvRatingText = ViewBindings.findChildViewById(rootView, id);
      if (tvRatingText == null) {
        break missingId;
      }

      // Argument order must follow the constructor. Four TextView parameters share a type, so
      // swapping two would compile yet bind the wrong views.
      return new RatingDialogBinding((LinearLayout) rootView, btnClose, btnFeedback, btnReview,
          ratingBar, tvRatingText);
    }
    // getResourceName turns the int id into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
