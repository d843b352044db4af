/*
 * Dagger factory for AchievementInstanceMapper: each get call returns a newly constructed mapper,
 * so the binding is unscoped and no instance is reused.
 */
package velrato.android.features.achievements.domain.model.achievementinstance;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AchievementInstanceMapper_Factory implements Factory<AchievementInstanceMapper> {
  @Override
  public AchievementInstanceMapper get() {
    return new AchievementInstanceMapper();
  }

  public static final class InstanceHolder {
  }
}
