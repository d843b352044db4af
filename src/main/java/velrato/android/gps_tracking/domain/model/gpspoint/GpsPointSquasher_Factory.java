/*
 * Supplies GpsPointSquasher to the Dagger graph as a Factory; every get() constructs a new
 * squasher with its no-argument constructor, so no instance is reused.
 */
package velrato.android.gps_tracking.domain.model.gpspoint;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GpsPointSquasher_Factory implements Factory<GpsPointSquasher> {
  @Override
  public final GpsPointSquasher get() {
    return new GpsPointSquasher();
  }

  public static final class InstanceHolder {
  }
}
