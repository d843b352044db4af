/*
 * Injects custom views and view holders of the activity screens. Builder requires an
 * ApplicationComponent and a ViewModule, and the component hands that same ViewModule to one
 * FitnessViewComponentImpl. Most inject methods only pass their argument to that component's
 * matching inject method, so those fields are set there. A few methods set fields here instead:
 * the calendar day view holder's bus, the density selector's lifecycle and interactor, the
 * timeline image's loader, and the finish animation's two audio players and two colors, with the
 * colors read from the application component under a null check.
 */
package velrato.android.ui.activity.injection.component;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

import java.util.Objects;

import velrato.android.common.injection.component.ApplicationComponent;
import velrato.android.common.injection.module.ViewModule;

import velrato.android.common.injection.module.ViewModule_ProvidesLifecycleFactory;
import velrato.android.ui.activity.presentation.screen.activity.detail.view.ActivityDetailHistoryView;
import velrato.android.ui.activity.presentation.screen.activity.detail.view.CardioDataCollectionView;
import velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list.TrainingDetailsActivityItemViewHolder;
import velrato.android.ui.activity.presentation.screen.activity.editor.view.StrengthSetRowView;
import velrato.android.ui.activity.presentation.screen.activity.history.view.graph.ActivityHistoryGraphItemViewHolder;
import velrato.android.ui.activity.presentation.screen.activity.history.view.list.ActivityHistoryListItemViewHolder;
import velrato.android.ui.activity.presentation.screen.activity.notes.view.ActivityNoteCard;
import velrato.android.ui.activity.presentation.screen.activity.player.model.audio.ActivityAudioPlayer;
import velrato.android.ui.activity.presentation.screen.activity.player.view.ActivityPlayerTimelineItemImage;
import velrato.android.ui.activity.presentation.screen.training.onboarding.view.ActivityListDisplayDensitySelectorView;
import velrato.android.ui.activity.presentation.screen.training.summary.view.GpsPathMapView;
import velrato.android.ui.activity.presentation.screen.workout.detail.view.header.TouchWorkoutDetailHeaderItemViewHolder;
import velrato.android.ui.activity.presentation.widget.activity.cardio.ActivityCardioDataView;
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItemViewHolder;
import velrato.android.ui.activity.presentation.widget.activity.listitem.button.TrainingDetailsButtonDelegateAdapter;
import velrato.android.ui.activity.presentation.widget.activity.player.ActivityPlayerCountdown;
import velrato.android.ui.activity.presentation.widget.activity.strength.ActivityStrengthDataView;
import velrato.android.ui.activity.presentation.widget.activity.strength.setcontainer.StrengthSetContainerView;
import velrato.android.ui.activity.presentation.widget.activityusedmusclegroups.view.MuscleGroupsView;
import velrato.android.ui.activity.presentation.widget.dialog.activity.ActivityInstructionsDialog;
import velrato.android.ui.activity.presentation.widget.heartrategraph.HeartRateGraphView;
import velrato.android.ui.activity.presentation.widget.heartrategraph.HeartRateLineGraph;
import velrato.android.ui.activity.presentation.widget.monthcalendar._page.ActivityCalendarPageBus;
import velrato.android.ui.activity.presentation.widget.monthcalendar._page.view.ActivityCalendarDayViewHolder;
import velrato.android.ui.activity.presentation.widget.musclegroup.view.RotatingSelectMuscleGroupView;
import velrato.android.ui.activity.presentation.widget.video.activity.view.ActivityVideoView;
import velrato.android.ui.activity.presentation.widget.video.youtube.view.YoutubeVideoView;
import velrato.android.ui.activity.presentation.widget.workoutcomplete.TrainingFinishedAnimationView;
import velrato.android.ui.activity.presentation.widget.workoutcomplete.WorkoutCompletedView;
import velrato.android.virtuagym.data.injection.component.DaggerFitnessViewComponent;
import velrato.android.virtuagym.data.injection.module.FitnessLibraryNavigationModule;
import velrato.android.virtuagym.data.injection.module.FitnessProgressModule;

@DaggerGenerated
public final class DaggerActivityUIViewComponent {
  public static final class ActivityUIViewComponentImpl implements ActivityUIViewComponent {
    public final ApplicationComponent applicationComponent;

    /**
     * The same instance is given to the fitness view component, and provideLifecycle reads it for
     * the density selector view.
     */
    public final ViewModule viewModule;

