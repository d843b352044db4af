/*
 * Wires the three habit screens by hand. Each inject method builds a fresh presenter with its
 * whole dependency tree and stores it in the activity's presenter field as the last step. The
 * create helpers cache nothing, so every call returns new objects, and one injection can hold
 * several separate UserDetails. Units, contexts and the resource retriever are fetched from
 * CommonInjector.getApplicationComponent() at each use rather than held in a field.
 */
package velrato.android.features.habits.injection.component;

import android.app.Activity;

import dagger.internal.DaggerGenerated;

import velrato.android.activity_core.domain.model.activity.ActivityMapper;
import velrato.android.common.data.analytics.AnalyticsInteractor;
import velrato.android.common.domain.UserDetails;
import velrato.android.common.domain.conversion.WeightConverter;
import velrato.android.common.injection.CommonInjector;
import velrato.android.features.habits.domain.HabitFactory;
import velrato.android.features.habits.domain.HabitInteractor;
import velrato.android.features.habits.domain.HabitWeekInteractor;
import velrato.android.features.habits.domain.db.habit.HabitDataMapper;
import velrato.android.features.habits.domain.db.habit.HabitRepository;
import velrato.android.features.habits.domain.model.habitactivity.HabitActivityMapper;
import velrato.android.features.habits.domain.model.habitactivity.HabitActivityRepository;
import velrato.android.features.habits.presentation.navigation.NavigatorHabits;
import velrato.android.features.habits.presentation.screen.settings.detail.model.HabitSettingsDetailInteractor;
import velrato.android.features.habits.presentation.screen.settings.overview.model.HabitSettingsInteractor;
import velrato.android.features.habits.presentation.widget.habitweek.model.HabitWeekWidgetItemFactory;

import velrato.android.features.habits.presentation.screen.history.presenter.HabitsOverviewPresenter;
import velrato.android.features.habits.presentation.screen.history.view.HabitsOverviewActivity;
import velrato.android.features.habits.presentation.screen.settings.detail.presenter.HabitSettingsDetailPresenter;
import velrato.android.features.habits.presentation.screen.settings.detail.view.HabitSettingsDetailActivity;
import velrato.android.features.habits.presentation.screen.settings.overview.presenter.HabitSettingsPresenter;
import velrato.android.features.habits.presentation.screen.settings.overview.view.HabitSettingsActivity;

@DaggerGenerated
public final class DaggerHabitActivityComponent {
  public static final class HabitActivityComponentImpl implements HabitActivityComponent {
    /**
     * Builds the overview presenter with a navigator bound to this activity and a habit
     * interactor. It also gets a week-widget factory, whose week interactor reads habit activity
     * through a repository and mapper chain.
     */
    @Override
    public final void injectHabitsOverviewActivity(HabitsOverviewActivity target) {
      HabitsOverviewPresenter presenter = new HabitsOverviewPresenter();
      presenter.navigator = createNavigatorHabits(target);
      presenter.habitInteractor = createHabitInteractor();
      HabitWeekWidgetItemFactory factory = new HabitWeekWidgetItemFactory();
      HabitWeekInteractor weekInteractor = new HabitWeekInteractor();
      // This is a second createHabitInteractor call, so the week interactor and the presenter hold
      // distinct interactors, each with its own repository and UserDetails.
      weekInteractor.habitInteractor = createHabitInteractor();
      HabitActivityRepository activityRepository = new HabitActivityRepository();
      activityRepository.userDetails = createUserDetails();
      HabitActivityMapper mapper = new HabitActivityMapper();
      ActivityMapper activityMapper = new ActivityMapper();
      // Each unit comes from its own getApplicationComponent() call, and all three must be set
      // before the mapper is handed to the habit activity mapper.
      activityMapper.velocityUnit = CommonInjector.getApplicationComponent().getVelocityUnit();
      activityMapper.distanceUnit = CommonInjector.getApplicationComponent().getDistanceUnit();
      activityMapper.weightUnit = CommonInjector.getApplicationComponent().getWeightUnit();
      mapper.activityMapper = activityMapper;
      activityRepository.habitActivityMapper = mapper;
      weekInteractor.habitActivityRepository = activityRepository;
      factory.habitWeekInteractor = weekInteractor;
      factory.resourceRetriever = CommonInjector.getApplicationComponent().getResourceRetriever();
      presenter.habitWeekWidgetItemFactory = factory;
      // The field is assigned only after every dependency of the presenter is in place.
      target.presenter = presenter;
    }

    /**
     * The detail presenter is built from new objects plus an AnalyticsInteractor on the
     * application context; this method assigns no navigator.
     */
    @Override
    public final void injectHabitSettingsDetailActivity(HabitSettingsDetailActivity target) {
      HabitSettingsDetailPresenter presenter = new HabitSettingsDetailPresenter();
      presenter.habitFactory = createHabitFactory();
      presenter.habitDataMapper = new HabitDataMapper();
      presenter.detailInteractor = new HabitSettingsDetailInteractor();
      presenter.analyticsInteractor = new AnalyticsInteractor(CommonInjector.getApplicationComponent().getApplicationContext());
      target.presenter = presenter;
    }

    /**
     * The settings interactor wraps a fresh habit interactor, and the navigator is bound to the
     * target activity.
     */
    @Override
    public final void injectHabitSettingsActivity(HabitSettingsActivity target) {
      HabitSettingsPresenter presenter = new HabitSettingsPresenter();
      HabitSettingsInteractor interactor = new HabitSettingsInteractor();
      interactor.habitInteractor = createHabitInteractor();
      presenter.interactor = interactor;
      presenter.navigator = createNavigatorHabits(target);
      target.presenter = presenter;
    }

    /**
     * Returns a new navigator that keeps the given activity; each inject method passes its own
     * target, so screens never share a navigator.
     */
    public final NavigatorHabits createNavigatorHabits(Activity activity) {
      NavigatorHabits navigator = new NavigatorHabits();
      navigator.activity = activity;
      return navigator;
    }

    /**
     * The repository and the habit factory each receive their own createUserDetails result, so one
     * interactor holds two separate UserDetails objects.
     */
    public final HabitInteractor createHabitInteractor() {
      HabitInteractor habitInteractor = new HabitInteractor();
      habitInteractor.habitDataMapper = new HabitDataMapper();
      HabitRepository repository = new HabitRepository();
      repository.userDetails = createUserDetails();
      habitInteractor.habitRepository = repository;
      habitInteractor.habitFactory = createHabitFactory();
      return habitInteractor;
    }

    public final HabitFactory createHabitFactory() {
      HabitFactory factory = new HabitFactory();
      factory.userDetails = createUserDetails();
      return factory;
    }

    /**
     * Called wherever user details are needed; each call reads the default context and resource
     * retriever again and adds a new WeightConverter.
     */
    public final UserDetails createUserDetails() {
      UserDetails userDetails = new UserDetails();
      userDetails.context = CommonInjector.getApplicationComponent().getDefaultContext();
      userDetails.resourceRetriever = CommonInjector.getApplicationComponent().getResourceRetriever();
      userDetails.weightConverter = new WeightConverter();
      return userDetails;
    }
  }

  public static final class Builder {
  }
}
