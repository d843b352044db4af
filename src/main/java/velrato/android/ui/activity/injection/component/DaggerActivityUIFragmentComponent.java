/*
 * Holds the object graph for fragments of the activity screens. Builder requires an
 * ApplicationComponent and a Fragment, and the component builds one FitnessViewComponentImpl from
 * a ViewModule on the fragment's context. Inject methods fill fragment fields, mostly with objects
 * created by new on each call; user details and club features come from the fitness view
 * component.
 */
package velrato.android.ui.activity.injection.component;

import androidx.fragment.app.Fragment;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

import velrato.android.common.domain.conversion.DateFormatter;
import velrato.android.common.injection.module.ViewModule;
import velrato.android.ui.activity.presentation.widget.monthcalendar._page.ActivityCalendarPageBus;
import velrato.android.ui.activity.presentation.widget.monthcalendar._page.model.ActivityCalendarDayItemRepository;
import velrato.android.virtuagym.data.injection.component.DaggerFitnessViewComponent;
import velrato.android.virtuagym.data.injection.module.FitnessLibraryNavigationModule;
import velrato.android.virtuagym.data.injection.module.FitnessProgressModule;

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
  public static final class ActivityUIFragmentComponentImpl implements ActivityUIFragmentComponent {
    public final ApplicationComponent applicationComponent;

    public final Fragment fragment;

    /**
     * The app's view component on the fragment's context and the application component: it builds
     * the parts that both components use.
     */
    public final DaggerFitnessViewComponent.FitnessViewComponentImpl fitnessViewComponent;

    /**
     * Calls fragmentParam.getContext() only here. Fragment.getContext() returns null while the
     * fragment is not attached, so the component must be built after attachment if the ViewModule
     * is to receive a context.
     */
    public ActivityUIFragmentComponentImpl(ApplicationComponent applicationComponentParam, Fragment fragmentParam) {
      this.applicationComponent = applicationComponentParam;
      this.fragment = fragmentParam;
      this.fitnessViewComponent = new DaggerFitnessViewComponent.FitnessViewComponentImpl(new ViewModule(fragmentParam.getContext()),
          new FitnessProgressModule(), new FitnessLibraryNavigationModule(), applicationComponentParam);
    }

    @Override
    public final void injectFilterMuscleGroupBottomSheetFragment(
        FilterMuscleGroupBottomSheetFragment fragment) {
      fragment.presenter = new FilterMuscleGroupPresenter();
    }

    @Override
    public final void injectTouchWorkoutDetailHeaderDetailFragment(
        TouchWorkoutDetailHeaderDetailFragment fragment) {
      fragment.qrCodeGenerator = new QrCodeGenerator();
    }

    @Override
    public final void injectActivityCalendarPageFragment(ActivityCalendarPageFragment fragment) {
      ActivityCalendarPagePresenter presenter = new ActivityCalendarPagePresenter();
      ActivityCalendarDayItemRepository activityCalendarDayItemRepository = new ActivityCalendarDayItemRepository();
      activityCalendarDayItemRepository.userDetails = fitnessViewComponent.createUserDetails();
      presenter.activityCalendarDayItemRepository = activityCalendarDayItemRepository;
      presenter.bus = new ActivityCalendarPageBus();
      fragment.presenter = presenter;
    }

    @Override
    public final void injectMonthCalendarBottomSheetFragment(
        MonthCalendarBottomSheetFragment fragment) {
      fragment.dateFormatter = new DateFormatter();
      fragment.clubFeatures = fitnessViewComponent.provideClubFeatures();
    }

    @Override
    public final void injectWorkoutPause(WorkoutPause workoutPause) {
      // The pause dialog holds no injected field, so the audio player is not kept.
      new ActivityAudioPlayer();
    }

    /**
     * Injects only the player bus.
     */
    @Override
    public final void injectActivityMuscleGroupsFragment(ActivityMuscleGroupsFragment fragment) {
      // A new bus is created on each call, so this fragment shares no bus with any other object
      // injected here.
      fragment.activityPlayerBus = new ActivityPlayerBus();
    }

    /**
     * Interface method with an empty body; calling it changes no state.
     */
    @Override
    public final void noOpHookG() {
    }

    /**
     * Also empty: it reads and sets nothing.
     */
    @Override
    public final void noOpHookC() {
    }
  }

  /**
   * Both fields must be set before build(), which checks the application component first and the
   * fragment second.
   */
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
