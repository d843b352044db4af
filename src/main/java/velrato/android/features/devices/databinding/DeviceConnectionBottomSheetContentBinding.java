/*
 * Holds the views of the layout of the device connection bottom sheet, looked up once by id and
 * exposed as final fields. inflate builds the layout and can attach it, while bind wraps a root
 * that is already inflated. Both return a new binding whose root field and getRoot are the same
 * ConstraintLayout.
 */
package velrato.android.features.devices.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R;

/**
 * The view binding of layout device_connection_bottom_sheet_content: its views by their ids, as
 * the build's view binding would make it (this build has no view binding step).
 */
public final class DeviceConnectionBottomSheetContentBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout root;

  public final ImageView heartRatePromotion;

  public final View promotionState;

  public final View scanningState;

  public final TextView connectionScanningTitleDots;

  public final View loader;

  public final RecyclerView connectionScanningList;

  public final View connectionScanningListDivider;

  public final Button connectionPrimaryButton;

  public final Button connectionSecondaryButton;

  /**
   * Private, so a binding is made only through inflate or bind.
   */
  private DeviceConnectionBottomSheetContentBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
    this.root = rootView;
    // Each lookup searches the whole subtree of the root. A field stays fixed after construction,
    // and an id absent from the layout leaves its field null.
    this.heartRatePromotion = rootView.findViewById(R.id.heart_rate_promotion);
    this.promotionState = rootView.findViewById(R.id.promotion_state);
    this.scanningState = rootView.findViewById(R.id.scanning_state);
    this.connectionScanningTitleDots = rootView.findViewById(R.id.connection_scanning_title_dots);
    this.loader = rootView.findViewById(R.id.loader);
    this.connectionScanningList = rootView.findViewById(R.id.connection_scanning_list);
    this.connectionScanningListDivider = rootView.findViewById(R.id.connection_scanning_list_divider);
    this.connectionPrimaryButton = rootView.findViewById(R.id.connection_primary_button);
    this.connectionSecondaryButton = rootView.findViewById(R.id.connection_secondary_button);
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DeviceConnectionBottomSheetContentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding by hand makes the returned view the layout's
    // own root rather than parent. parent still supplies the layout params.
    View root = inflater.inflate(R.layout.device_connection_bottom_sheet_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DeviceConnectionBottomSheetContentBinding bind(View rootView) {
    // The root must be a ConstraintLayout, or the cast throws ClassCastException.
    return new DeviceConnectionBottomSheetContentBinding((ConstraintLayout) rootView);
  }
}
