/*
 * Supplies AchievementBus objects to Dagger's generated graph as an unqualified, unscoped Factory
 * binding.
 */
package velrato.android.features.achievements.presentation;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@ScopeMetadata
@QualifierMetadata
public final class AchievementBus_Factory implements Factory<AchievementBus> {
  @Override
  public AchievementBus get() {
    // Builds a new AchievementBus on each call, so two calls yield two distinct objects.
    return new AchievementBus();
  }

  public static final class InstanceHolder {
  }
}
