/*
 * A padded text view that injects itself at construction. On each showHeartRate call it works out
 * the zone from the user's maximum heart rate, then shows the rate and the zone's starting
 * percentage in the zone's colour.
 */
package velrato.android.features.heartrate.presentation.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import velrato.android.common.domain.UserDetails
import velrato.android.features.heartrate.domain.model.HeartRateZone
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * The zone sheet's text: which heart rate zone a heart rate is in for the user's maximum heart
 * rate, in the zone's colour.
 */
class HeartRateZoneInfoBottomSheetContent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    @Inject
    lateinit var userDetails: UserDetails

    init {
        // Injection runs first in init, before any call can reach userDetails.
        Injector.viewComponent(this).injectHeartRateZoneInfoBottomSheetContent(this)
        val padding = resources.getDimensionPixelSize(R.dimen.keyline1)
        setPadding(padding, padding, padding, padding)
    }

    fun showHeartRate(heartRate: Int) {
        val zone = HeartRateZone.fromHeartRate(heartRate, userDetails.getMaxHeartRate())
        // Example: 150 with a maximum of 190 is 78%, so the text names 70, the start of MODERATE.
        text = context.getString(R.string.heart_rate_zone_info, heartRate, zone.rangeStart)
        setTextColor(ContextCompat.getColor(context, zone.colorResId))
    }
}
