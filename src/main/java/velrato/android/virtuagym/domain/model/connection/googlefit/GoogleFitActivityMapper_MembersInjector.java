/*
 * Implements Dagger's MembersInjector for GoogleFitActivityMapper through the raw interface, so
 * injectMembers receives its target as a plain Object.
 */
package velrato.android.virtuagym.domain.model.connection.googlefit;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GoogleFitActivityMapper_MembersInjector implements MembersInjector {
  @Override
  public final void injectMembers(Object instance) {
    // The cast throws ClassCastException for any other type, while a null argument passes through
    // it.
    GoogleFitActivityMapper mapper = (GoogleFitActivityMapper) instance;
    throw null;
  }
}
