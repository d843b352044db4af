/*
 * Wraps a HeartRateLineGraph that fills it. It colours the line and hands the graph heart rate
 * values sorted by time.
 */
package velrato.android.ui.activity.presentation.widget.heartrategraph

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.features.heartrate.domain.model.HeartRate
import velrato.android.ui.activity.injection.InjectorActivityUI
import javax.inject.Inject

/**
 * The heart rate graph of a training summary: a line graph in the club's primary colour.
 */
class HeartRateGraphView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Injected in init through this view's component.
     */
    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var primaryColor: PrimaryColor

    /**
     * Created in the property initializer, which runs before init, so init can style it and add
     * it.
     */
    private val lineGraph = HeartRateLineGraph(context, null)

    init {
        InjectorActivityUI.getComponent(this).injectHeartRateGraphView(this)
        // This must come after injection, because primaryColor is not set until then.
        lineGraph.paint.color = primaryColor.color
        addView(lineGraph, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** The heart rates in the order they were measured. */
    fun setupGraph(heartRates: List<HeartRate>) {
        // Rates are sorted by timestamp and only the values are kept. Setting the list redraws the
        // graph.
        lineGraph.heartRates = heartRates.sortedBy { it.timestamp.millis }.map { it.value }
    }
}
