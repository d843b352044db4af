package velrato.android.ui.activity.injection.component;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

import velrato.android.common.injection.component.ApplicationComponent;
import velrato.android.common.injection.module.ViewModule;

import velrato.android.common.injection.module.ViewModule_ProvidesActivityFactory;
import velrato.android.common.injection.module.ViewModule_ProvidesLifecycleFactory;
import velrato.android.ui.activity.presentation.screen.activity.detail.presenter.ActivityDetailHistoryPresenter;
import velrato.android.ui.activity.presentation.screen.activity.detail.view.ActivityDetailHistoryView;
import velrato.android.ui.activity.presentation.screen.activity.detail.view.CardioDataCollectionView;
import velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list.TrainingDetailsActivityItemViewHolder;
import velrato.android.ui.activity.presentation.screen.activity.editor.view.StrengthSetRowView;
import velrato.android.ui.activity.presentation.screen.activity.history.view.graph.ActivityHistoryGraphItemViewHolder;
import velrato.android.ui.activity.presentation.screen.activity.history.view.list.ActivityHistoryListItemViewHolder;
import velrato.android.ui.activity.presentation.screen.activity.notes.presenter.ActivityNoteCardPresenter;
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
import velrato.android.ui.activity.presentation.widget.activity.strength.ActivityStrengthDataBus;
import velrato.android.ui.activity.presentation.widget.activity.strength.ActivityStrengthDataView;
import velrato.android.ui.activity.presentation.widget.activity.strength.setcontainer.StrengthSetContainerView;
import velrato.android.ui.activity.presentation.widget.activityusedmusclegroups.view.MuscleGroupsView;
import velrato.android.ui.activity.presentation.widget.dialog.activity.ActivityInstructionsDialog;
import velrato.android.ui.activity.presentation.widget.heartrategraph.HeartRateGraphView;
import velrato.android.ui.activity.presentation.widget.heartrategraph.HeartRateLineGraph;
import velrato.android.ui.activity.presentation.widget.monthcalendar._page.ActivityCalendarPageBus;
import velrato.android.ui.activity.presentation.widget.monthcalendar._page.view.ActivityCalendarDayViewHolder;
import velrato.android.ui.activity.presentation.widget.musclegroup.presenter.SelectMuscleGroupPresenter;
import velrato.android.ui.activity.presentation.widget.musclegroup.view.RotatingSelectMuscleGroupView;
import velrato.android.ui.activity.presentation.widget.video.activity.presenter.ActivityVideoViewPresenter;
import velrato.android.ui.activity.presentation.widget.video.activity.view.ActivityVideoView;
import velrato.android.ui.activity.presentation.widget.video.youtube.view.YoutubeVideoView;
import velrato.android.ui.activity.presentation.widget.workoutcomplete.TrainingFinishedAnimationView;
import velrato.android.ui.activity.presentation.widget.workoutcomplete.WorkoutCompletedView;

@DaggerGenerated
public final class DaggerActivityUIViewComponent {
  /**
   * Performs field injection for the views and view holders of the activity UI module, one method
   * per target type.
   */
  public static final class ActivityUIViewComponentImpl implements ActivityUIViewComponent {
    public final ApplicationComponent applicationComponent;

    public final ViewModule viewModule;

    public ActivityUIViewComponentImpl(ApplicationComponent applicationComponentParam, ViewModule viewModuleParam) {
      this.applicationComponent = applicationComponentParam;
      this.viewModule = viewModuleParam;
    }

    @Override
    public final void injectRotatingSelectMuscleGroupView(RotatingSelectMuscleGroupView view) {
      new SelectMuscleGroupPresenter();
      ViewModule_ProvidesLifecycleFactory.provideLifecycle(viewModule);
      throw null;
    }

    @Override
    public final void injectMuscleGroupsView(MuscleGroupsView view) {
      ViewModule_ProvidesActivityFactory.provideActivity(viewModule);
      throw null;
    }

    @Override
    public final void injectActivityHistoryListItemViewHolder(
        ActivityHistoryListItemViewHolder activityHistoryListItemViewHolder) {
      throw null;
    }

    @Override
    public final void injectActivityHistoryGraphItemViewHolder(
        ActivityHistoryGraphItemViewHolder activityHistoryGraphItemViewHolder) {
      throw null;
    }

    @Override
    public final void injectActivityCalendarDayViewHolder(
        ActivityCalendarDayViewHolder activityCalendarDayViewHolder) {
      // The calendar page bus is created per view holder here, so holders injected by separate
      // calls do not share a bus.
      activityCalendarDayViewHolder.calendarPageBus = new ActivityCalendarPageBus();
      throw null;
    }

