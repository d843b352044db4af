/*
 * Dagger factory class registered for AchievementRepository, carrying the generated, qualifier and
 * scope metadata annotations Dagger reads when wiring components.
 */
package velrato.android.features.achievements.domain.db;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AchievementRepository_Factory implements Factory<AchievementRepository> {
  @Override
  public AchievementRepository get() {
    throw null;
  }
}
