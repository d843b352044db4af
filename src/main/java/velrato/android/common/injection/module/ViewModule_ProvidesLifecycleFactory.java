/*
 * Supplies a Lifecycle by taking the activity that ViewModule_ProvidesActivityFactory gives for
 * the same module and reading that activity's lifecycle. The instance method get() delegates to
 * the static provideLifecycle, so both paths give the same result for one module.
 */
package velrato.android.common.injection.module;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Dagger factory giving a view the lifecycle of the activity that hosts it.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ViewModule_ProvidesLifecycleFactory implements Factory {
    public final ViewModule module;

    public ViewModule_ProvidesLifecycleFactory(ViewModule module) {
        this.module = module;
    }

    public static Lifecycle provideLifecycle(ViewModule instance) {
        // The activity is cast to LifecycleOwner, so an activity that is not one fails here with a
        // ClassCastException.
        return ((LifecycleOwner) ViewModule_ProvidesActivityFactory.provideActivity(instance)).getLifecycle();
    }

    @Override // javax.inject.Provider
    public final Object get() {
        return provideLifecycle(module);
    }
}
