/*
 * Dagger-generated Factory for CheckInBarcodeDeleteInteractor; the component calls get() on it,
 * and the empty metadata annotations give the binding neither a qualifier nor a scope.
 */
package velrato.android.virtuagym.presentation.screen.checkinbarcode.show.model;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CheckInBarcodeDeleteInteractor_Factory implements Factory<CheckInBarcodeDeleteInteractor> {
    @Override
    public final CheckInBarcodeDeleteInteractor get() {
        throw null;
    }
}
