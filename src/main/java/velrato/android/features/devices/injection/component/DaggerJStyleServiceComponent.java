/*
 * Builds the objects for the JStyle sync services. The Builder pairs a JStyleServiceModule, made
 * by default when none is set, with a required application component. The two inject methods fill
 * a service's packet receiver, mappers, activity interactor, bus, analytics and context. The
 * public create methods call one another, so one injection creates many separate UserDetails,
 * converters and repositories rather than sharing them. Every value taken from the application
 * component or the module's decoder provider passes through Objects.requireNonNull, so a null
 * stops injection with a NullPointerException partway through, leaving earlier fields assigned.
 */
package velrato.android.features.devices.injection.component;

import android.content.Context;
import android.content.pm.PackageManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

import velrato.android.activity_core.domain.db.activity.ActivityDataMapper;
import velrato.android.activity_core.domain.db.activity.ActivityRepository;
import velrato.android.activity_core.domain.model.activity.ActivityMapper;
import velrato.android.common.data.analytics.AnalyticsInteractor;
import velrato.android.common.data.unit.DistanceUnit;
import velrato.android.common.data.unit.VelocityUnit;
import velrato.android.common.data.unit.WeightUnit;
import velrato.android.common.domain.UserDetails;
import velrato.android.common.domain.conversion.DistanceConverter;
import velrato.android.common.domain.conversion.WeightConverter;
import velrato.android.common.domain.db.clubgoal.ClubGoalRepository;
import velrato.android.common.domain.model.club.ClubFeatures;
import velrato.android.common.domain.model.clubgoal.ClubGoalMapper;
import velrato.android.common.domain.model.goal.GoalRetrieveInteractor;
import velrato.android.common.injection.component.ApplicationComponent;
import velrato.android.common.presentation.resource.ResourceRetriever;
import velrato.android.features.devices.domain.model.jstyle.common.response.decoder.ActivityForDayDecoder;
import velrato.android.features.devices.domain.model.jstyle.common.response.decoder.DetailedActivityForDayDecoder;
import velrato.android.features.devices.domain.model.jstyle.common.response.model.ActivityForDayMapper;
import velrato.android.features.devices.domain.model.jstyle.common.response.model.DetailedActivityForDayMapper;
import velrato.android.features.devices.domain.model.jstyle.common.service.JStyleActivityFactory;
import velrato.android.features.devices.domain.model.jstyle.common.service.JStyleActivityInteractor;
import velrato.android.features.devices.domain.model.jstyle.common.service.JStyleService;
import velrato.android.features.devices.domain.model.jstyle.common.service.PacketReceiver;
import velrato.android.features.devices.domain.model.jstyle.device.go.NeoHealthGo;
import velrato.android.features.devices.domain.model.jstyle.device.go.NeoHealthGoService;
import velrato.android.features.devices.injection.module.JStyleServiceModule;
import velrato.android.features.devices.injection.module.JStyleServiceModule_ProvidesJStyleServiceBusFactory;
import velrato.android.features.devices.injection.module.JStyleServiceModule_ProvidesModelFactory;
import velrato.android.features.progress.domain.db.bodymetric.BodyMetricDataMapper;
import velrato.android.features.progress.domain.model.bodymetric.BodyMetricFactory;
import velrato.android.features.progress.domain.model.bodymetric.BodyMetricMapper;
import velrato.android.features.progress.domain.model.bodymetric.BodyMetricUnitSystemConverter;
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinitionMapper;
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinitionRepository;

import java.util.Objects;

@DaggerGenerated
public final class DaggerJStyleServiceComponent {
  /**
   * Stores only the module and the application component and keeps nothing built from them, so
   * each inject call builds its own set of objects.
   */
  public static final class JStyleServiceComponentImpl implements JStyleServiceComponent {
    /**
     * Source of the service bus, the model and the activity-for-day decoder. The component asks it
     * again on every use and keeps no result.
     */
    public final JStyleServiceModule jStyleServiceModule;

    public final ApplicationComponent applicationComponent;

    /**
     * Public constructor that stores both parts as given; only Builder.build checks the
     * application component and fills in a missing module.
     */
    public JStyleServiceComponentImpl(JStyleServiceModule jStyleServiceModule,
        ApplicationComponent applicationComponentParam) {
      this.jStyleServiceModule = jStyleServiceModule;
      this.applicationComponent = applicationComponentParam;
    }

