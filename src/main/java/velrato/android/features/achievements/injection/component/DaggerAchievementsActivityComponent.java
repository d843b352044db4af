/*
 * Builds the achievement screen's object graph by hand and attaches it to an AchievementActivity.
 * The Builder takes an ActivityModule and the app-wide ApplicationComponent, checks that both are
 * set, and constructs the component. On every call, injectActivity creates a new presenter, model,
 * repository, mappers, sync manager and analytics objects, taking contexts and the resource
 * retriever from the ApplicationComponent. Within this component only the Lifecycle provider
 * memoizes; createUserDetails and createClubFeatures return new objects each time they are called.
 */
package velrato.android.features.achievements.injection.component;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import velrato.android.common.data.analytics.AnalyticsInteractor;
import velrato.android.common.domain.UserDetails;
import velrato.android.common.domain.conversion.WeightConverter;
import velrato.android.common.domain.db.clubgoal.ClubGoalRepository;
import velrato.android.common.domain.model.club.ClubFeatures;
import velrato.android.common.domain.model.clubgoal.ClubGoalMapper;
import velrato.android.common.domain.model.goal.GoalRetrieveInteractor;
import velrato.android.common.domain.sync.SyncBus;
import velrato.android.common.domain.sync.worker.SyncWorkerManager;
import velrato.android.common.injection.component.ApplicationComponent;
import velrato.android.common.injection.module.ActivityModule;
import velrato.android.common.injection.module.ActivityModule_ProvidesLifecycleFactory;
import velrato.android.common.presentation.resource.ResourceRetriever;
import velrato.android.features.achievements.domain.db.AchievementRepository;
import velrato.android.features.achievements.domain.model.achievement.AchievementMapper;
import velrato.android.features.achievements.domain.model.achievementdefinition.AchievementDefinitionMapper;
import velrato.android.features.achievements.domain.model.achievementinstance.AchievementInstanceMapper;
import velrato.android.features.achievements.presentation.AchievementBus;
import velrato.android.features.achievements.presentation.model.AchievementModel;
import velrato.android.features.achievements.presentation.presenter.AchievementPresenter;
import velrato.android.features.achievements.presentation.view.AchievementActivity;

import java.util.Objects;

import javax.inject.Provider;

@DaggerGenerated
public final class DaggerAchievementsActivityComponent {
  public static final class AchievementsActivityComponentImpl
      implements AchievementsActivityComponent {
    public final ApplicationComponent applicationComponent;

    /**
     * Set once in the constructor; later injections read the Lifecycle through this provider
     * rather than calling the module again.
     */
    public Provider<Lifecycle> providesLifecycleProvider;

    public AchievementsActivityComponentImpl(
        ActivityModule activityModule, ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
      // DoubleCheck.provider memoizes, so the module's lifecycle method runs at most once per
      // component instance and every injected presenter receives that same Lifecycle.
      this.providesLifecycleProvider =
          DoubleCheck.provider(new ActivityModule_ProvidesLifecycleFactory(activityModule));
    }

    /**
     * Wiring goes bottom-up: instance and definition mappers feed AchievementMapper, which feeds
     * the repository, then the model, then the presenter, so each object is complete before its
     * owner takes it.
     */
    @Override
    public void injectActivity(AchievementActivity activity) {
      AchievementPresenter presenter = new AchievementPresenter();
      presenter.lifecycle = providesLifecycleProvider.get();
      AchievementModel model = new AchievementModel();
      AchievementRepository repository = new AchievementRepository();
      AchievementMapper mapper = new AchievementMapper();
      mapper.achievementInstanceMapper = new AchievementInstanceMapper();
      mapper.achievementDefinitionMapper = new AchievementDefinitionMapper();
      repository.achievementMapper = mapper;
      model.repository = repository;
      presenter.model = model;
      Object syncBus = SyncBus.instance;
      presenter.bus = new AchievementBus();
      SyncWorkerManager syncWorkerManager = new SyncWorkerManager();
      Context context = applicationComponent.getDefaultContext();
      // The app component's default context must not be null; if it is, requireNonNull throws a
      // NullPointerException with this message and injection stops.
      Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
      syncWorkerManager.context = context;
      presenter.syncWorkerManager = syncWorkerManager;
      // AnalyticsInteractor gets the application context, while SyncWorkerManager above and
      // UserDetails get the default context; both come from the same ApplicationComponent.
      Context applicationContext = applicationComponent.getApplicationContext();
      Objects.requireNonNull(
          applicationContext, "Cannot return null from a non-@Nullable component method");
      AnalyticsInteractor analyticsInteractor = new AnalyticsInteractor(applicationContext);
      // Each create call builds its own object. One injectActivity makes five UserDetails: this
      // call, the calls at the ClubGoalMapper and ClubGoalRepository steps, and one inside each of
      // the two createClubFeatures calls. State held in a UserDetails is therefore not shared
      // among these consumers.
      analyticsInteractor.userDetails = createUserDetails();
      analyticsInteractor.clubFeatures = createClubFeatures();
      GoalRetrieveInteractor goalRetrieveInteractor = new GoalRetrieveInteractor();
      ResourceRetriever resourceRetriever = applicationComponent.getResourceRetriever();
      Objects.requireNonNull(
          resourceRetriever, "Cannot return null from a non-@Nullable component method");
      goalRetrieveInteractor.resourceRetriever = resourceRetriever;
      ClubGoalRepository clubGoalRepository = new ClubGoalRepository();
      ClubGoalMapper clubGoalMapper = new ClubGoalMapper();
      clubGoalMapper.userDetails = createUserDetails();
      clubGoalRepository.clubGoalMapper = clubGoalMapper;
      clubGoalRepository.userDetails = createUserDetails();
      goalRetrieveInteractor.clubGoalRepository = clubGoalRepository;
      goalRetrieveInteractor.clubFeatures = createClubFeatures();
      analyticsInteractor.goalRetrieveInteractor = goalRetrieveInteractor;
      presenter.analyticsInteractor = analyticsInteractor;
      // The presenter is assigned last, so if any earlier null check throws, the activity's
      // presenter field is never written by this call.
      activity.presenter = presenter;
    }

    /**
     * Returns a new ClubFeatures bound to the application context, with its own freshly built
     * UserDetails; it throws if that context is null.
     */
    public final ClubFeatures createClubFeatures() {
      ClubFeatures clubFeatures = new ClubFeatures();
      Context context = applicationComponent.getApplicationContext();
      Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
      clubFeatures.context = context;
      clubFeatures.userDetails = createUserDetails();
      return clubFeatures;
    }

    /**
     * Returns a new UserDetails with the default context, the resource retriever and a new
     * WeightConverter; it throws if either value from the app component is null.
     */
    public final UserDetails createUserDetails() {
      UserDetails userDetails = new UserDetails();
      Context context = applicationComponent.getDefaultContext();
      Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
      userDetails.context = context;
      ResourceRetriever resourceRetriever = applicationComponent.getResourceRetriever();
      Objects.requireNonNull(
          resourceRetriever, "Cannot return null from a non-@Nullable component method");
      userDetails.resourceRetriever = resourceRetriever;
      userDetails.weightConverter = new WeightConverter();
      return userDetails;
    }
  }

  public static final class Builder {
    public ActivityModule activityModule;

    public ApplicationComponent applicationComponent;

    /**
     * Both fields must be assigned before build; checkBuilderRequirement throws if either one is
     * null, so no component is built half-configured.
     */
    public AchievementsActivityComponent build() {
      Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new AchievementsActivityComponentImpl(activityModule, applicationComponent);
    }
  }
}
