package velrato.android.ui.activity.injection.component;

import androidx.fragment.app.Fragment;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

import velrato.android.common.injection.component.ApplicationComponent;

import velrato.android.common.data.qr.QrCodeGenerator;
import velrato.android.ui.activity.domain.activityplayer.ActivityPlayerBus;
import velrato.android.ui.activity.presentation.screen.activity.browser.filter.muscle.presenter.FilterMuscleGroupPresenter;
import velrato.android.ui.activity.presentation.screen.activity.browser.filter.muscle.view.FilterMuscleGroupBottomSheetFragment;
import velrato.android.ui.activity.presentation.screen.activity.player.model.audio.ActivityAudioPlayer;
import velrato.android.ui.activity.presentation.screen.musclegroups.ActivityMuscleGroupsFragment;
import velrato.android.ui.activity.presentation.screen.workout.detail.view.header.TouchWorkoutDetailHeaderDetailFragment;
import velrato.android.ui.activity.presentation.widget.dialog.activity.WorkoutPause;
import velrato.android.ui.activity.presentation.widget.monthcalendar.MonthCalendarBottomSheetFragment;
import velrato.android.ui.activity.presentation.widget.monthcalendar._page.presenter.ActivityCalendarPagePresenter;
import velrato.android.ui.activity.presentation.widget.monthcalendar._page.view.ActivityCalendarPageFragment;

@DaggerGenerated
public final class DaggerActivityUIFragmentComponent {
  /**
   * Performs field injection for the fragments and dialogs of the activity UI module, one method
   * per target type.
   */
  public static final class ActivityUIFragmentComponentImpl implements ActivityUIFragmentComponent {
    public final ApplicationComponent applicationComponent;

    public final Fragment fragment;

    public ActivityUIFragmentComponentImpl(ApplicationComponent applicationComponentParam, Fragment fragmentParam) {
      this.applicationComponent = applicationComponentParam;
      this.fragment = fragmentParam;
    }

    @Override
    public final void injectFilterMuscleGroupBottomSheetFragment(
        FilterMuscleGroupBottomSheetFragment fragment) {
      new FilterMuscleGroupPresenter();
      throw null;
    }

    @Override
    public final void injectTouchWorkoutDetailHeaderDetailFragment(
        TouchWorkoutDetailHeaderDetailFragment fragment) {
      // The QR code generator is set straight on the fragment field, so that field must stay
      // visible to this package.
      fragment.qrCodeGenerator = new QrCodeGenerator();
      throw null;
    }

    @Override
    public final void injectActivityCalendarPageFragment(ActivityCalendarPageFragment fragment) {
      new ActivityCalendarPagePresenter();
      throw null;
    }

    @Override
    public final void injectMonthCalendarBottomSheetFragment(
        MonthCalendarBottomSheetFragment fragment) {
      throw null;
    }

    @Override
    public final void injectWorkoutPause(WorkoutPause workoutPause) {
      new ActivityAudioPlayer();
      throw null;
    }

    /**
     * Injects only the player bus; this is the one method in this component that returns normally.
     */
    @Override
    public final void injectActivityMuscleGroupsFragment(ActivityMuscleGroupsFragment fragment) {
      // Each fragment gets its own bus instance, so two fragments injected here do not share a
      // bus.
      fragment.activityPlayerBus = new ActivityPlayerBus();
    }

    /**
     * Required by the component interface; it deliberately does nothing.
     */
    @Override
    public final void noOpHookG() {
    }

    /**
     * Required by the component interface; it deliberately does nothing.
     */
    @Override
    public final void noOpHookC() {
    }
  }

  public static final class Builder {
    public ApplicationComponent applicationComponent;

    public Fragment fragment;

    public final ActivityUIFragmentComponent build() {
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new ActivityUIFragmentComponentImpl(applicationComponent, fragment);
    }
  }
}