    /**
     * The app's view component on the same view module and application component: it injects the
     * views that both components name.
     */
    public final DaggerFitnessViewComponent.FitnessViewComponentImpl fitnessViewComponent;

    /**
     * One FitnessViewComponentImpl per component, so all delegated injections on this instance go
     * through the same object; the progress and navigation modules are new for each component.
     */
    public ActivityUIViewComponentImpl(ApplicationComponent applicationComponentParam, ViewModule viewModuleParam) {
      this.applicationComponent = applicationComponentParam;
      this.viewModule = viewModuleParam;
      this.fitnessViewComponent = new DaggerFitnessViewComponent.FitnessViewComponentImpl(viewModuleParam,
          new FitnessProgressModule(), new FitnessLibraryNavigationModule(), applicationComponentParam);
    }

    @Override
    public final void injectRotatingSelectMuscleGroupView(RotatingSelectMuscleGroupView view) {
      fitnessViewComponent.inject(view);
    }

    @Override
    public final void injectMuscleGroupsView(MuscleGroupsView view) {
      fitnessViewComponent.inject(view);
    }

    @Override
    public final void injectActivityHistoryListItemViewHolder(
        ActivityHistoryListItemViewHolder activityHistoryListItemViewHolder) {
      fitnessViewComponent.injectActivityHistoryListItemViewHolder(activityHistoryListItemViewHolder);
    }

    @Override
    public final void injectActivityHistoryGraphItemViewHolder(
        ActivityHistoryGraphItemViewHolder activityHistoryGraphItemViewHolder) {
      fitnessViewComponent.injectActivityHistoryGraphItemViewHolder(activityHistoryGraphItemViewHolder);
    }

    @Override
    public final void injectActivityCalendarDayViewHolder(
        ActivityCalendarDayViewHolder activityCalendarDayViewHolder) {
      activityCalendarDayViewHolder.calendarPageBus = new ActivityCalendarPageBus();
      fitnessViewComponent.injectActivityCalendarDayViewHolder(activityCalendarDayViewHolder);
    }

    @Override
    public final void injectActivityListItemViewHolder(
        ActivityListItemViewHolder activityListItemViewHolder) {
      fitnessViewComponent.injectActivityListItemViewHolder(activityListItemViewHolder);
    }

    @Override
    public final void injectTrainingDetailsActivityItemViewHolder(
        TrainingDetailsActivityItemViewHolder trainingDetailsActivityItemViewHolder) {
      fitnessViewComponent.injectTrainingDetailsActivityItemViewHolder(trainingDetailsActivityItemViewHolder);
    }

    @Override
    public final void injectActivityNoteCard(ActivityNoteCard activityNoteCard) {
      fitnessViewComponent.injectActivityNoteCard(activityNoteCard);
    }

    @Override
    public final void injectActivityVideoView(ActivityVideoView activityVideoView) {
      fitnessViewComponent.injectActivityVideoView(activityVideoView);
    }

    @Override
    public final void injectActivityStrengthDataView(ActivityStrengthDataView activityStrengthDataView) {
      fitnessViewComponent.injectActivityStrengthDataView(activityStrengthDataView);
    }

    @Override
    public final void injectStrengthSetContainerView(StrengthSetContainerView strengthSetContainerView) {
      fitnessViewComponent.inject(strengthSetContainerView);
    }

    @Override
    public final void injectStrengthSetRowView(StrengthSetRowView strengthSetRowView) {
      fitnessViewComponent.injectStrengthSetRowView(strengthSetRowView);
    }

    @Override
    public final void injectCardioDataCollectionView(CardioDataCollectionView cardioDataCollectionView) {
      fitnessViewComponent.injectCardioDataCollectionView(cardioDataCollectionView);
    }

    @Override
    public final void injectActivityDetailHistoryView(ActivityDetailHistoryView activityDetailHistoryView) {
      fitnessViewComponent.injectActivityDetailHistoryView(activityDetailHistoryView);
    }

    @Override
    public final void injectActivityListDisplayDensitySelectorView(
        ActivityListDisplayDensitySelectorView activityListDisplayDensitySelectorView) {
      activityListDisplayDensitySelectorView.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(viewModule);
      activityListDisplayDensitySelectorView.displayDensityInteractor = fitnessViewComponent.createTrainingSettingsDisplayDensityInteractor();
    }

