/*
 * Dagger-generated Factory for CheckInBarcodeCreateInteractor; the component asks it for instances
 * through get(), and its empty metadata records neither a qualifier nor a scope.
 */
package velrato.android.virtuagym.presentation.screen.checkinbarcode.create.model;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CheckInBarcodeCreateInteractor_Factory implements Factory<CheckInBarcodeCreateInteractor> {
    @Override
    public final CheckInBarcodeCreateInteractor get() {
        throw null;
    }
}
