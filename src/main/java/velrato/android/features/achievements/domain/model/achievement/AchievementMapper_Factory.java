/*
 * Dagger factory class registered for AchievementMapper, carrying the generated, qualifier and
 * scope metadata annotations Dagger reads when wiring components.
 */
package velrato.android.features.achievements.domain.model.achievement;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AchievementMapper_Factory implements Factory<AchievementMapper> {
  @Override
  public AchievementMapper get() {
    throw null;
  }
}
