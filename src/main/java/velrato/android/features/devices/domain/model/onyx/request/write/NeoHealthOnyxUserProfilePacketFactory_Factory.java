/*
 * Dagger factory binding for NeoHealthOnyxUserProfilePacketFactory, marked with empty qualifier
 * and scope metadata and offering a no-argument get method.
 */
package velrato.android.features.devices.domain.model.onyx.request.write;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class NeoHealthOnyxUserProfilePacketFactory_Factory implements Factory<NeoHealthOnyxUserProfilePacketFactory> {
  @Override
  public final NeoHealthOnyxUserProfilePacketFactory get() {
    throw null;
  }
}
