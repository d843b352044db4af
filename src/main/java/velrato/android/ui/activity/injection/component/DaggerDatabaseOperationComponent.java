/*
 * Builds the object graph for moving activities, drawing every shared dependency from one
 * ApplicationComponent. Builder checks that the component was set and passes it to
 * DatabaseOperationComponentImpl, which keeps it as its only state. The provider methods create
 * fresh objects on every call with no caching, and inject wires MoveActivitiesInteractor from
 * them. Each value read from the application component goes through Objects.requireNonNull, so a
 * null there stops the call with a NullPointerException carrying the fixed message.
 */
package velrato.android.ui.activity.injection.component;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

import velrato.android.activity_core.domain.db.activity.ActivityDataMapper;
import velrato.android.activity_core.domain.db.activity.ActivityRepository;
import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionRepository;
import velrato.android.activity_core.domain.db.activityinstruction.ActivityInstructionRepository;
import velrato.android.activity_core.domain.model.activity.ActivityDurationCalculator;
import velrato.android.activity_core.domain.model.activity.ActivityMapper;
import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinitionMapper;
import velrato.android.activity_core.domain.model.activityinfo.ActivityCalorieCalculator;
import velrato.android.activity_core.domain.model.activityinfo.ActivityInfoRepository;
import velrato.android.common.data.unit.DistanceUnit;
import velrato.android.common.data.unit.VelocityUnit;
import velrato.android.common.data.unit.WeightUnit;
import velrato.android.common.domain.UserDetails;
import velrato.android.common.domain.conversion.WeightConverter;
import velrato.android.common.injection.component.ApplicationComponent;
import velrato.android.common.presentation.resource.ResourceRetriever;
import velrato.android.ui.activity.domain.model.activity.MoveActivitiesInteractor;

import java.util.Objects;

@DaggerGenerated
public final class DaggerDatabaseOperationComponent {

  public static final class Builder {
    /**
     * Must be assigned before build(); it is a plain public field with no setter, and build()
     * fails through checkBuilderRequirement while it is still null.
     */
    public ApplicationComponent applicationComponent;

    public final DatabaseOperationComponent build() {
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new DatabaseOperationComponentImpl(applicationComponent);
    }
  }

  public static final class DatabaseOperationComponentImpl implements DatabaseOperationComponent {
    public final ApplicationComponent applicationComponent;

    public DatabaseOperationComponentImpl(ApplicationComponent applicationComponentParam) {
      this.applicationComponent = applicationComponentParam;
    }

    /**
     * Each call makes a new UserDetails with its own WeightConverter, so callers never share one;
     * the context is read before the resource retriever, so a null context fails first.
     */
    public final UserDetails userDetails() {
      UserDetails details = new UserDetails();
      Context context = applicationComponent.getDefaultContext();
      Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
      details.context = context;
      ResourceRetriever retriever = applicationComponent.getResourceRetriever();
      Objects.requireNonNull(retriever, "Cannot return null from a non-@Nullable component method");
      details.resourceRetriever = retriever;
      details.weightConverter = new WeightConverter();
      return details;
    }

    /**
     * Calls userDetails() internally, so every calculator gets a fresh UserDetails plus a
     * WeightConverter separate from the one inside those details.
     */
    public final ActivityCalorieCalculator activityCalorieCalculator() {
      ActivityCalorieCalculator calculator = new ActivityCalorieCalculator();
      calculator.userDetails = userDetails();
      calculator.weightConverter = new WeightConverter();
      calculator.activityDurationCalculator = new ActivityDurationCalculator();
      return calculator;
    }

    /**
     * Reads the velocity, distance and weight units from the application component on every call,
     * checking them in that order; the first null stops the method.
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
     * Assigns database, activityInfoRepository, activityCalorieCalculator and activityDataMapper
     * on the interactor in that order. A null database fails before any field is set, but a null
     * unit at the first activityMapper() call fails after database is already assigned, leaving
     * the interactor partly injected.
     */
    @Override
    public final void inject(MoveActivitiesInteractor moveActivitiesInteractor) {
      SQLiteDatabase database = applicationComponent.getDatabase();
      Objects.requireNonNull(database, "Cannot return null from a non-@Nullable component method");
      moveActivitiesInteractor.database = database;
      // Repository tree: ActivityInfoRepository holds an ActivityRepository with its own mapper,
      // an ActivityDefinitionRepository whose mapper gets new UserDetails, and a plain
      // ActivityInstructionRepository.
      ActivityInfoRepository activityInfoRepository = new ActivityInfoRepository();
      ActivityRepository activityRepository = new ActivityRepository();
      activityRepository.activityMapper = activityMapper();
      activityInfoRepository.activityRepository = activityRepository;
      ActivityDefinitionRepository activityDefinitionRepository = new ActivityDefinitionRepository();
      ActivityDefinitionMapper activityDefinitionMapper = new ActivityDefinitionMapper();
      activityDefinitionMapper.userDetails = userDetails();
      activityDefinitionRepository.activityDefinitionMapper = activityDefinitionMapper;
      activityInfoRepository.activityDefinitionRepository = activityDefinitionRepository;
      activityInfoRepository.activityInstructionRepository = new ActivityInstructionRepository();
      // Result unused; only the null checks it runs take effect.
      activityCalorieCalculator();
      moveActivitiesInteractor.activityInfoRepository = activityInfoRepository;
      moveActivitiesInteractor.activityCalorieCalculator = activityCalorieCalculator();
      // This ActivityMapper is a new instance, distinct from the one inside activityRepository,
      // though both read their units from the same application component.
      ActivityDataMapper activityDataMapper = new ActivityDataMapper();
      activityDataMapper.activityMapper = activityMapper();
      moveActivitiesInteractor.activityDataMapper = activityDataMapper;
      // Results unused; only the null checks they run take effect.
      userDetails();
      new ActivityRepository().activityMapper = activityMapper();
    }
  }
}
