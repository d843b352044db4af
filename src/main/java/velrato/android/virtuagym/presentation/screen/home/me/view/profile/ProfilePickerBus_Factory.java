/*
 * Supplies ProfilePickerBus to Dagger through its Factory contract: get() calls the no-argument
 * constructor, so each call yields a new bus, and the annotations record no scope or qualifier
 * names.
 */
package velrato.android.virtuagym.presentation.screen.home.me.view.profile;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ProfilePickerBus_Factory implements Factory<ProfilePickerBus> {
    @Override
    public ProfilePickerBus get() {
        return new ProfilePickerBus();
    }

    public static final class InstanceHolder {
    }
}
