/*
 * Implements Dagger's MembersInjector, which takes an already built GoogleFitInteractor and fills
 * its injected members; qualifier metadata is empty.
 */
package velrato.android.virtuagym.domain.googlefit;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class GoogleFitInteractor_MembersInjector implements MembersInjector {
  @Override
  public final void injectMembers(Object instance) {
    // Because the parameter is a raw Object, any other type reaching this cast fails with
    // ClassCastException.
    GoogleFitInteractor interactor = (GoogleFitInteractor) instance;
    throw null;
  }
}
