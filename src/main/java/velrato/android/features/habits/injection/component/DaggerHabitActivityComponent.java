package velrato.android.features.habits.injection.component;

import dagger.internal.DaggerGenerated;

import velrato.android.features.habits.presentation.screen.history.presenter.HabitsOverviewPresenter;
import velrato.android.features.habits.presentation.screen.history.view.HabitsOverviewActivity;
import velrato.android.features.habits.presentation.screen.settings.detail.presenter.HabitSettingsDetailPresenter;
import velrato.android.features.habits.presentation.screen.settings.detail.view.HabitSettingsDetailActivity;
import velrato.android.features.habits.presentation.screen.settings.overview.presenter.HabitSettingsPresenter;
import velrato.android.features.habits.presentation.screen.settings.overview.view.HabitSettingsActivity;

/**
 * Component that injects the habit overview and habit settings activities.
 */
@DaggerGenerated
public final class DaggerHabitActivityComponent {
  /**
   * Each injection method builds a new presenter for its own screen.
   */
  public static final class HabitActivityComponentImpl implements HabitActivityComponent {
    @Override
    public final void injectHabitsOverviewActivity(HabitsOverviewActivity target) {
      new HabitsOverviewPresenter();
      throw null;
    }

    @Override
    public final void injectHabitSettingsDetailActivity(HabitSettingsDetailActivity target) {
      new HabitSettingsDetailPresenter();
      throw null;
    }

    @Override
    public final void injectHabitSettingsActivity(HabitSettingsActivity target) {
      new HabitSettingsPresenter();
      throw null;
    }
  }

  /**
   * The builder holds no fields, so this component needs no parent dependency.
   */
  public static final class Builder {
  }
}
