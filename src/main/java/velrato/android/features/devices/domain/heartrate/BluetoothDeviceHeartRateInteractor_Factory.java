/*
 * Dagger Factory binding for BluetoothDeviceHeartRateInteractor with empty qualifier and scope
 * metadata; the class keeps no fields and receives no dependencies.
 */
package velrato.android.features.devices.domain.heartrate;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class BluetoothDeviceHeartRateInteractor_Factory
    implements Factory<BluetoothDeviceHeartRateInteractor> {
  @Override
  public BluetoothDeviceHeartRateInteractor get() {
    throw null;
  }
}
