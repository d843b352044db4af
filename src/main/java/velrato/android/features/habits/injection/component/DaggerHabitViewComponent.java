/*
 * Injects the habit views, handing most of the work to a fitness view component built in the
 * constructor. That component shares this view module and application component and gets new
 * progress and navigation modules. The week overview widget and the week widget view are passed
 * straight through to it. The plan overview widget is wired here from the application component,
 * the view module and the fitness component's helper methods.
 */
package velrato.android.features.habits.injection.component;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

import java.util.Objects;

import velrato.android.common.injection.component.ApplicationComponent;
import velrato.android.common.injection.module.ViewModule;
import velrato.android.common.injection.module.ViewModule_ProvidesActivityFactory;
import velrato.android.common.injection.module.ViewModule_ProvidesLifecycleFactory;
import velrato.android.features.habits.presentation.dialog.HabitCompletedDialog;
import velrato.android.features.habits.presentation.dialog.HabitIntroductionDialog;
import velrato.android.features.habits.presentation.navigation.NavigatorHabits;
import velrato.android.features.habits.presentation.widget.habitplanoverview.presenter.HabitPlanOverviewWidgetPresenter;
import velrato.android.features.habits.presentation.widget.habitplanoverview.view.HabitPlanOverviewWidget;
import velrato.android.features.habits.presentation.widget.habitsweekoverview.view.HabitsWeekOverviewWidget;
import velrato.android.features.habits.presentation.widget.habitweek.view.HabitWeekWidgetView;
import velrato.android.virtuagym.data.injection.component.DaggerFitnessViewComponent;
import velrato.android.virtuagym.data.injection.module.FitnessLibraryNavigationModule;
import velrato.android.virtuagym.data.injection.module.FitnessProgressModule;

@DaggerGenerated
public final class DaggerHabitViewComponent {
  public static final class HabitViewComponentImpl implements HabitViewComponent {
    public final ApplicationComponent applicationComponent;

    public final ViewModule viewModule;

    /**
     * The app's view component on the same view module and application component: it injects the
     * habit widgets that both components name.
     */
    public final DaggerFitnessViewComponent.FitnessViewComponentImpl fitnessViewComponent;

    /**
     * The fitness component is built once per habit component, so every delegated injection and
     * helper call goes through that single instance.
     */
    public HabitViewComponentImpl(ApplicationComponent applicationComponentParam, ViewModule viewModuleParam) {
      this.applicationComponent = applicationComponentParam;
      this.viewModule = viewModuleParam;
      this.fitnessViewComponent = new DaggerFitnessViewComponent.FitnessViewComponentImpl(viewModuleParam,
          new FitnessProgressModule(), new FitnessLibraryNavigationModule(), applicationComponentParam);
    }

    /**
     * This delegates entirely, so what the widget receives is decided by the fitness component.
     */
    @Override
    public final void injectHabitsWeekOverviewWidget(HabitsWeekOverviewWidget target) {
      fitnessViewComponent.injectHabitsWeekOverviewWidget(target);
    }

    /**
     * The dialog's base injects its own colours; the dialog holds no other field.
     */
    @Override
    public final void injectHabitIntroductionDialog(HabitIntroductionDialog target) {
    }

    /**
     * The dialog fragment holds no injected field.
     */
    @Override
    public final void injectHabitCompletedDialog(HabitCompletedDialog target) {
    }

    /**
     * The accent colour is null-checked from the application component. The presenter gets the
     * view's lifecycle and a navigator bound to the view module's activity, while the interactor
     * and club features come from the fitness component's helpers.
     */
    @Override
    public final void injectHabitPlanOverviewWidget(HabitPlanOverviewWidget target) {
      target.accentColor = Objects.requireNonNull(applicationComponent.getAccentColor(), "Cannot return null from a non-@Nullable component method");
      HabitPlanOverviewWidgetPresenter presenter = new HabitPlanOverviewWidgetPresenter();
      presenter.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(viewModule);
      NavigatorHabits navigatorHabits = new NavigatorHabits();
      navigatorHabits.activity = ViewModule_ProvidesActivityFactory.provideActivity(viewModule);
      presenter.navigator = navigatorHabits;
      presenter.interactor = fitnessViewComponent.createHabitInteractor();
      target.presenter = presenter;
      target.clubFeatures = fitnessViewComponent.provideClubFeatures();
    }

    /**
     * Like the week overview widget, this is passed straight to the shared fitness component.
     */
    @Override
    public final void injectHabitWeekWidgetView(HabitWeekWidgetView target) {
      fitnessViewComponent.injectHabitWeekWidgetView(target);
    }
  }

  /**
   * The view module carries the view's context; the application component is the parent.
   */
  public static final class Builder {
    public ApplicationComponent applicationComponent;

    public ViewModule viewModule;

    /**
     * The application component is checked first and then the view module; either missing field
     * throws before the implementation is constructed.
     */
    public final HabitViewComponent build() {
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      Preconditions.checkBuilderRequirement(viewModule, ViewModule.class);
      return new HabitViewComponentImpl(applicationComponent, viewModule);
    }
  }
}
