/*
 * Dagger factory for NetworkDetector whose get creates a new detector on every call using the
 * no-argument constructor, caching nothing.
 */
package velrato.android.common.data.network;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class NetworkDetector_Factory implements Factory<NetworkDetector> {
  @Override
  public final NetworkDetector get() {
    return new NetworkDetector();
  }
}
