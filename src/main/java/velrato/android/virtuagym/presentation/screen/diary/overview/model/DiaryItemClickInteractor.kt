/*
 * Sends a tapped list item, by its runtime type, to one navigator call. The three day-summary
 * kinds share openTrainingDetailsForItem and differ only in display state. The event goes by its
 * id. The video workout builds a detail config that passes its day as planDate and its activity id
 * as ownerId.
 */
package velrato.android.virtuagym.presentation.screen.diary.overview.model

import velrato.android.activity_core.domain.db.activity.ActivityRepository
import velrato.android.common.domain.UserDetails
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.features.vod.presentation.screen.detail.view.VideoWorkoutDetailActivity
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.diary.detail.presenter.TrainingDetailsPresenter
import javax.inject.Inject

/**
 * Opens what a tapped diary item stands for: the training details of a workout, of the single
 * activities or of the imported activities, the detail of a booked event, or a video workout's
 * detail with its activity. Other items open nothing.
 */
class DiaryItemClickInteractor @Inject constructor() {

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var activityRepository: ActivityRepository

    @Inject
    lateinit var userDetails: UserDetails

    fun onItemClicked(item: ListItem) {
        // when is used as a statement, so any other type, such as a header or an empty day,
        // matches no branch and nothing happens.
        when (item) {
            is DiaryWorkoutItem ->
                navigator.openTrainingDetailsForItem(item.timestamp, TrainingDetailsPresenter.DisplayState.PLAN, item)
            is DiarySingleActivitiesItem ->
                navigator.openTrainingDetailsForItem(item.timestamp, TrainingDetailsPresenter.DisplayState.SINGLE, item)
            is DiaryExternalActivitiesItem ->
                navigator.openTrainingDetailsForItem(item.timestamp, TrainingDetailsPresenter.DisplayState.EXTERNAL, item)
            // The diary's event item holds no category, so the detail screen is opened without one.
            is DiaryEventItem -> navigator.openScheduleEventDetail(item.eventId, 0L)
            is DiaryVideoWorkoutItem -> navigator.openVideoWorkoutDetail(
                VideoWorkoutDetailActivity.Config(item.videoWorkoutId, item.contentType, false, planDate = item.timestamp, ownerId = item.activityId)
            )
        }
    }
}
