/*
 * Gives typed access to the views of R.layout.activity_permission, whose root is a ScrollView: a
 * Lottie animation view, two switches, a text view and two linear layouts. inflate builds that
 * layout and passes the root to bind. bind resolves the children by id in declaration order and
 * throws, naming the first id it cannot find. Instances exist only when all six views were found.
 */
package in.evdelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import in.evdelix.R;

import androidx.viewbinding.ViewBindings;

@SuppressWarnings("NullableProblems")
public final class ActivityPermissionBinding {

  public final LottieAnimationView animationView;

  /**
   * Typed as LinearLayout although its name ends in Tv. bind casts to that type, so the layout
   * element must be a LinearLayout.
   */
  public final LinearLayout batteryOptimizationTv;

  public final Switch phonePermissionSwitch;

  public final TextView phonePermissionTv;

  /**
   * Like batteryOptimizationTv, this is a LinearLayout and is cast to it in bind.
   */
  public final LinearLayout recentLockTv;

  public final Switch usageAccesPermissionSwitch;

  /**
   * The view bind received, cast to ScrollView. getRoot returns it as is.
   */
  private final ScrollView rootView;

  private ActivityPermissionBinding(
      final ScrollView rootView,
      final LottieAnimationView animationView,
      final LinearLayout batteryOptimizationTv,
      final Switch phonePermissionSwitch,
      final TextView phonePermissionTv,
      final LinearLayout recentLockTv,
      final Switch usageAccesPermissionSwitch
  ) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.batteryOptimizationTv = batteryOptimizationTv;
    this.phonePermissionSwitch = phonePermissionSwitch;
    this.phonePermissionTv = phonePermissionTv;
    this.recentLockTv = recentLockTv;
    this.usageAccesPermissionSwitch = usageAccesPermissionSwitch;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  // Same root, typed as a plain View.
  public View getRootAsView() {
    return getRoot();
  }

  @SuppressWarnings("UnusedDeclaration")
  public static ActivityPermissionBinding inflate(final LayoutInflater inflater) {
    // With no parent, the root inflates without a parent's layout params and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @SuppressWarnings({"SameParameterValue", "UnusedDeclaration"})
  public static ActivityPermissionBinding inflate(
      final LayoutInflater inflater,
      final ViewGroup parent,
      final boolean attachToParent
  ) {
    // Detached inflation makes root the layout itself. Attaching happens only through addView,
    // which needs a non-null parent and runs before bind checks the views.
    final View root = inflater.inflate(R.layout.activity_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @SuppressWarnings({"NullableProblems", "UnusedReturnValue"})
  public static ActivityPermissionBinding bind(final View view) {
    int id;
    missingId: {
      final LottieAnimationView animationView;
      // This id is looked up first. For example, a layout missing both animationView and
      // phone_permission_tv reports only animationView.
      id = R.id.animationView;
      animationView = (LottieAnimationView) ViewBindings.findChildViewById(view, id);
      if (animationView == null) {
        break missingId;
      }
      final LinearLayout batteryOptimizationTv;
      id = R.id.battery_optimization_tv;
      batteryOptimizationTv = (LinearLayout) ViewBindings.findChildViewById(view, id);
      if (batteryOptimizationTv == null) {
        break missingId;
      }
      final Switch phonePermissionSwitch;
      id = R.id.phone_permission_switch;
      phonePermissionSwitch = (Switch) ViewBindings.findChildViewById(view, id);
      if (phonePermissionSwitch == null) {
        break missingId;
      }
      final TextView phonePermissionTv;
      id = R.id.phone_permission_tv;
      phonePermissionTv = (TextView) ViewBindings.findChildViewById(view, id);
      if (phonePermissionTv == null) {
        break missingId;
      }
      final LinearLayout recentLockTv;
      id = R.id.recent_lock_tv;
      recentLockTv = (LinearLayout) ViewBindings.findChildViewById(view, id);
      if (recentLockTv == null) {
        break missingId;
      }
      final Switch usageAccesPermissionSwitch;
      id = R.id.usage_acces_permission_switch;
      usageAccesPermissionSwitch = (Switch) ViewBindings.findChildViewById(view, id);
      if (usageAccesPermissionSwitch == null) {
        break missingId;
      }
      // Wrapping requires the passed view to be a ScrollView, or the cast throws.
      return new ActivityPermissionBinding(
          (ScrollView) view,
          animationView,
          batteryOptimizationTv,
          phonePermissionSwitch,
          phonePermissionTv,
          recentLockTv,
          usageAccesPermissionSwitch
      );
    }
    // id still holds the lookup that failed. getResourceName expands it to package:type/entry for
    // the message.
    final String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
