/*
 * Supplies GroupDataMapper objects to Dagger through the raw Factory interface, with empty scope
 * and qualifier metadata.
 */
package velrato.android.virtuagym.domain.db.group;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GroupDataMapper_Factory implements Factory {
  @Override
  public final Object get() {
    // Every call builds a new mapper; nothing is cached on the factory.
    return new GroupDataMapper();
  }

  public static final class InstanceHolder {
  }
}
