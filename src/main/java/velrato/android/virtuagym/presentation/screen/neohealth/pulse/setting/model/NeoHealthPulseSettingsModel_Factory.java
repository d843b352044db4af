/*
 * Supplies NeoHealthPulseSettingsModel through Dagger's Factory contract. get() calls the
 * no-argument constructor, so no dependencies are passed in and each request returns a distinct
 * settings model object.
 */
package velrato.android.virtuagym.presentation.screen.neohealth.pulse.setting.model;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NeoHealthPulseSettingsModel_Factory implements Factory<NeoHealthPulseSettingsModel> {
    @Override
    public NeoHealthPulseSettingsModel get() {
        return new NeoHealthPulseSettingsModel();
    }

    public static final class InstanceHolder {
    }
}
