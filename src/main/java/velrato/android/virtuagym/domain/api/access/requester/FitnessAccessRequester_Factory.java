/*
 * Dagger Factory meant to supply the fitness access requester, but get() always throws, so
 * resolving this binding fails.
 */
package velrato.android.virtuagym.domain.api.access.requester;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FitnessAccessRequester_Factory implements Factory {
  @Override
  public final Object get() {
    // Always throws a NullPointerException.
    throw null;
  }
}
