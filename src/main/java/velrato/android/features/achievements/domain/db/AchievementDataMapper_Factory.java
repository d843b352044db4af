/*
 * Dagger factory for AchievementDataMapper: get calls the no-argument constructor each time, so
 * every request receives its own mapper and none is cached here.
 */
package velrato.android.features.achievements.domain.db;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AchievementDataMapper_Factory implements Factory<AchievementDataMapper> {
  @Override
  public AchievementDataMapper get() {
    return new AchievementDataMapper();
  }

  public static final class InstanceHolder {
  }
}
