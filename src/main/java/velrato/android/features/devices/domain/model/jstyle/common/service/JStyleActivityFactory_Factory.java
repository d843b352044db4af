/*
 * Registers JStyleActivityFactory with Dagger as a Factory binding carrying no qualifier or scope;
 * the class stores no fields or injected providers.
 */
package velrato.android.features.devices.domain.model.jstyle.common.service;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class JStyleActivityFactory_Factory implements Factory<JStyleActivityFactory> {
  @Override
  public JStyleActivityFactory get() {
    throw null;
  }
}
