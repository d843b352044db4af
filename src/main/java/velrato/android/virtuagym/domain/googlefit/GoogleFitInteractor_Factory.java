/*
 * Declares a Dagger Factory with no scope or qualifier metadata, whose get method is the single
 * request point for this binding.
 */
package velrato.android.virtuagym.domain.googlefit;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GoogleFitInteractor_Factory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
