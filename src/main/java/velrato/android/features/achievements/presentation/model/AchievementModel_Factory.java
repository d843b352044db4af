/*
 * Dagger Factory binding for AchievementModel, declared with empty qualifier and scope metadata;
 * the class keeps no fields and takes no dependencies.
 */
package velrato.android.features.achievements.presentation.model;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AchievementModel_Factory implements Factory<AchievementModel> {
  @Override
  public AchievementModel get() {
    throw null;
  }
}
