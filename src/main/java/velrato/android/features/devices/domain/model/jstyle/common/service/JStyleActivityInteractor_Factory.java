/*
 * Dagger Factory binding for JStyleActivityInteractor with empty qualifier and scope metadata; the
 * class holds no fields and receives no constructor dependencies.
 */
package velrato.android.features.devices.domain.model.jstyle.common.service;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class JStyleActivityInteractor_Factory
    implements Factory<JStyleActivityInteractor> {
  @Override
  public JStyleActivityInteractor get() {
    throw null;
  }
}
