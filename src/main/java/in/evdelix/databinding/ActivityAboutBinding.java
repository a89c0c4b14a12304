/*
 * Gives typed access to the views of the layout R.layout.activity_about: two cards, three chips, a
 * chip group and a version text. inflate builds that layout and passes the new root to bind, and
 * bind can also be called on a view tree built elsewhere. bind looks up each required child by id
 * and throws on the first one that is absent, so every instance holds non-null views.
 */
package in.evdelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import in.evdelix.R;

import androidx.viewbinding.ViewBindings;

@SuppressWarnings("NullableProblems")
public final class ActivityAboutBinding {

  public final CardView btnFeedback;

  public final CardView btnReview;

  public final Chip darkChip;

  public final Chip defaultChip;

  public final Chip lightChip;

  public final ChipGroup themeChooser;

  public final TextView tvVersion;

  private final LinearLayout rootView;

  /**
   * Private, so instances come only from bind, which has already checked every argument.
   */
  private ActivityAboutBinding(
      final LinearLayout rootView,
      final CardView btnFeedback,
      final CardView btnReview,
      final Chip darkChip,
      final Chip defaultChip,
      final Chip lightChip,
      final ChipGroup themeChooser,
      final TextView tvVersion
  ) {
    this.rootView = rootView;
    this.btnFeedback = btnFeedback;
    this.btnReview = btnReview;
    this.darkChip = darkChip;
    this.defaultChip = defaultChip;
    this.lightChip = lightChip;
    this.themeChooser = themeChooser;
    this.tvVersion = tvVersion;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  // Same root, typed as a plain View.
  public View getRootAsView() {
    return getRoot();
  }

  @SuppressWarnings("UnusedDeclaration")
  public static ActivityAboutBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @SuppressWarnings({"SameParameterValue", "UnusedDeclaration"})
  public static ActivityAboutBinding inflate(
      final LayoutInflater inflater,
      final ViewGroup parent,
      final boolean attachToParent
  ) {
    // attachToRoot is always false, so the inflater returns the new root and not the parent, while
    // parent still supplies layout params. Passing attachToParent true with a null parent fails at
    // addView.
    final View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @SuppressWarnings({"NullableProblems", "UnusedReturnValue"})
  public static ActivityAboutBinding bind(final View view) {
    int id;
    // id is set before each lookup, so a break leaves the failing id in it. For example, with
    // btn_feedback found and btn_review absent, the throw reports btn_review.
    missingId: {
      final CardView btnFeedback;
      id = R.id.btn_feedback;
      // A view that is found but has another class fails this cast with ClassCastException and
      // never reaches the missing-view message.
      btnFeedback = (CardView) ViewBindings.findChildViewById(view, id);
      if (btnFeedback == null) {
        break missingId;
      }
      final CardView btnReview;
      id = R.id.btn_review;
      btnReview = (CardView) ViewBindings.findChildViewById(view, id);
      if (btnReview == null) {
        break missingId;
      }
      final Chip darkChip;
      id = R.id.dark_chip;
      darkChip = (Chip) ViewBindings.findChildViewById(view, id);
      if (darkChip == null) {
        break missingId;
      }
      final Chip defaultChip;
      id = R.id.default_chip;
      defaultChip = (Chip) ViewBindings.findChildViewById(view, id);
      if (defaultChip == null) {
        break missingId;
      }
      final Chip lightChip;
      id = R.id.light_chip;
      lightChip = (Chip) ViewBindings.findChildViewById(view, id);
      if (lightChip == null) {
        break missingId;
      }
      final ChipGroup themeChooser;
      id = R.id.theme_chooser;
      themeChooser = (ChipGroup) ViewBindings.findChildViewById(view, id);
      if (themeChooser == null) {
        break missingId;
      }
      final TextView tvVersion;
      id = R.id.tv_version;
      tvVersion = (TextView) ViewBindings.findChildViewById(view, id);
      if (tvVersion == null) {
        break missingId;
      }
      // The passed view must itself be a LinearLayout, or this cast throws.
      return new ActivityAboutBinding(
          (LinearLayout) view,
          btnFeedback,
          btnReview,
          darkChip,
          defaultChip,
          lightChip,
          themeChooser,
          tvVersion
      );
    }
    // getResourceName gives the failing id's full package:type/entry name for the message.
    final String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
