/*
 * Fetches the videos of the view's content type in a coroutine on the presenter's scope and caches
 * them, so later load calls redraw from memory. Item and show-all taps read the content type from
 * the view and open the detail or overview screen through the navigator. With no view attached,
 * they are ignored.
 */
package velrato.android.virtuagym.presentation.widget.explore.vod.presenter

import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.launch
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.domain.UserDetails
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.features.vod.presentation.screen.detail.view.VideoWorkoutDetailActivity
import velrato.android.features.vod.presentation.screen.overview.model.VideoWorkoutContentType
import velrato.android.features.vod.presentation.screen.overview.model.VideoWorkoutDetailItem
import velrato.android.features.vod.presentation.screen.overview.view.VideoWorkoutOverviewActivity
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.widget.explore.vod.model.VideoWorkoutExploreInteractor
import javax.inject.Inject

/**
 * Loads the explore widget's videos once and keeps them in [loadedData]; clearing it makes the next
 * [load] read them again. A video opens its detail, "show all" the overview of the content type.
 */
class VideoWorkoutExplorePresenter @Inject constructor() : ScreenPresenter() {

    @Inject lateinit var lifecycle: Lifecycle
    @Inject lateinit var interactor: VideoWorkoutExploreInteractor
    @Inject lateinit var analyticsInteractor: AnalyticsInteractor
    @Inject lateinit var navigator: Navigator
    @Inject lateinit var userDetails: UserDetails

    /** Set by the widget once it is injected. */
    var view: View? = null

    /**
     * Null until the first fetch completes; a cache hit skips the coroutine entirely.
     */
    var loadedData: List<VideoWorkoutDetailItem>? = null

    fun load() {
        val view = view ?: return
        loadedData?.let {
            view.showItems(it)
            return
        }
        presenterScope.launch {
            // contentType is read from the view captured at call time, before the suspension.
            val items = interactor.getItems(view.contentType)
            loadedData = items
            // Reads view again after the suspension, so a view set to null meanwhile gets no call;
            // the result is still cached.
            this@VideoWorkoutExplorePresenter.view?.showItems(items)
        }
    }

    fun onItemClicked(item: VideoWorkoutDetailItem) {
        val contentType = view?.contentType ?: return
        // A pro-only video stays locked for users without pro.
        navigator.openVideoWorkoutDetail(
            VideoWorkoutDetailActivity.Config(item.videoId, contentType, item.isProOnly && !userDetails.isPro())
        )
    }

    fun onShowAllClicked() {
        val contentType = view?.contentType ?: return
        navigator.openVideoWorkoutOverview(VideoWorkoutOverviewActivity.Config(contentType, null, null))
    }

    /**
     * contentType decides both what is fetched and which screens the taps open.
     */
    interface View {
        val contentType: VideoWorkoutContentType
        fun showItems(items: List<VideoWorkoutDetailItem>)
    }
}
