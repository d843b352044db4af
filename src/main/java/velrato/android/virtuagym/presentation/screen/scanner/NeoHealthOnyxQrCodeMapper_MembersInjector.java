/*
 * Implements Dagger's MembersInjector for NeoHealthOnyxQrCodeMapper. This is the hook Dagger uses
 * to set injectable fields or methods on an instance after it has been constructed.
 */
package velrato.android.virtuagym.presentation.screen.scanner;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class NeoHealthOnyxQrCodeMapper_MembersInjector implements MembersInjector<NeoHealthOnyxQrCodeMapper> {
    @Override
    public void injectMembers(NeoHealthOnyxQrCodeMapper instance) {
        throw null;
    }
}