    @Override
    public final void injectActivityCardioDataView(ActivityCardioDataView activityCardioDataView) {
      fitnessViewComponent.injectActivityCardioDataView(activityCardioDataView);
    }

    @Override
    public final void injectActivityPlayerTimelineItemImage(
        ActivityPlayerTimelineItemImage activityPlayerTimelineItemImage) {
      activityPlayerTimelineItemImage.imageLoader = fitnessViewComponent.createImageLoader();
    }

    @Override
    public final void injectYoutubeVideoView(YoutubeVideoView youtubeVideoView) {
      fitnessViewComponent.injectYoutubeVideoView(youtubeVideoView);
    }

    @Override
    public final void injectTrainingDetailsButtonViewHolder(
        TrainingDetailsButtonDelegateAdapter.ViewHolder trainingDetailsButtonDelegateAdapterViewHolder) {
      fitnessViewComponent.injectTrainingDetailsButtonViewHolder(trainingDetailsButtonDelegateAdapterViewHolder);
    }

    @Override
    public final void injectActivityPlayerCountdown(ActivityPlayerCountdown activityPlayerCountdown) {
      fitnessViewComponent.injectActivityPlayerCountdown(activityPlayerCountdown);
    }

    @Override
    public final void injectWorkoutCompletedView(WorkoutCompletedView workoutCompletedView) {
      fitnessViewComponent.injectWorkoutCompletedView(workoutCompletedView);
    }

    @Override
    public final void injectTrainingFinishedAnimationView(
        TrainingFinishedAnimationView trainingFinishedAnimationView) {
      // The finish animation gets its audio player through createAudioPlayer(), as the countdown
      // and the workout completed view do in the app's view component.
      trainingFinishedAnimationView.activityAudioPlayer = createAudioPlayer();
      // Both colors come from the application component, not the fitness view component, and each
      // must be non-null or NullPointerException is thrown.
      trainingFinishedAnimationView.accentColor = Objects.requireNonNull(applicationComponent.getAccentColor(), "Cannot return null from a non-@Nullable component method");
      trainingFinishedAnimationView.primaryColor = Objects.requireNonNull(applicationComponent.getPrimaryColor(), "Cannot return null from a non-@Nullable component method");
      trainingFinishedAnimationView.audioPlayer = createAudioPlayer();
    }

    @Override
    public final void injectTouchWorkoutDetailHeaderItemViewHolder(
        TouchWorkoutDetailHeaderItemViewHolder touchWorkoutDetailHeaderItemViewHolder) {
      fitnessViewComponent.injectTouchWorkoutDetailHeaderItemViewHolder(touchWorkoutDetailHeaderItemViewHolder);
    }

    @Override
    public final void injectHeartRateLineGraph(HeartRateLineGraph heartRateLineGraph) {
      fitnessViewComponent.injectHeartRateLineGraph(heartRateLineGraph);
    }

    @Override
    public final void injectHeartRateGraphView(HeartRateGraphView heartRateGraphView) {
      fitnessViewComponent.injectHeartRateGraphView(heartRateGraphView);
    }

    @Override
    public final void injectActivityInstructionsDialog(
        ActivityInstructionsDialog activityInstructionsDialog) {
      fitnessViewComponent.injectActivityInstructionsDialog(activityInstructionsDialog);
    }

    @Override
    public final void injectGpsPathMapView(GpsPathMapView gpsPathMapView) {
      fitnessViewComponent.injectGpsPathMapView(gpsPathMapView);
    }

    /**
     * Builds the finish animation's ActivityAudioPlayer as the app's view component builds the
     * countdown's and the workout completed view's.
     */
    public final ActivityAudioPlayer createAudioPlayer() {
      // Each call asks the fitness view component again and nothing is cached here, so the finish
      // animation's two audio player fields come from two separate calls.
      return fitnessViewComponent.createActivityAudioPlayer();
    }
  }

  /**
   * The fields are public and both must be set; build() checks applicationComponent, then
   * viewModule, and each call returns a new component.
   */
  public static final class Builder {
    public ApplicationComponent applicationComponent;

    public ViewModule viewModule;

    public final ActivityUIViewComponent build() {
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      Preconditions.checkBuilderRequirement(viewModule, ViewModule.class);
      return new ActivityUIViewComponentImpl(applicationComponent, viewModule);
    }
  }
}
