/*
 * Declares member-injection methods for this module's custom views, view holders and a few
 * dialogs. InjectorActivityUI.getComponent(view) builds this single component from the application
 * component and a ViewModule around the view's context. No activity or fragment reaches that
 * builder, so whatever these types receive is built from a context alone. Each method takes the
 * exact class whose fields it fills, so a new view type needs its own method here before it can
 * inject itself.
 */
package velrato.android.ui.activity.injection.component

import velrato.android.ui.activity.presentation.screen.activity.detail.view.ActivityDetailHistoryView
import velrato.android.ui.activity.presentation.screen.activity.detail.view.CardioDataCollectionView
import velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list.TrainingDetailsActivityItemViewHolder
import velrato.android.ui.activity.presentation.screen.activity.editor.view.StrengthSetRowView
import velrato.android.ui.activity.presentation.screen.activity.history.view.graph.ActivityHistoryGraphItemViewHolder
import velrato.android.ui.activity.presentation.screen.activity.history.view.list.ActivityHistoryListItemViewHolder
import velrato.android.ui.activity.presentation.screen.activity.notes.view.ActivityNoteCard
import velrato.android.ui.activity.presentation.screen.activity.player.view.ActivityPlayerTimelineItemImage
import velrato.android.ui.activity.presentation.screen.training.onboarding.view.ActivityListDisplayDensitySelectorView
import velrato.android.ui.activity.presentation.screen.training.summary.view.GpsPathMapView
import velrato.android.ui.activity.presentation.screen.workout.detail.view.header.TouchWorkoutDetailHeaderItemViewHolder
import velrato.android.ui.activity.presentation.widget.activity.cardio.ActivityCardioDataView
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItemViewHolder
import velrato.android.ui.activity.presentation.widget.activity.listitem.button.TrainingDetailsButtonDelegateAdapter
import velrato.android.ui.activity.presentation.widget.activity.player.ActivityPlayerCountdown
import velrato.android.ui.activity.presentation.widget.activity.strength.ActivityStrengthDataView
import velrato.android.ui.activity.presentation.widget.activity.strength.setcontainer.StrengthSetContainerView
import velrato.android.ui.activity.presentation.widget.activityusedmusclegroups.view.MuscleGroupsView
import velrato.android.ui.activity.presentation.widget.dialog.activity.ActivityInstructionsDialog
import velrato.android.ui.activity.presentation.widget.heartrategraph.HeartRateGraphView
import velrato.android.ui.activity.presentation.widget.heartrategraph.HeartRateLineGraph
import velrato.android.ui.activity.presentation.widget.monthcalendar._page.view.ActivityCalendarDayViewHolder
import velrato.android.ui.activity.presentation.widget.musclegroup.view.RotatingSelectMuscleGroupView
import velrato.android.ui.activity.presentation.widget.video.activity.view.ActivityVideoView
import velrato.android.ui.activity.presentation.widget.video.youtube.view.YoutubeVideoView
import velrato.android.ui.activity.presentation.widget.workoutcomplete.TrainingFinishedAnimationView
import velrato.android.ui.activity.presentation.widget.workoutcomplete.WorkoutCompletedView

/**
 * Injects the activity UI module's views and view holders.
 */
interface ActivityUIViewComponent {
    fun injectRotatingSelectMuscleGroupView(view: RotatingSelectMuscleGroupView)
    fun injectMuscleGroupsView(view: MuscleGroupsView)
    fun injectActivityHistoryListItemViewHolder(activityHistoryListItemViewHolder: ActivityHistoryListItemViewHolder)
    fun injectActivityHistoryGraphItemViewHolder(activityHistoryGraphItemViewHolder: ActivityHistoryGraphItemViewHolder)
    /**
     * The calendar page fragment is injected through the fragment component, but its day holders
     * are injected here through their views' context.
     */
    fun injectActivityCalendarDayViewHolder(activityCalendarDayViewHolder: ActivityCalendarDayViewHolder)
    fun injectActivityListItemViewHolder(activityListItemViewHolder: ActivityListItemViewHolder)
    /**
     * This diary day list holder has its own method, separate from the generic
     * ActivityListItemViewHolder below.
     */
    fun injectTrainingDetailsActivityItemViewHolder(trainingDetailsActivityItemViewHolder: TrainingDetailsActivityItemViewHolder)
    fun injectActivityNoteCard(activityNoteCard: ActivityNoteCard)
    fun injectActivityVideoView(activityVideoView: ActivityVideoView)
    fun injectActivityStrengthDataView(activityStrengthDataView: ActivityStrengthDataView)
    fun injectStrengthSetContainerView(strengthSetContainerView: StrengthSetContainerView)
    fun injectStrengthSetRowView(strengthSetRowView: StrengthSetRowView)
    fun injectCardioDataCollectionView(cardioDataCollectionView: CardioDataCollectionView)
    fun injectActivityDetailHistoryView(activityDetailHistoryView: ActivityDetailHistoryView)
    fun injectActivityListDisplayDensitySelectorView(activityListDisplayDensitySelectorView: ActivityListDisplayDensitySelectorView)
    /**
     * NavigatorActivityUI reads this view's presenter, its activity info and its distance and
     * velocity units when it opens the cardio pickers.
     */
    fun injectActivityCardioDataView(activityCardioDataView: ActivityCardioDataView)
    fun injectActivityPlayerTimelineItemImage(activityPlayerTimelineItemImage: ActivityPlayerTimelineItemImage)
    fun injectYoutubeVideoView(youtubeVideoView: YoutubeVideoView)
    /**
     * This takes the nested ViewHolder of TrainingDetailsButtonDelegateAdapter, not the adapter
     * itself; the method name leaves out DelegateAdapter.
     */
    fun injectTrainingDetailsButtonViewHolder(trainingDetailsButtonDelegateAdapterViewHolder: TrainingDetailsButtonDelegateAdapter.ViewHolder)
    fun injectActivityPlayerCountdown(activityPlayerCountdown: ActivityPlayerCountdown)
    fun injectWorkoutCompletedView(workoutCompletedView: WorkoutCompletedView)
    fun injectTrainingFinishedAnimationView(trainingFinishedAnimationView: TrainingFinishedAnimationView)
    /**
     * The workout detail header's fragment is injected through the fragment component, and its
     * item holder through this one.
     */
    fun injectTouchWorkoutDetailHeaderItemViewHolder(touchWorkoutDetailHeaderItemViewHolder: TouchWorkoutDetailHeaderItemViewHolder)
    /**
     * HeartRateLineGraph and HeartRateGraphView are separate types with one method each; injecting
     * one does not fill the other's fields.
     */
    fun injectHeartRateLineGraph(heartRateLineGraph: HeartRateLineGraph)
    fun injectHeartRateGraphView(heartRateGraphView: HeartRateGraphView)
    /**
     * This dialog is injected from a view's context here, unlike WorkoutPause, which goes through
     * the fragment component.
     */
    fun injectActivityInstructionsDialog(activityInstructionsDialog: ActivityInstructionsDialog)
    fun injectGpsPathMapView(gpsPathMapView: GpsPathMapView)
}
