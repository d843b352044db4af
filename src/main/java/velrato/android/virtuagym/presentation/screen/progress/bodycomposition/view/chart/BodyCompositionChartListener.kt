/*
 * The link between the tappable ring chart and the screen that fills and places the callout.
 */
package velrato.android.virtuagym.presentation.screen.progress.bodycomposition.view.chart

import com.github.mikephil.charting.highlight.Highlight

/** Told which slice of the chart was tapped (h: the tap's x and y on screen), or that none was. */
interface BodyCompositionChartListener {

    /**
     * As BodyCompositionPieChart calls it, e.x is the slice index and e.y its percentage; event.x
     * and event.y are relative to the chart view.
     */
    fun onValueSelected(e: Highlight, h: FloatArray)

    fun onNothingSelected()
}
