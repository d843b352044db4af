/*
 * Registers NeoHealthOnyx with Dagger as a Factory binding carrying no qualifier or scope; the
 * class stores no fields or providers.
 */
package velrato.android.features.devices.domain.model.onyx.model;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class NeoHealthOnyx_Factory implements Factory<NeoHealthOnyx> {
  @Override
  public NeoHealthOnyx get() {
    throw null;
  }
}
