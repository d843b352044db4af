/*
 * Wires dependencies into database, mapping and sync operation objects by writing their public
 * fields directly. A caller sets Builder.applicationComponent, calls build(), and then passes each
 * target to the matching inject overload. Every helper and inject call constructs fresh objects
 * with new, so nothing is cached or shared between calls, or between two fields of one target.
 * Platform values such as the context, resource retriever, platform URL and measurement units are
 * read from the ApplicationComponent on each use, and a null from it stops injection with a
 * NullPointerException.
 */
package velrato.android.activity_core.injection.component;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

import velrato.android.activity_core.domain.api.ActivityCoreApiClient;
import velrato.android.activity_core.domain.api.plandefinition.requester.PlanDefinitionRequester;
import velrato.android.activity_core.domain.db.activity.ActivityDataMapper;
import velrato.android.activity_core.domain.db.activity.ActivityRepository;
import velrato.android.activity_core.domain.db.activity.operation.CreatePlannedActivitiesForDay;
import velrato.android.activity_core.domain.db.activity.operation.InsertActivities;
import velrato.android.activity_core.domain.db.activity.operation.InsertActivitiesAction;
import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionRepository;
import velrato.android.activity_core.domain.db.activitydefinition.operation.InsertActivityDefinitionsListTransaction;
import velrato.android.activity_core.domain.db.activitydefinition.operation.ReplaceAllActivityDefinitions;
import velrato.android.activity_core.domain.db.activityinstruction.ActivityInstructionRepository;
import velrato.android.activity_core.domain.db.plandefinition.PlanDefinitionDataMapper;
import velrato.android.activity_core.domain.db.plandefinition.actions.InsertPlanAction;
import velrato.android.activity_core.domain.db.plandefinition.operation.InsertPlanDefinitions;
import velrato.android.activity_core.domain.db.planinstance.PlanInstanceDataMapper;
import velrato.android.activity_core.domain.db.planinstance.operation.InsertPlanInstances;
import velrato.android.activity_core.domain.model.activity.ActivityDurationCalculator;
import velrato.android.activity_core.domain.model.activity.ActivityMapper;
import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinitionMapper;
import velrato.android.activity_core.domain.model.activityinfo.ActivityCalorieCalculator;
import velrato.android.activity_core.domain.model.activityinfo.ActivityInfoRepository;
import velrato.android.activity_core.domain.model.plandefinition.PlanDefinitionMapper;
import velrato.android.activity_core.domain.model.planinstance.PlanInstanceMapper;
import velrato.android.activity_core.domain.sync.plandefinition.send.SendAsNewPlanDefinitions;
import velrato.android.common.data.api.ActAsOtherAccountProvider;
import velrato.android.common.data.api.ApiClient;
import velrato.android.common.data.api.AppInformationProvider;
import velrato.android.common.data.api.CertificateTransparencyProvider;
import velrato.android.common.data.api.MonolithRetrofitFactory;
import velrato.android.common.data.api.UserCredentialsProvider;
import velrato.android.common.data.api.errorhandling.ApiErrorHandler;
import velrato.android.common.data.unit.DistanceUnit;
import velrato.android.common.data.unit.VelocityUnit;
import velrato.android.common.data.unit.WeightUnit;
import velrato.android.common.domain.UserDetails;
import velrato.android.common.domain.conversion.WeightConverter;
import velrato.android.common.domain.url.PlatformUrl;
import velrato.android.common.injection.component.ApplicationComponent;
import velrato.android.common.presentation.resource.ResourceRetriever;
import velrato.android.common.presentation.screen.devsettings.model.DevSettingsModel;

