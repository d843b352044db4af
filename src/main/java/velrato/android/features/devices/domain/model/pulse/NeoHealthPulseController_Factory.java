/*
 * Dagger factory for NeoHealthPulseController: each get call constructs a new controller through
 * its no-argument constructor, so callers never share one instance through this factory.
 */
package velrato.android.features.devices.domain.model.pulse;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class NeoHealthPulseController_Factory implements Factory<NeoHealthPulseController> {
  @Override
  public final NeoHealthPulseController get() {
    return new NeoHealthPulseController();
  }

  public static final class InstanceHolder {
  }
}
