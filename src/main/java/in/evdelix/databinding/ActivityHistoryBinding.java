/*
 * Gives typed access to the views of R.layout.activity_history, under a LinearLayout root: a bar
 * chart, two linear layouts, a Lottie animation view and an average-data text. inflate builds that
 * layout and passes the new root to bind. bind checks each child in the order the fields are
 * declared and stops at the first missing id, so no instance is ever partly filled.
 */
package in.evdelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.github.mikephil.charting.charts.BarChart;

import in.evdelix.R;

import androidx.viewbinding.ViewBindings;

@SuppressWarnings("NullableProblems")
public final class ActivityHistoryBinding {

  public final BarChart chart1;

  public final LinearLayout historyLl;

  public final LinearLayout llZoomGuide;

  public final LottieAnimationView lottieView;

  public final TextView tvAvgData;

  private final LinearLayout rootView;

  /**
   * Only bind calls this, after every view has been found.
   */
  private ActivityHistoryBinding(
      final LinearLayout rootView,
      final BarChart chart1,
      final LinearLayout historyLl,
      final LinearLayout llZoomGuide,
      final LottieAnimationView lottieView,
      final TextView tvAvgData
  ) {
    this.rootView = rootView;
    this.chart1 = chart1;
    this.historyLl = historyLl;
    this.llZoomGuide = llZoomGuide;
    this.lottieView = lottieView;
    this.tvAvgData = tvAvgData;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  // Same root, typed as a plain View.
  public View getRootAsView() {
    return getRoot();
  }

  @SuppressWarnings("UnusedDeclaration")
  public static ActivityHistoryBinding inflate(final LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a parent at inflation time.
    return inflate(inflater, null, false);
  }

  @SuppressWarnings({"SameParameterValue", "UnusedDeclaration"})
  public static ActivityHistoryBinding inflate(
      final LayoutInflater inflater,
      final ViewGroup parent,
      final boolean attachToParent
  ) {
    // The inflater never attaches here, so root is always the inflated layout. Attaching, when
    // asked, is done by addView below.
    final View root = inflater.inflate(R.layout.activity_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @SuppressWarnings({"NullableProblems", "UnusedReturnValue"})
  public static ActivityHistoryBinding bind(final View view) {
    int id;
    missingId: {
      final BarChart chart1;
      id = R.id.chart1;
      // findChildViewById returns null when no matching child exists. The cast passes null
      // through, and the check below catches it.
      chart1 = (BarChart) ViewBindings.findChildViewById(view, id);
      if (chart1 == null) {
        break missingId;
      }
      final LinearLayout historyLl;
      id = R.id.history_ll;
      historyLl = (LinearLayout) ViewBindings.findChildViewById(view, id);
      if (historyLl == null) {
        break missingId;
      }
      final LinearLayout llZoomGuide;
      id = R.id.ll_zoom_guide;
      llZoomGuide = (LinearLayout) ViewBindings.findChildViewById(view, id);
      if (llZoomGuide == null) {
        break missingId;
      }
      final LottieAnimationView lottieView;
      id = R.id.lottie_view;
      lottieView = (LottieAnimationView) ViewBindings.findChildViewById(view, id);
      if (lottieView == null) {
        break missingId;
      }
      final TextView tvAvgData;
      id = R.id.tv_avg_data;
      tvAvgData = (TextView) ViewBindings.findChildViewById(view, id);
      if (tvAvgData == null) {
        break missingId;
      }
      // The view passed to bind must be a LinearLayout, or this cast throws.
      return new ActivityHistoryBinding(
          (LinearLayout) view,
          chart1,
          historyLl,
          llZoomGuide,
          lottieView,
          tvAvgData
      );
    }
    // If lottie_view were the first absent id, the message would end with its resource name in
    // package:type/entry form.
    final String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
