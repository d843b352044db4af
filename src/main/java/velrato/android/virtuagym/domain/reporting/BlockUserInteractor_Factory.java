/*
 * Supplies BlockUserInteractor objects to Dagger: get() builds a fresh instance with no arguments
 * on each call, so no instance is shared, and InstanceHolder is empty.
 */
package velrato.android.virtuagym.domain.reporting;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BlockUserInteractor_Factory implements Factory {
  @Override
  public final Object get() {
    return new BlockUserInteractor();
  }

  public static final class InstanceHolder {}
}
