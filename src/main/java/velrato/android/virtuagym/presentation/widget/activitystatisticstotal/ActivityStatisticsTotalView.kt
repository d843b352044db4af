/*
 * Text view that converts a kilometre distance through the presenter and writes it, with the
 * unit's name, into a string resource.
 */
package velrato.android.virtuagym.presentation.widget.activitystatisticstotal

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import java.util.Locale
import javax.inject.Inject

/** Shows the total distance of a set of activities, in the user's distance unit. */
class ActivityStatisticsTotalView(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    @Inject
    lateinit var presenter: ActivityStatisticsTotalPresenter

    init {
        // Skipped in layout preview (isInEditMode), so the view can render there without
        // injection.
        if (!isInEditMode) {
            Injector.viewComponent(this).injectActivityStatisticsTotalView(this)
        }
    }

    fun setTotalDistance(kilometers: Float) {
        // One decimal in the default locale: 12.34 becomes "12.3", or "12,3" where a comma is the
        // decimal separator.
        val distance = String.format(Locale.getDefault(), "%.1f", presenter.totalDistance(kilometers))
        text = context.getString(R.string.activity_statistics_total_distance, distance, context.getString(presenter.distanceUnit.nameResId))
    }
}
