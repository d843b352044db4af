/*
 * Supplies ChallengeMapper objects to Dagger: every get() call builds a new one through the
 * no-argument constructor, and the nested InstanceHolder holds nothing.
 */
package velrato.android.virtuagym.domain.model.challenge;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ChallengeMapper_Factory implements Factory {
  @Override
  public final Object get() {
    return new ChallengeMapper();
  }

  public static final class InstanceHolder {}
}
