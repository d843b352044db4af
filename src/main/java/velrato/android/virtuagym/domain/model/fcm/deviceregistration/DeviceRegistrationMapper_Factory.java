/*
 * Supplies DeviceRegistrationMapper objects to Dagger: get() calls the no-argument constructor
 * each time, so two calls yield two distinct instances; InstanceHolder is empty.
 */
package velrato.android.virtuagym.domain.model.fcm.deviceregistration;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DeviceRegistrationMapper_Factory implements Factory {
  @Override
  public final Object get() {
    return new DeviceRegistrationMapper();
  }

  public static final class InstanceHolder {}
}
