/*
 * Supplies SocialUpdateDataMapper objects to Dagger through the raw Factory interface, with empty
 * scope and qualifier metadata.
 */
package velrato.android.virtuagym.domain.db.socialupdate;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SocialUpdateDataMapper_Factory implements Factory {
  @Override
  public final Object get() {
    // Returns a distinct instance on every call, so two callers never hold the same mapper.
    return new SocialUpdateDataMapper();
  }

  public static final class InstanceHolder {
  }
}
