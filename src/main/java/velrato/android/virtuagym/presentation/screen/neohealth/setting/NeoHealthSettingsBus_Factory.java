/*
 * Dagger factory for NeoHealthSettingsBus. It takes no dependencies: get() builds a new bus with
 * the no-argument constructor on every call and keeps no reference to it.
 */
package velrato.android.virtuagym.presentation.screen.neohealth.setting;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NeoHealthSettingsBus_Factory implements Factory<NeoHealthSettingsBus> {
    @Override
    public NeoHealthSettingsBus get() {
        return new NeoHealthSettingsBus();
    }

    public static final class InstanceHolder {
    }
}
