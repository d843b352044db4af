/*
 * A bottom sheet that owns the last heart rate and pushes it into its content view. onCreateView
 * builds the view and shows the stored rate, and updateHeartRate stores and shows new rates.
 * Between onDestroyView and the next onCreateView the view reference is null, so updates are only
 * stored.
 */
package velrato.android.features.heartrate.presentation.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import velrato.android.common.extensions.showBottomSheet

/**
 * The sheet that tells which heart rate zone the last heart rate is in, in the zone's colour.
 */
class HeartRateZoneInfoBottomSheetFragment : BottomSheetDialogFragment() {

    private var heartRate = 0
    private var zoneText: HeartRateZoneInfoBottomSheetContent? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        HeartRateZoneInfoBottomSheetContent(requireContext()).also {
            zoneText = it
            showZone()
        }

    override fun onDestroyView() {
        // Drops the view reference so that updates while the sheet is hidden do not touch a
        // destroyed view.
        zoneText = null
        super.onDestroyView()
    }

    fun updateHeartRate(heartRate: Int) {
        this.heartRate = heartRate
        showZone()
    }

    fun show(anchor: View) = showBottomSheet(anchor)

    private fun showZone() {
        zoneText?.showHeartRate(heartRate)
    }
}