    @Override
    public final void injectActivityListItemViewHolder(
        ActivityListItemViewHolder activityListItemViewHolder) {
      throw null;
    }

    @Override
    public final void injectTrainingDetailsActivityItemViewHolder(
        TrainingDetailsActivityItemViewHolder trainingDetailsActivityItemViewHolder) {
      throw null;
    }

    @Override
    public final void injectActivityNoteCard(ActivityNoteCard activityNoteCard) {
      activityNoteCard.accentColor = applicationComponent.getAccentColor();
      ActivityNoteCardPresenter presenter = new ActivityNoteCardPresenter();
      presenter.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(viewModule);
      activityNoteCard.presenter = presenter;
    }

    @Override
    public final void injectActivityVideoView(ActivityVideoView activityVideoView) {
      new ActivityVideoViewPresenter();
      throw null;
    }

    @Override
    public final void injectActivityStrengthDataView(ActivityStrengthDataView activityStrengthDataView) {
      // Reads the companion object of ActivityStrengthDataBus rather than building a new bus.
      Object companion = ActivityStrengthDataBus.Companion;
      throw null;
    }

    @Override
    public final void injectStrengthSetContainerView(StrengthSetContainerView strengthSetContainerView) {
      throw null;
    }

    @Override
    public final void injectStrengthSetRowView(StrengthSetRowView strengthSetRowView) {
      throw null;
    }

    @Override
    public final void injectCardioDataCollectionView(CardioDataCollectionView cardioDataCollectionView) {
      throw null;
    }

    @Override
    public final void injectActivityDetailHistoryView(ActivityDetailHistoryView activityDetailHistoryView) {
      new ActivityDetailHistoryPresenter();
      ViewModule_ProvidesLifecycleFactory.provideLifecycle(viewModule);
      throw null;
    }

    @Override
    public final void injectActivityListDisplayDensitySelectorView(
        ActivityListDisplayDensitySelectorView activityListDisplayDensitySelectorView) {
      ViewModule_ProvidesLifecycleFactory.provideLifecycle(viewModule);
      throw null;
    }

    @Override
    public final void injectActivityCardioDataView(ActivityCardioDataView activityCardioDataView) {
      ViewModule_ProvidesActivityFactory.provideActivity(viewModule);
      throw null;
    }

    @Override
    public final void injectActivityPlayerTimelineItemImage(
        ActivityPlayerTimelineItemImage activityPlayerTimelineItemImage) {
      throw null;
    }

    @Override
    public final void injectYoutubeVideoView(YoutubeVideoView youtubeVideoView) {
      throw null;
    }

    @Override
    public final void injectTrainingDetailsButtonViewHolder(
        TrainingDetailsButtonDelegateAdapter.ViewHolder trainingDetailsButtonDelegateAdapterViewHolder) {
      throw null;
    }

    @Override
    public final void injectActivityPlayerCountdown(ActivityPlayerCountdown activityPlayerCountdown) {
      // The countdown, the workout completed view and the finish animation all get their audio
      // player through createAudioPlayer().
      createAudioPlayer();
      throw null;
    }

    @Override
    public final void injectWorkoutCompletedView(WorkoutCompletedView workoutCompletedView) {
      createAudioPlayer();
      throw null;
    }

    @Override
    public final void injectTrainingFinishedAnimationView(
        TrainingFinishedAnimationView trainingFinishedAnimationView) {
      createAudioPlayer();
      throw null;
    }

    @Override
    public final void injectTouchWorkoutDetailHeaderItemViewHolder(
        TouchWorkoutDetailHeaderItemViewHolder touchWorkoutDetailHeaderItemViewHolder) {
      throw null;
    }

    @Override
    public final void injectHeartRateLineGraph(HeartRateLineGraph heartRateLineGraph) {
      throw null;
    }

    @Override
    public final void injectHeartRateGraphView(HeartRateGraphView heartRateGraphView) {
      throw null;
    }

    @Override
    public final void injectActivityInstructionsDialog(
        ActivityInstructionsDialog activityInstructionsDialog) {
      throw null;
    }

    @Override
    public final void injectGpsPathMapView(GpsPathMapView gpsPathMapView) {
      throw null;
    }

    /**
     * Shared helper that the three audio-using injection methods call to build their
     * ActivityAudioPlayer.
     */
    public final ActivityAudioPlayer createAudioPlayer() {
      new ActivityAudioPlayer();
      throw null;
    }
  }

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
