/*
 * Dagger factory class registered for AchievementSyncTask, carrying the generated, qualifier and
 * scope metadata annotations Dagger reads when wiring components.
 */
package velrato.android.features.achievements.domain.sync;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AchievementSyncTask_Factory implements Factory<AchievementSyncTask> {
  @Override
  public AchievementSyncTask get() {
    throw null;
  }
}
