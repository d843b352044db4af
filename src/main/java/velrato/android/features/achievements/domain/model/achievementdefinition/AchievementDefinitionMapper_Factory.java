/*
 * Dagger factory for AchievementDefinitionMapper: each get call returns a newly constructed
 * mapper, so the binding is unscoped and two requests never get one instance.
 */
package velrato.android.features.achievements.domain.model.achievementdefinition;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AchievementDefinitionMapper_Factory
    implements Factory<AchievementDefinitionMapper> {
  @Override
  public AchievementDefinitionMapper get() {
    return new AchievementDefinitionMapper();
  }

  public static final class InstanceHolder {
  }
}
