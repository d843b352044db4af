/*
 * Drives a progress card: reloadData picks a metric type, loads that metric's card data through
 * the model inside presenterScope, and pushes the title, latest value, delta, delta styling, graph
 * data and time frame to the view. The load also stores the chosen metric definition and time
 * frame. onLogValueClicked depends on that stored definition, so a click only has an effect after
 * a reload has finished. The view must be assigned before either method is called.
 */
package velrato.android.features.progress.presentation.widget.card.presenter

import velrato.android.common.VelratoAppBase
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.common.presentation.navigation.IProNavigator
import velrato.android.common.presentation.navigation.IProgressNavigator
import velrato.android.common.presentation.widget.graph.GraphDayEntries
import velrato.android.common.presentation.widget.graph.TimeFrame
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinition
import velrato.android.features.progress.presentation.screen.detail.model.BodyMetricValueUnitFormatter
import velrato.android.features.progress.presentation.screen.detail.model.graph.DeltaValueFormatter
import velrato.android.features.progress.presentation.widget.card.model.ProgressCardModel
import velrato.android.features.progress.presentation.widget.card.view.ProgressCard
import kotlinx.coroutines.launch
import javax.inject.Inject

class ProgressCardPresenter @Inject constructor() : ScreenPresenter() {

    /**
     * Field-injected lateinit properties: reading any of them before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var model: ProgressCardModel
    @Inject lateinit var valueUnitFormatter: BodyMetricValueUnitFormatter
    @Inject lateinit var deltaValueFormatter: DeltaValueFormatter
    @Inject lateinit var progressNavigator: IProgressNavigator
    @Inject lateinit var proNavigator: IProNavigator
    @Inject lateinit var accentColor: AccentColor
    @Inject lateinit var bottomBarPresenter: ProgressCardBottomBarPresenter

    interface View {

        fun showProUpsell()

        fun showEmptyGraph()

        fun showGraph()

        fun hideGraph()

        fun showNegativeDelta()

        fun showNegativeValueHint()

        fun showNeutralDelta()

        fun showPositiveDelta()

        fun showPositiveValueHint()

        fun setTitle(title: String)

        fun setValue(value: String)

        fun setDelta(delta: String)

        fun hideDelta()

        fun setGraphData(graphList: GraphDayEntries, timeFrame: TimeFrame)

        fun setAccentColor(color: Int)

        fun setTimeFrame(timeFrame: TimeFrame)

        fun showOverview()

        fun getPrefilledDate(): Timestamp?
    }

    lateinit var view: View
    lateinit var selectedTimeframe: TimeFrame
    lateinit var selectedBodyMetricDefinition: BodyMetricDefinition
    /**
     * Only PROGRESS_OVERVIEW changes behaviour: it makes reloadData call showOverview after all
     * other view updates.
     */
    var destination: ProgressCard.Destination = ProgressCard.Destination.PROGRESS_DETAIL
    lateinit var selectType: String
    /**
     * While true, every reload overwrites selectType with the first stored selection. Set it to
     * false to keep a selectType assigned by the caller, which must then be assigned before
     * reloadData runs, or reloadData throws.
     */
    var useDefaultSelectType: Boolean = true

    fun onLogValueClicked() {
        // The definition is only assigned inside reloadData's coroutine, so a click before the
        // first load completes is silently ignored.
        if (::selectedBodyMetricDefinition.isInitialized) {
            // Pro-only metrics can only be logged by users with pro access
            if (selectedBodyMetricDefinition.proOnly && !model.userDetails.hasProAccess()) {
                view.showProUpsell()
            } else {
                // Opening the logging screen is passed as a callback, so whether and when it runs
                // is up to bottomBarPresenter. The prefilled date is read from the view when the
                // callback runs and may be null.
                bottomBarPresenter.addActions(selectedBodyMetricDefinition) {
                    progressNavigator.openFitnessProgressLogging(selectedBodyMetricDefinition.type, view.getPrefilledDate())
                }
            }
        }
    }

    fun reloadData() {
        selectType = if (useDefaultSelectType) {
            // first() throws NoSuchElementException if the stored selection list is empty.
            VelratoAppBase.prefs.getProgressMetricsSelection().first()
        } else {
            selectType
        }
        // The accent colour is applied at once, before the data load starts.
        view.setAccentColor(accentColor.color)

        presenterScope.launch {
            model.getLoadProgressCardData(selectType).let {
                selectedTimeframe = it.timeFrame
                selectedBodyMetricDefinition = it.bodyMetricDefinition
                // The first entry is treated as the latest value. With no entries, setValue
                // receives an empty string.
                val latestValue = it.bodyMetricEntries.firstOrNull()
                view.setTitle(it.bodyMetricDefinition.name)

                if (it.bodyMetricDefinition.proOnly) {
                    view.showPositiveValueHint()
                } else {
                    view.showNegativeValueHint()
                }

                view.setValue(latestValue?.let { metric ->
                    valueUnitFormatter.toValueUnitString(metric, it.bodyMetricDefinition)
                } ?: "")

                // A null delta hides the delta text and falls back to neutral styling below.
                // Otherwise 2.5 shows positive, -1 shows negative, and 0 shows neutral.
                val delta = it.delta
                delta?.let { value ->
                    view.setDelta(deltaValueFormatter.format(value, it.bodyMetricDefinition))
                }
                    ?: view.hideDelta()

                delta?.let {
                    when {
                        delta > 0f -> view.showPositiveDelta()
                        delta < 0f -> view.showNegativeDelta()
                        else -> view.showNeutralDelta()
                    }
                } ?: view.showNeutralDelta()
                // Graph data is passed even when it has no entries. An empty list then shows the
                // empty-graph state instead of setting the time frame.
                view.setGraphData(it.graphEntries, it.timeFrame)
                if (it.bodyMetricDefinition.readOnly) {
                    view.showGraph()
                } else {
                    view.hideGraph()
                }
                if (it.graphEntries.isEmpty()) {
                    view.showEmptyGraph()
                } else {
                    view.setTimeFrame(selectedTimeframe)
                }

                if (destination == ProgressCard.Destination.PROGRESS_OVERVIEW) {
                    view.showOverview()
                }
            }
        }
    }
}
