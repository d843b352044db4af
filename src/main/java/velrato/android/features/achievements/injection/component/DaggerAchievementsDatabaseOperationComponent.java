/*
 * Component that injects database replace operations: each inject call gives the operation its own
 * newly built mapper, for definitions and instances respectively. Its Builder requires an
 * ApplicationComponent before building, but the resulting component keeps no reference to it.
 */
package velrato.android.features.achievements.injection.component;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

import velrato.android.common.injection.component.ApplicationComponent;
import velrato.android.features.achievements.domain.db.achievementdefinition.operation.ReplaceAchievementDefinition;
import velrato.android.features.achievements.domain.db.achievementinstance.operation.ReplaceAchievementInstance;
import velrato.android.features.achievements.domain.model.achievementdefinition.AchievementDefinitionMapper;
import velrato.android.features.achievements.domain.model.achievementinstance.AchievementInstanceMapper;

@DaggerGenerated
public final class DaggerAchievementsDatabaseOperationComponent {
  public static final class AchievementsDatabaseOperationComponentImpl
      implements AchievementsDatabaseOperationComponent {
    @Override
    public void injectDefinition(ReplaceAchievementDefinition definition) {
      // A new AchievementDefinitionMapper goes into each ReplaceAchievementDefinition, so
      // operations never share mapper state.
      definition.mapper = new AchievementDefinitionMapper();
    }

    @Override
    public void injectInstance(ReplaceAchievementInstance instance) {
      // Same pattern as injectDefinition: each ReplaceAchievementInstance gets its own new
      // AchievementInstanceMapper.
      instance.mapper = new AchievementInstanceMapper();
    }
  }

  public static final class Builder {
    public ApplicationComponent applicationComponent;

    public AchievementsDatabaseOperationComponent build() {
      // build throws when applicationComponent is null; the check runs before construction, and
      // the component it creates takes no arguments.
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new AchievementsDatabaseOperationComponentImpl();
    }
  }
}
