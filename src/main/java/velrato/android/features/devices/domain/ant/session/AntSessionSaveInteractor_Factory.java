/*
 * Registers AntSessionSaveInteractor with Dagger as a Factory binding carrying no qualifier or
 * scope; the class stores no fields or injected providers.
 */
package velrato.android.features.devices.domain.ant.session;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@ScopeMetadata
@QualifierMetadata
public final class AntSessionSaveInteractor_Factory implements Factory<AntSessionSaveInteractor> {
  @Override
  public AntSessionSaveInteractor get() {
    throw null;
  }
}
