/*
 * Implements Dagger's MembersInjector for field injection into an already constructed
 * GoogleFitActivityInteractor, with empty qualifier metadata.
 */
package velrato.android.virtuagym.domain.googlefit;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class GoogleFitActivityInteractor_MembersInjector implements MembersInjector {
  @Override
  public final void injectMembers(Object instance) {
    // The raw interface accepts any Object, so passing anything other than a
    // GoogleFitActivityInteractor fails here with ClassCastException.
    GoogleFitActivityInteractor interactor = (GoogleFitActivityInteractor) instance;
    throw null;
  }
}
