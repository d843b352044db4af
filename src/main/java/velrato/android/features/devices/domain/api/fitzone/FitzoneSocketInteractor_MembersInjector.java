/*
 * Dagger MembersInjector for FitzoneSocketInteractor, the hook Dagger calls to set injected
 * members on an already built instance; it holds no providers.
 */
package velrato.android.features.devices.domain.api.fitzone;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class FitzoneSocketInteractor_MembersInjector
    implements MembersInjector<FitzoneSocketInteractor> {
  @Override
  public void injectMembers(FitzoneSocketInteractor instance) {
    throw null;
  }
}
