/*
 * Supplies RecentSearchDataMapper objects to Dagger through the raw Factory interface, with no
 * scope or qualifier metadata.
 */
package velrato.android.virtuagym.domain.db.recentsearch;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RecentSearchDataMapper_Factory implements Factory {
  @Override
  public final Object get() {
    // Each call builds a new mapper with the no-argument constructor, so nothing is cached.
    return new RecentSearchDataMapper();
  }

  public static final class InstanceHolder {
  }
}
