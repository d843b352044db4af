/*
 * Implements Dagger's raw Factory interface with no scope or qualifier values, exposing this
 * binding only through get.
 */
package velrato.android.virtuagym.domain.db.group;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GroupRepository_Factory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
