/*
 * Reads the activity from the module on every get call and returns that activity's lifecycle,
 * caching nothing. The raw Factory type means callers receive the lifecycle as Object.
 */
package velrato.android.common.injection.module;

import androidx.lifecycle.LifecycleOwner;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Dagger factory giving the lifecycle of the activity held by the activity module.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ActivityModule_ProvidesLifecycleFactory implements Factory {
    public final ActivityModule activityModule;

    public ActivityModule_ProvidesLifecycleFactory(ActivityModule activityModule) {
        this.activityModule = activityModule;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        // The activity must implement LifecycleOwner, as AppCompatActivity does, or this cast
        // throws ClassCastException.
        return ((LifecycleOwner) this.activityModule.activity).getLifecycle();
    }
}
