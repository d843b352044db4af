/*
 * Dagger factory class registered for DownloadAchievementInstances, carrying the generated,
 * qualifier and scope metadata annotations Dagger reads when wiring components.
 */
package velrato.android.features.achievements.domain.sync;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class DownloadAchievementInstances_Factory
    implements Factory<DownloadAchievementInstances> {
  @Override
  public DownloadAchievementInstances get() {
    throw null;
  }
}
