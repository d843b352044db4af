/*
 * Loads the latest stored value of each body metric type for the active user, turns the values
 * into chart slices and list rows, and pushes them to the BodyCompositionView that the owner
 * assigns to view. refresh runs the load on the presenter's coroutine scope and registers its job
 * in disposables, so clearing them cancels the load. When the load ends, show decides what the
 * view displays, and updateCallOut re-applies the slice selection. selectedIndex and
 * bodyCompositionData are the shared state: the selection is an index into the data's slices, so
 * it is checked again against each new load.
 */
package velrato.android.virtuagym.presentation.screen.progress.bodycomposition.presenter

import kotlinx.coroutines.launch
import rx.subscriptions.CompositeSubscription
import rx.subscriptions.Subscriptions
import velrato.android.common.domain.UserDetails
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyx
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyxSe
import velrato.android.features.progress.domain.db.bodymetric.BodyMetricRepository
import velrato.android.features.progress.domain.model.bodymetric.BodyMetric
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinitionRepository
import velrato.android.features.progress.presentation.screen.detail.model.BodyMetricValueUnitFormatter
import velrato.android.features.progress.presentation.screen.detail.model.graph.TimeFrameSelector
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.progress.bodycomposition.model.BodyCompositionData
import velrato.android.virtuagym.presentation.screen.progress.bodycomposition.model.BodyCompositionListItem
import velrato.android.virtuagym.presentation.screen.progress.bodycomposition.model.BodyCompositionListItemMapper
import velrato.android.virtuagym.presentation.screen.progress.bodycomposition.view.chart.PieChartItem
import javax.inject.Inject

/**
 * The body composition screen: the latest fat, muscle and bone shares as a ring chart with the
 * water share in its centre and the weight as its text, the metrics as a list below, and a callout
 * with the value of the slice the user taps. A list row opens the metric's progress graph.
 */
class BodyCompositionPresenter @Inject constructor() : ScreenPresenter() {

    /**
     * Everything the presenter tells the screen. The calls arrive from the presenter's coroutine,
     * in the order that show makes them.
     */
    interface BodyCompositionView {
        fun hideInfo()
        fun showInfo()
        fun setWeightText(weightText: String)
        fun hideWaterCaption()
        fun showListItems(listData: List<BodyCompositionListItem>)
        fun showPieChart(pieChartItems: List<PieChartItem>)
        fun resizeWaterCircle()
        fun showActionButton()
        fun animateWater(percentage: Float)
        fun setWaterValue(value: Float)
        fun setCalloutPrimaryValue(value: String)
        fun setCalloutSecondaryValue(value: String?)
        fun showCallOut(x: Float, y: Float)
        fun hideCallOut()
    }

    companion object {
        /** The chart's slices, in ring order; water is the centre circle, weight its text. */
        private val chartTypes = listOf("fat", "muscle_perc", "bonemass_percent")
        /**
         * The list rows appear in this order. A type with no stored value is left out, e.g. with
         * no "visceral" value the list has five rows.
         */
        private val listTypes = listOf("weight", "fat", "visceral", "muscle_perc", "bonemass_percent", "bodywater")
    }

    /**
     * Must be assigned before refresh runs; otherwise the first view call throws.
     */
    lateinit var view: BodyCompositionView

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var userDetails: UserDetails

    /**
     * If either device reports isBonded(), show also reveals the action button.
     */
    @Inject
    lateinit var neoHealthOnyx: NeoHealthOnyx

    @Inject
    lateinit var neoHealthOnyxSe: NeoHealthOnyxSe

    @Inject
    lateinit var timeFrameSelector: TimeFrameSelector

    @Inject
    lateinit var bodyMetricRepository: BodyMetricRepository

    @Inject
    lateinit var definitionRepository: BodyMetricDefinitionRepository

    @Inject
    lateinit var valueUnitFormatter: BodyMetricValueUnitFormatter

    @Inject
    lateinit var listItemMapper: BodyCompositionListItemMapper

    @Inject
    lateinit var pieChartItemMapper: PieChartItemMapper

