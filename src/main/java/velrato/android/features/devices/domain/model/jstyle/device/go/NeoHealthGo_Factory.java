/*
 * Registers NeoHealthGo with Dagger as a Factory binding carrying no qualifier or scope; the class
 * stores no fields or providers.
 */
package velrato.android.features.devices.domain.model.jstyle.device.go;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class NeoHealthGo_Factory implements Factory<NeoHealthGo> {
  @Override
  public NeoHealthGo get() {
    throw null;
  }
}
