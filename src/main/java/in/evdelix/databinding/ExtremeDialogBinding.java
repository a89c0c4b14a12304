/*
 * Binds the extreme_dialog layout, whose one required child is the btn_ok TextView. inflate builds
 * the tree, and bind returns a holder or throws a NullPointerException naming btn_ok when it is
 * absent.
 */
package in.evdelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.evdelix.R;

import androidx.viewbinding.ViewBindings;

public final class ExtremeDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnOk;

  private ExtremeDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView btnOk) {
    this.rootView = rootView;
    this.btnOk = btnOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExtremeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExtremeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root gets parent's layout params without being attached. addView attaches it only on
    // request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.extreme_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExtremeDialogBinding bind(@NonNull View rootView) {
    int id = R.id.btn_ok;
    TextView btnOk = ViewBindings.findChildViewById(rootView, id);

    if (btnOk == null) {
      String name = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    // A root other than LinearLayout fails this cast with ClassCastException.
    return new ExtremeDialogBinding((LinearLayout) rootView, btnOk);
  }
}
