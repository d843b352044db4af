/*
 * Supplies AchievementAdapter objects to Dagger's generated graph as an unqualified, unscoped
 * Factory binding.
 */
package velrato.android.features.achievements.presentation.view;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@ScopeMetadata
@QualifierMetadata
public final class AchievementAdapter_Factory implements Factory<AchievementAdapter> {
  @Override
  public AchievementAdapter get() {
    // Builds a new adapter on each call; no instance is cached or shared by this factory.
    return new AchievementAdapter();
  }

  public static final class InstanceHolder {
  }
}
