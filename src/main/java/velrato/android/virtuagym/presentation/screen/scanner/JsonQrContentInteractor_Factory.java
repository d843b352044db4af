/*
 * Dagger Factory for JsonQrContentInteractor. It makes the scanner's interactor injectable, and
 * the component requests instances through the Factory interface's get() method.
 */
package velrato.android.virtuagym.presentation.screen.scanner;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class JsonQrContentInteractor_Factory implements Factory<JsonQrContentInteractor> {
    @Override
    public JsonQrContentInteractor get() {
        throw null;
    }
}
