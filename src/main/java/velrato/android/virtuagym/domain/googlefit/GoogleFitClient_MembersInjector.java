/*
 * Implements Dagger's MembersInjector, which receives an existing GoogleFitClient and fills its
 * injected members; no qualifier values are set.
 */
package velrato.android.virtuagym.domain.googlefit;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class GoogleFitClient_MembersInjector implements MembersInjector {
  @Override
  public final void injectMembers(Object instance) {
    // The cast throws ClassCastException when the caller passes an object of any other type.
    GoogleFitClient client = (GoogleFitClient) instance;
    throw null;
  }
}
