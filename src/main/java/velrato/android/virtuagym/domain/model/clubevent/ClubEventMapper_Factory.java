/*
 * Supplies ClubEventMapper objects to Dagger: each get() call constructs a fresh instance with no
 * arguments, so nothing is cached, and InstanceHolder stays empty.
 */
package velrato.android.virtuagym.domain.model.clubevent;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ClubEventMapper_Factory implements Factory {
  @Override
  public final Object get() {
    return new ClubEventMapper();
  }

  public static final class InstanceHolder {}
}
