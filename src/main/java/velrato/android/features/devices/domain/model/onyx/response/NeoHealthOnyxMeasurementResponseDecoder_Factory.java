/*
 * Dagger factory binding for NeoHealthOnyxMeasurementResponseDecoder, carrying empty qualifier and
 * scope metadata and exposing only a no-argument get method to its callers.
 */
package velrato.android.features.devices.domain.model.onyx.response;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class NeoHealthOnyxMeasurementResponseDecoder_Factory implements Factory<NeoHealthOnyxMeasurementResponseDecoder> {
  @Override
  public final NeoHealthOnyxMeasurementResponseDecoder get() {
    throw null;
  }
}