import java.util.Objects;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerActivityCoreDatabaseOperationComponent {
  // Returns a new, empty Builder on each call; applicationComponent must be assigned on it before
  // build().
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Sole dependency of the whole graph; it stays null until the caller assigns it, and build()
     * rejects that state.
     */
    public ApplicationComponent applicationComponent;

    public final ActivityCoreDatabaseOperationComponent build() {
      // Dagger's check throws IllegalStateException naming ApplicationComponent when the field is
      // still null, so a half-configured builder never yields a component.
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new ActivityCoreDatabaseOperationComponentImpl(applicationComponent);
    }
  }

  // Holds only the ApplicationComponent and builds everything else on demand, so one instance can
  // serve many targets and repeated injections of the same target.
  public static final class ActivityCoreDatabaseOperationComponentImpl implements ActivityCoreDatabaseOperationComponent {
    public final ApplicationComponent applicationComponent;

    public ActivityCoreDatabaseOperationComponentImpl(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    /**
     * Gives the action a new ActivityDataMapper whose ActivityMapper carries the velocity,
     * distance and weight units current at this call.
     */
    @Override
    public final void inject(InsertActivitiesAction action) {
      ActivityDataMapper activityDataMapper = new ActivityDataMapper();
      activityDataMapper.activityMapper = activityMapper();
      action.activityDataMapper = activityDataMapper;
    }

    @Override
    public final void inject(ReplaceAllActivityDefinitions operation) {
      operation.activityDefinitionMapper = activityDefinitionMapper();
    }

    @Override
    public final void inject(InsertPlanAction action) {
      action.planDefinitionDataMapper = planDefinitionDataMapper();
    }

    /**
     * Assembles the full network path for sending plan definitions: the target gets a
     * PlanDefinitionRequester holding both an ApiClient with error handling and an
     * ActivityCoreApiClient backed by a MonolithRetrofitFactory.
     */
    @Override
    public final void inject(SendAsNewPlanDefinitions sendAsNewPlanDefinitions) {
      PlanDefinitionRequester planDefinitionRequester = new PlanDefinitionRequester();
      ApiClient apiClient = new ApiClient();
      ResourceRetriever resourceRetriever = applicationComponent.getResourceRetriever();
      // Each requireNonNull turns a null from the application component into an immediate
      // NullPointerException with this message; here that happens before any field of the target
      // is assigned.
      Objects.requireNonNull(resourceRetriever, "Cannot return null from a non-@Nullable component method");
      apiClient.resourceRetriever = resourceRetriever;
      apiClient.apiErrorHandler = new ApiErrorHandler();
      planDefinitionRequester.apiClient = apiClient;
      planDefinitionRequester.planDefinitionMapper = planDefinitionMapper();
      ActivityCoreApiClient activityCoreApiClient = new ActivityCoreApiClient();
      // The Retrofit factory is given the platform URL, user credentials, account override,
      // certificate transparency and app information providers, plus its own context.
      MonolithRetrofitFactory retrofitFactory = new MonolithRetrofitFactory();
      PlatformUrl platformUrl = applicationComponent.getPlatformUrl();
      Objects.requireNonNull(platformUrl, "Cannot return null from a non-@Nullable component method");
      retrofitFactory.platformUrl = platformUrl;
      // Credentials rest on a fresh UserDetails, itself built from the context and resource
      // retriever read from the application component.
      UserCredentialsProvider userCredentialsProvider = new UserCredentialsProvider();
      userCredentialsProvider.userDetails = userDetails();
      Context context = applicationComponent.getDefaultContext();
      Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
      userCredentialsProvider.context = context;
      retrofitFactory.userCredentialsProvider = userCredentialsProvider;
      ActAsOtherAccountProvider actAsOtherAccountProvider = new ActAsOtherAccountProvider();
      // The resource retriever is requested again rather than reused, so the application
      // component's getter runs once per consumer in this method.
      ResourceRetriever providerResourceRetriever = applicationComponent.getResourceRetriever();
      Objects.requireNonNull(providerResourceRetriever, "Cannot return null from a non-@Nullable component method");
      actAsOtherAccountProvider.resourceRetriever = providerResourceRetriever;
      actAsOtherAccountProvider.devSettingsModel = new DevSettingsModel();
      retrofitFactory.actAsOtherAccountProvider = actAsOtherAccountProvider;
      retrofitFactory.certificateTransparencyProvider = new CertificateTransparencyProvider();
      retrofitFactory.appInformationProvider = new AppInformationProvider();
      Context factoryContext = applicationComponent.getDefaultContext();
      Objects.requireNonNull(factoryContext, "Cannot return null from a non-@Nullable component method");
      retrofitFactory.context = factoryContext;
      activityCoreApiClient.monolithRetrofitFactory = retrofitFactory;
      planDefinitionRequester.activityCoreApiClient = activityCoreApiClient;
      // Target fields are assigned only after the whole requester chain exists; the data mapper
      // below carries its own PlanDefinitionMapper and ActivityMappers, separate from the
      // requester's.
      sendAsNewPlanDefinitions.planDefinitionRequester = planDefinitionRequester;
      sendAsNewPlanDefinitions.planDefinitionDataMapper = planDefinitionDataMapper();
      sendAsNewPlanDefinitions.planInstanceDataMapper = new PlanInstanceDataMapper();
    }

    /**
     * The plan instance mapper is constructed with no fields set by this graph.
     */
    @Override
    public final void inject(InsertPlanInstances operation) {
      operation.planInstanceMapper = new PlanInstanceMapper();
    }

    @Override
    public final void inject(InsertActivityDefinitionsListTransaction operation) {
      operation.activityDefinitionMapper = activityDefinitionMapper();
    }

    /**
     * Example: this leaves two independent ActivityMapper instances, one inside the
     * PlanDefinitionMapper and one on the operation, each holding units read at this moment.
     */
    @Override
    public final void inject(InsertPlanDefinitions operation) {
      operation.planDefinitionMapper = planDefinitionMapper();
      operation.activityMapper = activityMapper();
    }

    /**
     * Builds two repository chains: the operation's own ActivityRepository, and an
     * ActivityInfoRepository combining a second ActivityRepository, an
     * ActivityDefinitionRepository and an ActivityInstructionRepository.
     */
    @Override
    public final void inject(CreatePlannedActivitiesForDay createPlannedActivitiesForDay) {
      ActivityRepository activityRepository = new ActivityRepository();
      activityRepository.activityMapper = activityMapper();
      createPlannedActivitiesForDay.activityRepository = activityRepository;
      ActivityInfoRepository activityInfoRepository = new ActivityInfoRepository();
      // A separate ActivityRepository instance, not the one assigned above; the two share no state
      // through this wiring.
      ActivityRepository infoActivityRepository = new ActivityRepository();
      infoActivityRepository.activityMapper = activityMapper();
      activityInfoRepository.activityRepository = infoActivityRepository;
      ActivityDefinitionRepository activityDefinitionRepository = new ActivityDefinitionRepository();
      activityDefinitionRepository.activityDefinitionMapper = activityDefinitionMapper();
      activityInfoRepository.activityDefinitionRepository = activityDefinitionRepository;
      activityInfoRepository.activityInstructionRepository = new ActivityInstructionRepository();
      // The result is unused.
      activityCalorieCalculator();
      createPlannedActivitiesForDay.activityInfoRepository = activityInfoRepository;
      createPlannedActivitiesForDay.activityCalorieCalculator = activityCalorieCalculator();
      // This UserDetails is a distinct object from the one held by the calorie calculator assigned
      // just before.
      createPlannedActivitiesForDay.userDetails = userDetails();
    }

    @Override
    public final void inject(InsertActivities operation) {
      operation.activityMapper = activityMapper();
    }

    /**
     * Calorie calculator fed with user details, a weight converter and a duration calculator; each
     * call returns a new object graph.
     */
    public final ActivityCalorieCalculator activityCalorieCalculator() {
      ActivityCalorieCalculator calculator = new ActivityCalorieCalculator();
      calculator.userDetails = userDetails();
      calculator.weightConverter = new WeightConverter();
      calculator.activityDurationCalculator = new ActivityDurationCalculator();
      return calculator;
    }

    /**
     * Definition mapper whose only dependency here is UserDetails, and a new UserDetails is built
     * on every call.
     */
    public final ActivityDefinitionMapper activityDefinitionMapper() {
      ActivityDefinitionMapper mapper = new ActivityDefinitionMapper();
      mapper.userDetails = userDetails();
      return mapper;
    }

    /**
     * Reads velocity, distance and weight units from the application component at call time, so
     * each mapper reflects whichever units it returns then; a null unit throws
     * NullPointerException.
     */
    public final ActivityMapper activityMapper() {
      ActivityMapper mapper = new ActivityMapper();
      VelocityUnit velocityUnit = applicationComponent.getVelocityUnit();
      Objects.requireNonNull(velocityUnit, "Cannot return null from a non-@Nullable component method");
      mapper.velocityUnit = velocityUnit;
      DistanceUnit distanceUnit = applicationComponent.getDistanceUnit();
      Objects.requireNonNull(distanceUnit, "Cannot return null from a non-@Nullable component method");
      mapper.distanceUnit = distanceUnit;
      WeightUnit weightUnit = applicationComponent.getWeightUnit();
      Objects.requireNonNull(weightUnit, "Cannot return null from a non-@Nullable component method");
      mapper.weightUnit = weightUnit;
      return mapper;
    }

    /**
     * Combines a PlanDefinitionMapper with an ActivityDataMapper; each holds its own
     * ActivityMapper, so one call ends with two separate ActivityMapper instances referenced.
     */
    public final PlanDefinitionDataMapper planDefinitionDataMapper() {
      PlanDefinitionDataMapper mapper = new PlanDefinitionDataMapper();
      mapper.planDefinitionMapper = planDefinitionMapper();
      // The result is unused.
      activityMapper();
      ActivityDataMapper activityDataMapper = new ActivityDataMapper();
      activityDataMapper.activityMapper = activityMapper();
      mapper.activityDataMapper = activityDataMapper;
      return mapper;
    }

    /**
     * Plan definition mapper given an ActivityMapper and the resource retriever from the
     * application component.
     */
    public final PlanDefinitionMapper planDefinitionMapper() {
      PlanDefinitionMapper mapper = new PlanDefinitionMapper();
      mapper.activityMapper = activityMapper();
      ResourceRetriever resourceRetriever = applicationComponent.getResourceRetriever();
      Objects.requireNonNull(resourceRetriever, "Cannot return null from a non-@Nullable component method");
      mapper.resourceRetriever = resourceRetriever;
      return mapper;
    }

    /**
     * UserDetails receives the default context, the resource retriever and a new WeightConverter;
     * credentials providers, calculators and mappers each receive their own instance from separate
     * calls.
     */
    public final UserDetails userDetails() {
      UserDetails details = new UserDetails();
      Context context = applicationComponent.getDefaultContext();
      Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
      details.context = context;
      ResourceRetriever resourceRetriever = applicationComponent.getResourceRetriever();
      Objects.requireNonNull(resourceRetriever, "Cannot return null from a non-@Nullable component method");
      details.resourceRetriever = resourceRetriever;
      details.weightConverter = new WeightConverter();
      return details;
    }
  }
}
