/*
 * Gives typed access to the RecyclerView and spinner of R.layout.activity_app_list, under a
 * LinearLayoutCompat root. inflate builds that layout and passes the root to bind, which finds
 * both children by id and throws, naming the first id it cannot find.
 */
package in.evdelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import in.evdelix.R;

import androidx.viewbinding.ViewBindings;

@SuppressWarnings("NullableProblems")
public final class ActivityAppListBinding {

  public final RecyclerView appList;

  public final AppCompatSpinner spinner;

  private final LinearLayoutCompat rootView;

  private ActivityAppListBinding(
      final LinearLayoutCompat rootView,
      final RecyclerView appList,
      final AppCompatSpinner spinner
  ) {
    this.rootView = rootView;
    this.appList = appList;
    this.spinner = spinner;
  }

  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  // Same root, typed as a plain View.
  public View getRootAsView() {
    return getRoot();
  }

  @SuppressWarnings("UnusedDeclaration")
  public static ActivityAppListBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @SuppressWarnings({"SameParameterValue", "UnusedDeclaration"})
  public static ActivityAppListBinding inflate(
      final LayoutInflater inflater,
      final ViewGroup parent,
      final boolean attachToParent
  ) {
    // Inflating without attaching returns the layout root itself. The optional addView then
    // attaches it and needs a non-null parent.
    final View root = inflater.inflate(R.layout.activity_app_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @SuppressWarnings({"NullableProblems", "UnusedReturnValue"})
  public static ActivityAppListBinding bind(final View view) {
    int id;
    // Lookups run app_list, then spinner. If both are absent, only app_list is reported, since the
    // first null breaks out.
    missingId: {
      final RecyclerView appList;
      id = R.id.app_list;
      appList = (RecyclerView) ViewBindings.findChildViewById(view, id);
      if (appList == null) {
        break missingId;
      }
      final AppCompatSpinner spinner;
      id = R.id.spinner;
      spinner = (AppCompatSpinner) ViewBindings.findChildViewById(view, id);
      if (spinner == null) {
        break missingId;
      }
      // The passed view must itself be a LinearLayoutCompat, or this cast throws
      // ClassCastException.
      return new ActivityAppListBinding(
          (LinearLayoutCompat) view,
          appList,
          spinner
      );
    }
    // Reached only by a break, with id still holding the id that was not found.
    final String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
