/*
 * Dagger Factory for HeartRateSessionNotificationManager, reached through get(); its empty scope
 * and qualifier metadata describe an unscoped binding with no qualifier attached to it.
 */
package velrato.android.features.heartrate.domain.notification;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class HeartRateSessionNotificationManager_Factory implements Factory<HeartRateSessionNotificationManager> {
  @Override
  public HeartRateSessionNotificationManager get() {
    throw null;
  }
}
