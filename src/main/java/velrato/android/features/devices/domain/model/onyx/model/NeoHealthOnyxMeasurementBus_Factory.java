/*
 * Supplies NeoHealthOnyxMeasurementBus objects to Dagger's generated graph as an unqualified,
 * unscoped Factory binding that needs no dependencies.
 */
package velrato.android.features.devices.domain.model.onyx.model;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class NeoHealthOnyxMeasurementBus_Factory
    implements Factory<NeoHealthOnyxMeasurementBus> {
  @Override
  public NeoHealthOnyxMeasurementBus get() {
    // Builds a new measurement bus on each call through its no-argument constructor; nothing is
    // cached or shared here.
    return new NeoHealthOnyxMeasurementBus();
  }

  public static final class InstanceHolder {
  }
}
