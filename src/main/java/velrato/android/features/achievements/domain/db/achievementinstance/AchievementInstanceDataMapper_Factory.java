/*
 * Dagger factory for AchievementInstanceDataMapper: get builds a new mapper through its
 * no-argument constructor on every call, so no instance is shared between requests.
 */
package velrato.android.features.achievements.domain.db.achievementinstance;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AchievementInstanceDataMapper_Factory
    implements Factory<AchievementInstanceDataMapper> {
  @Override
  public AchievementInstanceDataMapper get() {
    return new AchievementInstanceDataMapper();
  }

  public static final class InstanceHolder {
  }
}
