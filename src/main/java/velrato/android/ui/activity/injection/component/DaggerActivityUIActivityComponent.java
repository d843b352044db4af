/*
 * Holds the object graph for the activity screens. Builder checks that an ApplicationComponent and
 * an Activity are set; ActivityUIActivityComponentImpl then keeps both and builds one
 * FitnessViewComponentImpl from a ViewModule on that activity plus fresh progress and navigation
 * modules. Each inject method creates presenters, interactors and mappers with new, wires them
 * from the innermost object outward, and assigns them to the screen's fields last. Values come
 * either from the fitness view component's create and provide methods or from application
 * component getters, which Objects.requireNonNull wraps so that a null result fails the injection
 * at once.
 */
package velrato.android.ui.activity.injection.component;

import android.app.Activity;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

import java.util.Objects;

import velrato.android.activity_core.domain.db.activity.ActivityDataMapper;
import velrato.android.common.domain.conversion.DateFormatter;
import velrato.android.common.injection.module.ViewModule;
import velrato.android.common.presentation.keyboard.AdjustResizeKeyboardHelper;
import velrato.android.common.presentation.resource.ResourceRetriever;
import velrato.android.features.devices.presentation.navigation.NavigatorExternalDevices;
import velrato.android.ui.activity.domain.repository.ActivityInfoInteractor;
import velrato.android.ui.activity.presentation.screen.activity.browser.model.ActivityBrowserItemMapper;
import velrato.android.ui.activity.presentation.screen.activity.browser.model.ActivityBrowserModel;
import velrato.android.ui.activity.presentation.screen.activity.browser.presenter.ActivityBrowserPresenter;
import velrato.android.ui.activity.presentation.widget.activity.history.ActivityHistoryInteractor;
import velrato.android.virtuagym.data.injection.component.DaggerFitnessViewComponent;
import velrato.android.virtuagym.data.injection.module.FitnessLibraryNavigationModule;
import velrato.android.virtuagym.data.injection.module.FitnessLibraryNavigationModule_ProvideCoachNavigatorFactory;
import velrato.android.virtuagym.data.injection.module.FitnessProgressModule;

import velrato.android.common.injection.component.ApplicationComponent;

import velrato.android.ui.activity.presentation.screen.activity.browser.view.ActivityBrowserActivity;
import velrato.android.ui.activity.presentation.screen.activity.editor_strength.presenter.StrengthActivityEditorPresenter;
import velrato.android.ui.activity.presentation.screen.activity.editor_strength.view.StrengthActivityEditorActivity;
import velrato.android.ui.activity.presentation.screen.activity.history.presenter.ActivityHistoryPresenter;
import velrato.android.ui.activity.presentation.screen.activity.history.view.ActivityHistoryActivity;
import velrato.android.ui.activity.presentation.screen.activity.notes.presenter.ActivityNotesPresenter;
import velrato.android.ui.activity.presentation.screen.activity.notes.view.ActivityNotesActivity;
import velrato.android.ui.activity.presentation.screen.training.gpstracking.view.GpsTrackerActivity;

@DaggerGenerated
public final class DaggerActivityUIActivityComponent {
  public static final class ActivityUIActivityComponentImpl implements ActivityUIActivityComponent {
    /**
     * Source of app-wide values read through getters such as getWeightUnit and
     * getResourceRetriever; each read is null-checked at the point of use.
     */
    public final ApplicationComponent applicationComponent;

    public final Activity activity;

    /**
     * The app's view component on the screen and the application component: it builds the parts
     * that both components use.
     */
    public final DaggerFitnessViewComponent.FitnessViewComponentImpl fitnessViewComponent;

    /**
     * Builds the fitness view component once per component, so every inject call on this instance
     * draws from the same FitnessViewComponentImpl; both modules are new for each component and
     * are not shared with other components.
     */
    public ActivityUIActivityComponentImpl(ApplicationComponent applicationComponentParam, Activity activityParam) {
      this.applicationComponent = applicationComponentParam;
      this.activity = activityParam;
      this.fitnessViewComponent = new DaggerFitnessViewComponent.FitnessViewComponentImpl(new ViewModule(activityParam),
          new FitnessProgressModule(), new FitnessLibraryNavigationModule(), applicationComponentParam);
    }

