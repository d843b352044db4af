/*
 * Dagger factory class registered for AchievementDefinitionRequester, marked with the generated,
 * qualifier and scope metadata annotations that Dagger consults when it builds components.
 */
package velrato.android.features.achievements.domain.api.achievementdefinition.requester;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AchievementDefinitionRequester_Factory
    implements Factory<AchievementDefinitionRequester> {
  @Override
  public AchievementDefinitionRequester get() {
    throw null;
  }
}
