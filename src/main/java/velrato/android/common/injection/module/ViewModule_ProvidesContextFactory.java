/*
 * Dagger provider that hands out the context stored in a ViewModule, through the static
 * provideContext that get() calls.
 */
package velrato.android.common.injection.module;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.Objects;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ViewModule_ProvidesContextFactory implements Factory {
    public final ViewModule module;

    public ViewModule_ProvidesContextFactory(ViewModule module) {
        this.module = module;
    }

    public static Context provideContext(ViewModule instance) {
        // Unlike the activity lookups, the context is returned as is, with no walk up the wrapper
        // chain; a null context causes a NullPointerException.
        return Objects.requireNonNull(instance.context, "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override // javax.inject.Provider
    public final Object get() {
        return provideContext(module);
    }
}