    @Override
    public final void injectActivityHistoryActivity(ActivityHistoryActivity activity) {
      ActivityHistoryPresenter presenter = new ActivityHistoryPresenter();
      ActivityHistoryInteractor activityHistoryInteractor = new ActivityHistoryInteractor();
      activityHistoryInteractor.activityRepository = fitnessViewComponent.createActivityRepository();
      activityHistoryInteractor.userDetails = fitnessViewComponent.createUserDetails();
      presenter.activityHistoryInteractor = activityHistoryInteractor;
      presenter.userDetails = fitnessViewComponent.createUserDetails();
      activity.presenter = presenter;
      activity.durationFormatter = fitnessViewComponent.createDurationFormatter();
    }

    @Override
    public final void injectStrengthActivityEditorActivity(StrengthActivityEditorActivity activity) {
      activity.softKeyboardController = Objects.requireNonNull(applicationComponent.getSoftKeyboardController(), "Cannot return null from a non-@Nullable component method");
      activity.keyboardHelper = new AdjustResizeKeyboardHelper();
      StrengthActivityEditorPresenter presenter = new StrengthActivityEditorPresenter();
      presenter.activityCalorieCalculator = fitnessViewComponent.createActivityCalorieCalculator();
      activity.presenter = presenter;
      activity.weightUnit = Objects.requireNonNull(applicationComponent.getWeightUnit(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public final void injectActivityNotesActivity(ActivityNotesActivity activity) {
      ActivityNotesPresenter presenter = new ActivityNotesPresenter();
      ActivityInfoInteractor activityInfoInteractor = new ActivityInfoInteractor();
      ActivityDataMapper activityDataMapper = new ActivityDataMapper();
      activityDataMapper.activityMapper = fitnessViewComponent.createActivityMapper();
      activityInfoInteractor.activityDataMapper = activityDataMapper;
      presenter.activityInfoInteractor = activityInfoInteractor;
      activity.presenter = presenter;
    }

    @Override
    public final void injectActivityBrowserActivity(ActivityBrowserActivity activity) {
      activity.userDetails = fitnessViewComponent.createUserDetails();
      ActivityBrowserPresenter presenter = new ActivityBrowserPresenter();
      ActivityBrowserModel model = new ActivityBrowserModel();
      ActivityBrowserItemMapper mapper = new ActivityBrowserItemMapper();
      mapper.resourceRetriever = resourceRetriever();
      mapper.userDetails = fitnessViewComponent.createUserDetails();
      mapper.durationFormatter = fitnessViewComponent.createDurationFormatter();
      model.mapper = mapper;
      presenter.model = model;
      presenter.analyticsInteractor = fitnessViewComponent.createAnalyticsInteractor();
      presenter.resources = resourceRetriever();
      activity.presenter = presenter;
      // The training and coach navigators are the app's Navigator (FitnessLibraryNavigationModule).
      activity.trainingNavigator = fitnessViewComponent.createNavigator();
      // provideCoachNavigator receives the fitness component's own FitnessLibraryNavigationModule
      // and a second createNavigator() result, which comes from a separate call from the one that
      // set trainingNavigator.
      activity.coachNavigator = FitnessLibraryNavigationModule_ProvideCoachNavigatorFactory.provideCoachNavigator(
          fitnessViewComponent.fitnessLibraryNavigationModule, fitnessViewComponent.createNavigator());
      // Built with its no-argument constructor on every injection, not taken from either
      // component.
      activity.dateFormatter = new DateFormatter();
    }

    @Override
    public final void injectGpsTrackerActivity(GpsTrackerActivity activity) {
      activity.durationFormatter = fitnessViewComponent.createDurationFormatter();
      activity.imageLoader = fitnessViewComponent.createImageLoader();
      NavigatorExternalDevices navigatorExternalDevices = new NavigatorExternalDevices();
      navigatorExternalDevices.clubFeatures = fitnessViewComponent.provideClubFeatures();
      navigatorExternalDevices.externalActionHandler = fitnessViewComponent.createExternalActionHandler();
      activity.navigatorExternalDevices = navigatorExternalDevices;
      activity.trainingNavigator = fitnessViewComponent.createNavigator();
    }

    public final ResourceRetriever resourceRetriever() {
      return Objects.requireNonNull(applicationComponent.getResourceRetriever(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Both public fields must be set before build(); each build() call makes a new component and,
   * with it, a new fitness view component.
   */
  public static final class Builder {
    public ApplicationComponent applicationComponent;

    public Activity activity;

    public final ActivityUIActivityComponent build() {
      // The checks run in this order, so when both fields are null the ApplicationComponent
      // requirement is the one reported.
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityUIActivityComponentImpl(applicationComponent, activity);
    }
  }
}