    /**
     * Sets the same fields as inject(JStyleService) in the same order, then adds a NeoHealthGo
     * built inline with its own ClubFeatures and UserDetails.
     */
    @Override
    public final void inject(NeoHealthGoService neoHealthGoService) {
      neoHealthGoService.packetReceiver = createPacketReceiver();
      neoHealthGoService.userDetails = createUserDetails();
      // The day mapper and the detailed mapper below each get a separate BodyMetricFactory, so
      // each also has its own unit converter and definition repositories.
      ActivityForDayMapper activityForDayMapper = new ActivityForDayMapper();
      activityForDayMapper.bodyMetricFactory = createBodyMetricFactory();
      neoHealthGoService.activityForDayMapper = activityForDayMapper;
      neoHealthGoService.bodyMetricDataMapper = createBodyMetricDataMapper();
      DetailedActivityForDayMapper detailedActivityForDayMapper = new DetailedActivityForDayMapper();
      detailedActivityForDayMapper.bodyMetricFactory = createBodyMetricFactory();
      neoHealthGoService.detailedActivityForDayMapper = detailedActivityForDayMapper;
      neoHealthGoService.jStyleActivityInteractor = createJStyleActivityInteractor();
      // The bus comes from the module's generated provider. The packet receiver asked the module
      // for it separately, so whether both hold one bus depends on what the module returns for
      // each call.
      neoHealthGoService.jStyleServiceBus = JStyleServiceModule_ProvidesJStyleServiceBusFactory.providesJStyleServiceBus(jStyleServiceModule);
      neoHealthGoService.analyticsInteractor = createAnalyticsInteractor();
      // getContext feeds the service's context and every ClubFeatures here, while every
      // UserDetails uses getApplicationContext instead.
      Context context = applicationComponent.getContext();
      // A null context throws here after the earlier fields are already set, leaving the service
      // partly injected.
      Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
      neoHealthGoService.context = context;
      NeoHealthGo neoHealthGo = new NeoHealthGo();
      neoHealthGo.clubFeatures = createClubFeatures();
      PackageManager packageManager = applicationComponent.getPackageManager();
      Objects.requireNonNull(packageManager, "Cannot return null from a non-@Nullable component method");
      neoHealthGo.packageManager = packageManager;
      neoHealthGo.userDetails = createUserDetails();
      ResourceRetriever resourceRetriever = applicationComponent.getResourceRetriever();
      Objects.requireNonNull(resourceRetriever, "Cannot return null from a non-@Nullable component method");
      neoHealthGo.resourceRetriever = resourceRetriever;
      neoHealthGoService.neoHealthGo = neoHealthGo;
    }

    @Override
    public final void inject(JStyleService jStyleService) {
      jStyleService.packetReceiver = createPacketReceiver();
      jStyleService.userDetails = createUserDetails();
      ActivityForDayMapper activityForDayMapper = new ActivityForDayMapper();
      activityForDayMapper.bodyMetricFactory = createBodyMetricFactory();
      jStyleService.activityForDayMapper = activityForDayMapper;
      jStyleService.bodyMetricDataMapper = createBodyMetricDataMapper();
      DetailedActivityForDayMapper detailedActivityForDayMapper = new DetailedActivityForDayMapper();
      detailedActivityForDayMapper.bodyMetricFactory = createBodyMetricFactory();
      jStyleService.detailedActivityForDayMapper = detailedActivityForDayMapper;
      jStyleService.jStyleActivityInteractor = createJStyleActivityInteractor();
      jStyleService.jStyleServiceBus = JStyleServiceModule_ProvidesJStyleServiceBusFactory.providesJStyleServiceBus(jStyleServiceModule);
      jStyleService.analyticsInteractor = createAnalyticsInteractor();
      Context context = applicationComponent.getContext();
      Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
      jStyleService.context = context;
    }

    /**
     * Each call reads the velocity, distance and weight units, and throws NullPointerException at
     * the first one that is null.
     */
    public final ActivityMapper createActivityMapper() {
      ActivityMapper activityMapper = new ActivityMapper();
      VelocityUnit velocityUnit = applicationComponent.getVelocityUnit();
      Objects.requireNonNull(velocityUnit, "Cannot return null from a non-@Nullable component method");
      activityMapper.velocityUnit = velocityUnit;
      DistanceUnit distanceUnit = applicationComponent.getDistanceUnit();
      Objects.requireNonNull(distanceUnit, "Cannot return null from a non-@Nullable component method");
      activityMapper.distanceUnit = distanceUnit;
      WeightUnit weightUnit = applicationComponent.getWeightUnit();
      Objects.requireNonNull(weightUnit, "Cannot return null from a non-@Nullable component method");
      activityMapper.weightUnit = weightUnit;
      return activityMapper;
    }

