/*
 * Decides whether the body composition card shows and fills it. loadData first asks the view
 * whether body composition is available. It then subscribes once to the sync bus, so that every
 * sync event runs loadData again. Finally it fetches the card data in the presenter scope and
 * pushes it into the view in a fixed order. The view must be set before loadData runs. The sync
 * subscription is kept in a field, so repeated loads, including the ones it triggers itself, don't
 * subscribe again.
 */
package velrato.android.virtuagym.presentation.widget.card.bodycomposition.presenter

import androidx.lifecycle.Lifecycle

import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.sync.SyncBus
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyx
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.progress.bodycomposition.model.BodyCompositionListItem
import velrato.android.virtuagym.presentation.screen.progress.bodycomposition.view.chart.PieChartItem
import velrato.android.virtuagym.presentation.widget.card.bodycomposition.model.BodyCompositionInteractor

import javax.inject.Inject

import kotlinx.coroutines.launch

import rx.Subscription
import rx.functions.Action1

/**
 * Fills the body composition card from the latest measurements, again after each finished sync;
 * the card hides when body composition isn't available or nothing was measured yet.
 */
class BodyCompositionCardPresenter @Inject constructor() : ScreenPresenter() {

    @Inject lateinit var lifecycle: Lifecycle
    @Inject lateinit var syncBus: SyncBus
    @Inject lateinit var neoHealthOnyx: NeoHealthOnyx
    @Inject lateinit var interactor: BodyCompositionInteractor
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var navigator: Navigator

    interface BodyCompositionCardView {
        fun isBodyCompositionAvailable(): Boolean
        fun showBodyMetrics(listData: MutableList<BodyCompositionListItem>)
        fun refreshView()
        fun animateWaterLevel(percentage: Float)
        fun hideCard()
        fun showPieChart(chartData: List<PieChartItem>)
        fun setWeightText(weightText: String)
    }

    lateinit var view: BodyCompositionCardView

    /**
     * Null until the first load with body composition available; it stays set after that, which is
     * what keeps loadData from subscribing twice.
     */
    private var syncSubscription: Subscription? = null

    fun loadData() {
        // Availability is checked before subscribing, so a card without body composition doesn't
        // listen for syncs.
        if (!view.isBodyCompositionAvailable()) {
            view.hideCard()
            return
        }
        if (syncSubscription == null) {
            syncSubscription = syncBus.subscribe(Action1 { loadData() })
        }
        // Each call launches its own fetch; if a sync arrives while a fetch is running, a second
        // fetch starts, and both write into the view.
        presenterScope.launch {
            val data = interactor.getBodyComposition()
            if (data == null) {
                view.hideCard()
                return@launch
            }
            // refreshView comes first, so the weight, chart and rows go into a refreshed view; the
            // water animation starts last, once the content is in place.
            view.refreshView()
            view.setWeightText(data.weightText)
            view.showPieChart(data.pieChartItems)
            view.showBodyMetrics(data.listItems)
            view.animateWaterLevel(data.waterPercentage)
        }
    }
}
