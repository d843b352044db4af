/*
 * Implements Dagger's Factory contract for RecentSearchMapper via the raw Factory type, with
 * unchecked and raw-type warnings suppressed for the untyped get().
 */
package velrato.android.virtuagym.domain.model.recentsearch;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RecentSearchMapper_Factory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
