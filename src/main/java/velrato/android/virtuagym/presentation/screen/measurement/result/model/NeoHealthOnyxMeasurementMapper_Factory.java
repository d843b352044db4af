/*
 * Dagger Factory for NeoHealthOnyxMeasurementMapper, declaring the mapper as an injectable type
 * whose instances are requested through the get() method of the Factory interface.
 */
package velrato.android.virtuagym.presentation.screen.measurement.result.model;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NeoHealthOnyxMeasurementMapper_Factory implements Factory<NeoHealthOnyxMeasurementMapper> {
    @Override
    public NeoHealthOnyxMeasurementMapper get() {
        throw null;
    }
}
