/*
 * Dagger-generated Factory that creates FragmentBackStackHandlerBus with its no-argument
 * constructor; its empty metadata gives the binding neither a qualifier nor a scope.
 */
package velrato.android.virtuagym.presentation.screen.club.finder.view.backstackhandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class FragmentBackStackHandlerBus_Factory implements Factory<FragmentBackStackHandlerBus> {
    /**
     * No instance is kept between calls, so every get() returns a separate
     * FragmentBackStackHandlerBus and nothing is shared through this factory.
     */
    @Override
    public final FragmentBackStackHandlerBus get() {
        return new FragmentBackStackHandlerBus();
    }

    public static final class InstanceHolder {
    }
}
