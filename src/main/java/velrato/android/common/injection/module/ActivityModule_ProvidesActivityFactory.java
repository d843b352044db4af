/*
 * Dagger provider that hands out the activity held by an ActivityModule and refuses to return
 * null.
 */
package velrato.android.common.injection.module;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.Objects;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ActivityModule_ProvidesActivityFactory implements Factory {
    public final ActivityModule activityModule;

    public ActivityModule_ProvidesActivityFactory(ActivityModule activityModule) {
        this.activityModule = activityModule;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        // The module's activity field is read on each call; if it is null, requireNonNull throws a
        // NullPointerException with this message instead of letting null be injected.
        return Objects.requireNonNull(this.activityModule.activity, "Cannot return null from a non-@Nullable @Provides method");
    }
}