    /**
     * Per result, five UserDetails and two ClubFeatures, each made by its own create call; the
     * context is checked before the interactor is constructed with it.
     */
    public final AnalyticsInteractor createAnalyticsInteractor() {
      Context context = applicationComponent.getContext();
      Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
      AnalyticsInteractor analyticsInteractor = new AnalyticsInteractor(context);
      analyticsInteractor.userDetails = createUserDetails();
      analyticsInteractor.clubFeatures = createClubFeatures();
      GoalRetrieveInteractor goalRetrieveInteractor = new GoalRetrieveInteractor();
      ResourceRetriever resourceRetriever = applicationComponent.getResourceRetriever();
      Objects.requireNonNull(resourceRetriever, "Cannot return null from a non-@Nullable component method");
      goalRetrieveInteractor.resourceRetriever = resourceRetriever;
      ClubGoalRepository clubGoalRepository = new ClubGoalRepository();
      ClubGoalMapper clubGoalMapper = new ClubGoalMapper();
      clubGoalMapper.userDetails = createUserDetails();
      clubGoalRepository.clubGoalMapper = clubGoalMapper;
      clubGoalRepository.userDetails = createUserDetails();
      goalRetrieveInteractor.clubGoalRepository = clubGoalRepository;
      goalRetrieveInteractor.clubFeatures = createClubFeatures();
      analyticsInteractor.goalRetrieveInteractor = goalRetrieveInteractor;
      return analyticsInteractor;
    }

    public final BodyMetricDataMapper createBodyMetricDataMapper() {
      BodyMetricDataMapper bodyMetricDataMapper = new BodyMetricDataMapper();
      Objects.requireNonNull(applicationComponent.getBodyMetricDataMapper(), "Cannot return null from a non-@Nullable component method");
      new BodyMetricMapper().unitSystemConverter = createBodyMetricUnitSystemConverter();
      createUserDetails();
      return bodyMetricDataMapper;
    }

    /**
     * The factory's converter and its definition repository are separate objects, even though the
     * converter also carries a definition repository of its own.
     */
    public final BodyMetricFactory createBodyMetricFactory() {
      BodyMetricFactory bodyMetricFactory = new BodyMetricFactory();
      bodyMetricFactory.bodyMetricUnitSystemConverter = createBodyMetricUnitSystemConverter();
      bodyMetricFactory.userDetails = createUserDetails();
      BodyMetricDefinitionRepository bodyMetricDefinitionRepository = new BodyMetricDefinitionRepository();
      bodyMetricDefinitionRepository.bodyMetricDefinitionMapper = new BodyMetricDefinitionMapper();
      bodyMetricFactory.bodyMetricDefinitionRepository = bodyMetricDefinitionRepository;
      return bodyMetricFactory;
    }

    /**
     * Holds two different UserDetails, one inside the DistanceConverter and one on the converter
     * itself, plus a new WeightConverter and a new definition repository on each call.
     */
    public final BodyMetricUnitSystemConverter createBodyMetricUnitSystemConverter() {
      BodyMetricUnitSystemConverter bodyMetricUnitSystemConverter = new BodyMetricUnitSystemConverter();
      bodyMetricUnitSystemConverter.weightConverter = new WeightConverter();
      DistanceConverter distanceConverter = new DistanceConverter();
      distanceConverter.userDetails = createUserDetails();
      bodyMetricUnitSystemConverter.distanceConverter = distanceConverter;
      BodyMetricDefinitionRepository bodyMetricDefinitionRepository = new BodyMetricDefinitionRepository();
      bodyMetricDefinitionRepository.bodyMetricDefinitionMapper = new BodyMetricDefinitionMapper();
      bodyMetricUnitSystemConverter.bodyMetricDefinitionRepository = bodyMetricDefinitionRepository;
      bodyMetricUnitSystemConverter.userDetails = createUserDetails();
      return bodyMetricUnitSystemConverter;
    }

    /**
     * Uses getContext for the features, while the nested UserDetails takes getApplicationContext
     * through createUserDetails.
     */
    public final ClubFeatures createClubFeatures() {
      ClubFeatures clubFeatures = new ClubFeatures();
      Context context = applicationComponent.getContext();
      Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
      clubFeatures.context = context;
      clubFeatures.userDetails = createUserDetails();
      return clubFeatures;
    }

