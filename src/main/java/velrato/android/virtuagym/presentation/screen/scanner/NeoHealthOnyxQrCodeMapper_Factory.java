/*
 * Dagger Factory for NeoHealthOnyxQrCodeMapper. It pairs with the members injector in this
 * package: Dagger obtains the mapper here, then uses the injector to fill its injectable members.
 */
package velrato.android.virtuagym.presentation.screen.scanner;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NeoHealthOnyxQrCodeMapper_Factory implements Factory<NeoHealthOnyxQrCodeMapper> {
    @Override
    public NeoHealthOnyxQrCodeMapper get() {
        throw null;
    }
}
