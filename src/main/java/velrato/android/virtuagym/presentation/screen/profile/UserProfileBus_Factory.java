/*
 * Supplies UserProfileBus to Dagger. get() constructs a new bus on each call with no arguments,
 * and the annotations carry no scope or qualifier names.
 */
package velrato.android.virtuagym.presentation.screen.profile;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UserProfileBus_Factory implements Factory<UserProfileBus> {
    @Override
    public UserProfileBus get() {
        return new UserProfileBus();
    }

    public static final class InstanceHolder {
    }
}
