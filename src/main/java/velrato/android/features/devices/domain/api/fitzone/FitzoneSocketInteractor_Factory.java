/*
 * Dagger Factory binding for FitzoneSocketInteractor, declared with empty qualifier and scope
 * metadata; the class keeps no fields and takes no constructor dependencies.
 */
package velrato.android.features.devices.domain.api.fitzone;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class FitzoneSocketInteractor_Factory implements Factory<FitzoneSocketInteractor> {
  @Override
  public FitzoneSocketInteractor get() {
    new FitzoneSocketInteractor();
    throw null;
  }
}
