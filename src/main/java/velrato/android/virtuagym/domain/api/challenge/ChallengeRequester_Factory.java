/*
 * Dagger Factory meant to supply the challenge requester, but get() always throws, so any
 * resolution through this factory fails.
 */
package velrato.android.virtuagym.domain.api.challenge;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ChallengeRequester_Factory implements Factory {
  @Override
  public final Object get() {
    // Always throws a NullPointerException.
    throw null;
  }
}
