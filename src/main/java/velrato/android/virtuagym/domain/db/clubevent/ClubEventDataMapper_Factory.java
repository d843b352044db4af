/*
 * Supplies ClubEventDataMapper objects to Dagger through the raw Factory interface, with no scope
 * or qualifier metadata.
 */
package velrato.android.virtuagym.domain.db.clubevent;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ClubEventDataMapper_Factory implements Factory {
  @Override
  public final Object get() {
    // A fresh mapper is built on every call, since the constructor takes no arguments and nothing
    // is stored.
    return new ClubEventDataMapper();
  }

  public static final class InstanceHolder {
  }
}
