/*
 * Dagger Factory binding for NeoHealthGoCommandFactory with empty qualifier and scope metadata;
 * the class holds no fields and receives no constructor dependencies.
 */
package velrato.android.features.devices.domain.model.jstyle.device.go;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class NeoHealthGoCommandFactory_Factory
    implements Factory<NeoHealthGoCommandFactory> {
  @Override
  public NeoHealthGoCommandFactory get() {
    throw null;
  }
}
