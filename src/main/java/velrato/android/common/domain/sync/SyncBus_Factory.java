/*
 * Dagger Factory returning a newly constructed SyncBus on each get call, so callers never receive
 * the same bus from it.
 */
package velrato.android.common.domain.sync;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SyncBus_Factory implements Factory {
    public static final class InstanceHolder {}
  
  @Override
  public final Object get() {
    return new SyncBus();
  }
}
