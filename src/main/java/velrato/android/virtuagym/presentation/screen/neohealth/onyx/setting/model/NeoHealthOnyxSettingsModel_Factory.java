/*
 * Declares NeoHealthOnyxSettingsModel as a Dagger-provided type. The Factory interface's get() is
 * the method the generated component calls when something asks for this settings model.
 */
package velrato.android.virtuagym.presentation.screen.neohealth.onyx.setting.model;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NeoHealthOnyxSettingsModel_Factory implements Factory<NeoHealthOnyxSettingsModel> {
    @Override
    public NeoHealthOnyxSettingsModel get() {
        throw null;
    }
}
