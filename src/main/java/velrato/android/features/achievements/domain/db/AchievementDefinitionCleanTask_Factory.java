/*
 * Dagger factory class registered for AchievementDefinitionCleanTask, carrying the generated,
 * qualifier and scope metadata annotations Dagger uses while assembling components.
 */
package velrato.android.features.achievements.domain.db;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AchievementDefinitionCleanTask_Factory
    implements Factory<AchievementDefinitionCleanTask> {
  @Override
  public AchievementDefinitionCleanTask get() {
    throw null;
  }
}