    /**
     * Builds three ActivityMapper instances and two ActivityRepository instances, and reads the
     * distance unit twice. The factory and the interactor each get the model through a separate
     * call to the module provider.
     */
    public final JStyleActivityInteractor createJStyleActivityInteractor() {
      JStyleActivityInteractor jStyleActivityInteractor = new JStyleActivityInteractor();
      ActivityRepository activityRepository = new ActivityRepository();
      activityRepository.activityMapper = createActivityMapper();
      jStyleActivityInteractor.activityRepository = activityRepository;
      ActivityDataMapper activityDataMapper = new ActivityDataMapper();
      activityDataMapper.activityMapper = createActivityMapper();
      jStyleActivityInteractor.activityDataMapper = activityDataMapper;
      DistanceUnit distanceUnit = applicationComponent.getDistanceUnit();
      Objects.requireNonNull(distanceUnit, "Cannot return null from a non-@Nullable component method");
      jStyleActivityInteractor.distanceUnit = distanceUnit;
      JStyleActivityFactory jStyleActivityFactory = new JStyleActivityFactory();
      ActivityRepository activityRepository1 = new ActivityRepository();
      activityRepository1.activityMapper = createActivityMapper();
      jStyleActivityFactory.activityRepository = activityRepository1;
      jStyleActivityFactory.userDetails = createUserDetails();
      DistanceUnit distanceUnit1 = applicationComponent.getDistanceUnit();
      Objects.requireNonNull(distanceUnit1, "Cannot return null from a non-@Nullable component method");
      jStyleActivityFactory.distanceUnit = distanceUnit1;
      VelocityUnit velocityUnit = applicationComponent.getVelocityUnit();
      Objects.requireNonNull(velocityUnit, "Cannot return null from a non-@Nullable component method");
      jStyleActivityFactory.velocityUnit = velocityUnit;
      DistanceConverter distanceConverter = new DistanceConverter();
      distanceConverter.userDetails = createUserDetails();
      jStyleActivityFactory.distanceConverter = distanceConverter;
      jStyleActivityFactory.model = JStyleServiceModule_ProvidesModelFactory.providesModel(jStyleServiceModule);
      jStyleActivityInteractor.jStyleActivityFactory = jStyleActivityFactory;
      jStyleActivityInteractor.model = JStyleServiceModule_ProvidesModelFactory.providesModel(jStyleServiceModule);
      return jStyleActivityInteractor;
    }

    /**
     * The daily-activity decoder comes from the module and is null-checked, while the detailed
     * decoder is constructed here directly.
     */
    public final PacketReceiver createPacketReceiver() {
      PacketReceiver packetReceiver = new PacketReceiver();
      ActivityForDayDecoder activityForDayDecoder = jStyleServiceModule.provideActivityForDayDecoder();
      Objects.requireNonNull(activityForDayDecoder, "Cannot return null from a non-@Nullable @Provides method");
      packetReceiver.activityForDayDecoder = activityForDayDecoder;
      packetReceiver.detailedActivityForDayDecoder = new DetailedActivityForDayDecoder();
      packetReceiver.jStyleServiceBus = JStyleServiceModule_ProvidesJStyleServiceBusFactory.providesJStyleServiceBus(jStyleServiceModule);
      return packetReceiver;
    }

    /**
     * Returns a new object on each call. The application context and the resource retriever are
     * null-checked before assignment, so a missing one makes every create method that calls this
     * fail.
     */
    public final UserDetails createUserDetails() {
      UserDetails userDetails = new UserDetails();
      Context context = applicationComponent.getApplicationContext();
      Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
      userDetails.context = context;
      ResourceRetriever resourceRetriever = applicationComponent.getResourceRetriever();
      Objects.requireNonNull(resourceRetriever, "Cannot return null from a non-@Nullable component method");
      userDetails.resourceRetriever = resourceRetriever;
      userDetails.weightConverter = new WeightConverter();
      return userDetails;
    }
  }

  /**
   * Only the application component is required, and the module field may be left null.
   */
  public static final class Builder {
    public JStyleServiceModule module;

    public ApplicationComponent applicationComponent;

    public final JStyleServiceComponent build() {
      // A missing module is replaced by a new default JStyleServiceModule, so a caller needs to
      // set it only to supply a different one.
      if (module == null) {
        module = new JStyleServiceModule();
      }
      // Fails with an exception when no application component was set.
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new JStyleServiceComponentImpl(module, applicationComponent);
    }
  }
}
