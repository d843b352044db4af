/*
 * Supplies NeoHealthGoServiceBus objects to Dagger's generated graph as an unqualified, unscoped
 * Factory binding with no dependencies.
 */
package velrato.android.features.devices.domain.model.jstyle.device.go;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class NeoHealthGoServiceBus_Factory implements Factory<NeoHealthGoServiceBus> {
  @Override
  public NeoHealthGoServiceBus get() {
    // Builds a new bus on each call, so two calls give two separate objects unless a caller shares
    // one.
    return new NeoHealthGoServiceBus();
  }

  public static final class InstanceHolder {
  }
}