    /** Pending loads; cleared (and so cancelled) while the screen is paused. */
    val disposables = CompositeSubscription()

    /**
     * Replaced as a whole on every load, and read by updateCallOut, so a selection is always
     * resolved against the newest slices.
     */
    var bodyCompositionData = BodyCompositionData()

    /** The tapped chart slice, an index into bodyCompositionData.items; null when none is. */
    var selectedIndex: Int? = null

    /**
     * Each call starts a new load. Only clearing disposables stops one that is already running.
     */
    fun refresh() {
        val job = presenterScope.launch {
            val userId = userDetails.getActiveUserId()
            // The lookups run one after another. mapNotNull drops each type that has nothing
            // stored for this user.
            val latest = listTypes.mapNotNull { bodyMetricRepository.getLatest(it, userId) }
            // Slices are picked from values already fetched, in chartTypes order. E.g. if only fat
            // and bonemass_percent are stored, there are two slices, fat first.
            val chartMetrics = chartTypes.mapNotNull { type -> latest.firstOrNull { it.typeKey == type } }
            // A row whose type has no definition is dropped, so the list can be shorter than
            // latest.
            val listItems = latest.mapNotNull { listItemMapper.createListItem(it) }
            bodyCompositionData = BodyCompositionData(pieChartItemMapper.map(chartMetrics), listItems)
            show(latest)
        }
        // Wraps the coroutine job so that unsubscribing the composite cancels the load.
        disposables.add(Subscriptions.create { job.cancel() })
    }

    /**
     * Suspends only to look up the weight definition. Everything else is view calls.
     */
    private suspend fun show(latest: List<BodyMetric>) {
        if (neoHealthOnyx.isBonded() || neoHealthOnyxSe.isBonded()) {
            view.showActionButton()
        }
        // With no chart metrics, the info is shown instead of the chart. The list below is still
        // shown, even when it is empty.
        if (bodyCompositionData.items.isEmpty()) {
            view.showInfo()
        } else {
            view.hideInfo()
            view.showPieChart(bodyCompositionData.items)
            // Called after showPieChart, so the water circle is sized against the chart that was
            // just shown.
            view.resizeWaterCircle()
        }
        view.showListItems(bodyCompositionData.listItems)

        // The weight text is set only when both the stored weight and its definition exist.
        // Otherwise the view keeps its previous text.
        val weight = latest.firstOrNull { it.typeKey == "weight" }
        val weightDefinition = definitionRepository.getByType("weight")
        if (weight != null && weightDefinition != null) {
            view.setWeightText(valueUnitFormatter.toValueUnitString(weight, weightDefinition))
        }
        val water = latest.firstOrNull { it.typeKey == "bodywater" }
        // Without a water value the caption is hidden. Otherwise the water value is passed both to
        // the animation and to the static value.
        if (water == null) {
            view.hideWaterCaption()
        } else {
            view.animateWater(water.value)
            view.setWaterValue(water.value)
        }
        // Runs last, so a selection kept from an earlier load is re-checked against the new
        // slices.
        updateCallOut()
    }

    /** Fills the callout with the selected slice's row (value, then title), or hides it. */
    fun updateCallOut() {
        val index = selectedIndex
        // getOrNull makes a stale index harmless. E.g. with selectedIndex 2 and only two slices,
        // slice is null and the callout hides.
        val slice = index?.let { bodyCompositionData.items.getOrNull(it) }
        // Slice and row are matched by metric type, not by position, because the list holds more
        // types than the chart.
        val item = slice?.let { s -> bodyCompositionData.listItems.firstOrNull { it.bodyMetricType == s.bodyMetricType } }
        if (item == null) {
            view.hideCallOut()
        } else {
            view.setCalloutPrimaryValue(item.valueText)
            view.setCalloutSecondaryValue(item.title)
        }
    }

    /** Opens the metric's progress graph, with the time frame the selector holds. */
    fun selectItem(bodyMetricType: String) = navigator.openFitnessProgressTrackerDetail(bodyMetricType, null)
}
