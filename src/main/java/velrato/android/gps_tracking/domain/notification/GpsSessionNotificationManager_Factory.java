/*
 * Declares GpsSessionNotificationManager as a Dagger Factory binding, the provider object the
 * graph calls through get() when a dependent needs that manager.
 */
package velrato.android.gps_tracking.domain.notification;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GpsSessionNotificationManager_Factory implements Factory<GpsSessionNotificationManager> {
  @Override
  public final GpsSessionNotificationManager get() {
    throw null;
  }
}
