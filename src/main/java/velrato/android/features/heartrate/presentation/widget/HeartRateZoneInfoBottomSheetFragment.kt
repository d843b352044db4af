package velrato.android.features.heartrate.presentation.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import velrato.android.common.extensions.showBottomSheet
import velrato.android.common.domain.UserDetails
import velrato.android.features.heartrate.domain.model.HeartRateZone
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/**
 * The sheet that tells which heart rate zone the last heart rate is in, in the zone's colour.
 */
class HeartRateZoneInfoBottomSheetFragment : BottomSheetDialogFragment() {

    private var heartRate = 0
    private var zoneText: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(requireContext()).also {
            val padding = resources.getDimensionPixelSize(R.dimen.keyline1)
            it.setPadding(padding, padding, padding, padding)
            zoneText = it
            showZone()
        }

    override fun onDestroyView() {
        zoneText = null
        super.onDestroyView()
    }

    fun updateHeartRate(heartRate: Int) {
        this.heartRate = heartRate
        showZone()
    }

    fun show(anchor: View) = showBottomSheet(anchor)

    private fun showZone() {
        val text = zoneText ?: return
        val maxHeartRate = UserDetails().getMaxHeartRate()
        val zone = HeartRateZone.fromHeartRate(heartRate, maxHeartRate)
        text.text = getString(R.string.heart_rate_zone_info, heartRate, zone.rangeStart)
        text.setTextColor(ContextCompat.getColor(text.context, zone.colorResId))
    }
}
