/*
 * Dagger factory for AchievementDefinitionDataMapper: get builds a new mapper through its
 * no-argument constructor on every call, so two requests never receive the same object.
 */
package velrato.android.features.achievements.domain.db.achievementdefinition;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AchievementDefinitionDataMapper_Factory
    implements Factory<AchievementDefinitionDataMapper> {
  @Override
  public AchievementDefinitionDataMapper get() {
    return new AchievementDefinitionDataMapper();
  }

  public static final class InstanceHolder {
  }
}
