/*
 * Dagger factory class registered for AchievementInstanceCleanTask, carrying the generated,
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
public final class AchievementInstanceCleanTask_Factory
    implements Factory<AchievementInstanceCleanTask> {
  @Override
  public AchievementInstanceCleanTask get() {
    throw null;
  }
}
