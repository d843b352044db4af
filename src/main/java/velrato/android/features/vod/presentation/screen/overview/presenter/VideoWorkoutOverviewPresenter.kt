/*
 * Loads the overview's items when the view is created and turns a tapped item into navigation to
 * the detail screen. The presenter keeps the view from onViewCreated, so onItemClicked must only
 * run after that call. Loading runs in the presenter scope and hands the list back through
 * View.showItems.
 */
package velrato.android.features.vod.presentation.screen.overview.presenter

import kotlinx.coroutines.launch
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.features.vod.domain.navigation.NavigatorVideoWorkout
import velrato.android.features.vod.presentation.screen.detail.view.VideoWorkoutDetailActivity
import velrato.android.features.vod.presentation.screen.overview.model.VideoWorkoutDetailItem
import velrato.android.features.vod.presentation.screen.overview.model.VideoWorkoutRetrieveInteractor
import velrato.android.features.vod.presentation.screen.overview.view.VideoWorkoutOverviewActivity
import javax.inject.Inject

/**
 * Lists the video workouts of the overview's content type, and opens the one tapped for the
 * overview's day.
 */
class VideoWorkoutOverviewPresenter @Inject constructor() : ScreenPresenter() {

    @Inject lateinit var videoWorkoutRetrieveInteractor: VideoWorkoutRetrieveInteractor
    @Inject lateinit var navigatorVideoWorkout: NavigatorVideoWorkout

    /**
     * Set by onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var view: View

    interface View {
        val config: VideoWorkoutOverviewActivity.Config
        fun showItems(items: List<VideoWorkoutDetailItem>)
    }

    fun onViewCreated(view: View) {
        this.view = view
        presenterScope.launch {
            // The interactor moves the query to the IO dispatcher; showItems runs after it
            // returns, in the presenter scope's context.
            view.showItems(videoWorkoutRetrieveInteractor.getItems(view.config.contentType, view.config.category))
        }
    }

    /**
     * Passes the overview's content type and its plan date, which may be null, to the detail
     * config.
     */
    fun onItemClicked(item: VideoWorkoutDetailItem) {
        // The detail finds a club video by the player's video id, an on-demand one by its own id.
        navigatorVideoWorkout.openVideoWorkoutDetail(
            VideoWorkoutDetailActivity.Config(item.videoId, view.config.contentType, true, planDate = view.config.planDate)
        )
    }
}
