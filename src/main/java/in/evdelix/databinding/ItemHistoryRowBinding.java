/*
 * Binds one item_history_row tree, a LinearLayout row with a CardView and three TextViews, into
 * final fields. An inflate method builds the row, and bind checks four children in order. bind
 * returns a complete holder or throws a NullPointerException naming the first absent id.
 */
package in.evdelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import in.evdelix.R;

import androidx.viewbinding.ViewBindings;

public final class ItemHistoryRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView statusCard;

  @NonNull
  public final TextView tvHistoryTemData;

  @NonNull
  public final TextView tvHistoryTemDate;

  @NonNull
  public final TextView tvStatus;

  private ItemHistoryRowBinding(@NonNull LinearLayout rootView, @NonNull CardView statusCard,
      @NonNull TextView tvHistoryTemData, @NonNull TextView tvHistoryTemDate,
      @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.statusCard = statusCard;
    this.tvHistoryTemData = tvHistoryTemData;
    this.tvHistoryTemDate = tvHistoryTemDate;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the container as parent with attachToParent false gives the row that container's
    // layout params while leaving it unattached, so the container can add it later.
    View root = inflater.inflate(R.layout.item_history_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The first null lookup breaks out with id naming it. If tv_history_tem_date is absent,
    // status_card and tv_history_tem_data pass, tv_status is never searched, and the message names
    // tv_history_tem_date.
    missingId: {
      id = R.id.status_card;
      CardView statusCard = ViewBindings.findChildViewById(rootView, id);
      if (statusCard == null) {
        break missingId;
      }

      // tv_history_tem_data and tv_history_tem_date differ by one letter. Each id fills its own
      // field, so mixing them up here would swap the two texts.
      id = R.id.tv_history_tem_data;
      TextView tvHistoryTemData = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryTemData == null) {
        break missingId;
      }

      id = R.id.tv_history_tem_date;
      TextView tvHistoryTemDate = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryTemDate == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new ItemHistoryRowBinding((LinearLayout) rootView, statusCard, tvHistoryTemData,
          tvHistoryTemDate, tvStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
