/*
 * Dagger Factory for NeoHealthOnyxMeasurementModel. get() first reads the model's static
 * measurementKeys field, and that read forces NeoHealthOnyxMeasurementModel's class initialisation
 * the first time it runs.
 */
package velrato.android.virtuagym.presentation.screen.measurement.result.model;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NeoHealthOnyxMeasurementModel_Factory implements Factory<NeoHealthOnyxMeasurementModel> {
    @Override
    public NeoHealthOnyxMeasurementModel get() {
        Object measurementKeys = NeoHealthOnyxMeasurementModel.measurementKeys;
        throw null;
    }
}
