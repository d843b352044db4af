package velrato.android.features.habits.injection.component;

import dagger.internal.DaggerGenerated;

import velrato.android.common.injection.module.ViewModule_ProvidesLifecycleFactory;
import velrato.android.features.habits.presentation.dialog.HabitCompletedDialog;
import velrato.android.features.habits.presentation.dialog.HabitIntroductionDialog;
import velrato.android.features.habits.presentation.widget.habitplanoverview.view.HabitPlanOverviewWidget;
import velrato.android.features.habits.presentation.widget.habitsweekoverview.presenter.HabitsWeekOverviewWidgetPresenter;
import velrato.android.features.habits.presentation.widget.habitsweekoverview.view.HabitsWeekOverviewWidget;
import velrato.android.features.habits.presentation.widget.habitweek.view.HabitWeekWidgetView;

/**
 * Component that injects the habit widgets and dialogs.
 */
@DaggerGenerated
public final class DaggerHabitViewComponent {
  /**
   * Each method injects one view type.
   */
  public static final class HabitViewComponentImpl implements HabitViewComponent {
    @Override
    public final void injectHabitsWeekOverviewWidget(HabitsWeekOverviewWidget target) {
      new HabitsWeekOverviewWidgetPresenter();
      // The lifecycle provider is called with a null module argument.
      ViewModule_ProvidesLifecycleFactory.provideLifecycle(null);
      throw null;
    }

    @Override
    public final void injectHabitIntroductionDialog(HabitIntroductionDialog target) {
      throw null;
    }

    @Override
    public final void injectHabitCompletedDialog(HabitCompletedDialog target) {
      throw null;
    }

    @Override
    public final void injectHabitPlanOverviewWidget(HabitPlanOverviewWidget target) {
      throw null;
    }

    @Override
    public final void injectHabitWeekWidgetView(HabitWeekWidgetView target) {
      throw null;
    }
  }

  /**
   * The builder holds no fields, so this component needs no parent dependency.
   */
  public static final class Builder {
  }
}
