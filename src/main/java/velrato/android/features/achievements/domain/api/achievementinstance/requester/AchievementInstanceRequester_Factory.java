/*
 * Dagger factory class registered for AchievementInstanceRequester, marked with the generated,
 * qualifier and scope metadata annotations that Dagger consults when it builds components.
 */
package velrato.android.features.achievements.domain.api.achievementinstance.requester;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AchievementInstanceRequester_Factory
    implements Factory<AchievementInstanceRequester> {
  @Override
  public AchievementInstanceRequester get() {
    throw null;
  }
}
