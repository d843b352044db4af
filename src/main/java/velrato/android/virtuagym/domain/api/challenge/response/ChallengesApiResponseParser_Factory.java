/*
 * Supplies ChallengesApiResponseParser through Dagger's Factory interface; get() takes no
 * dependencies and returns a newly constructed parser each time it is called.
 */
package velrato.android.virtuagym.domain.api.challenge.response;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ChallengesApiResponseParser_Factory implements Factory {
  @Override
  public final Object get() {
    return new ChallengesApiResponseParser();
  }

  public static final class InstanceHolder {
  }
}
