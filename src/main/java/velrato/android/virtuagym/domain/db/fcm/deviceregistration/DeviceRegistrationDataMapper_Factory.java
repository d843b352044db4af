/*
 * Supplies DeviceRegistrationDataMapper objects to Dagger through the raw Factory interface, with
 * empty scope and qualifier metadata annotations.
 */
package velrato.android.virtuagym.domain.db.fcm.deviceregistration;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DeviceRegistrationDataMapper_Factory implements Factory {
  @Override
  public final Object get() {
    // Each call returns a distinct instance made with the no-argument constructor, so callers
    // never share it.
    return new DeviceRegistrationDataMapper();
  }

  public static final class InstanceHolder {
  }
}
