/*
 * Dagger provider for the default context, which is the same context field of ApplicationModule
 * that the application-context provider returns.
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
public final class ApplicationModule_ProvideDefaultContextFactory implements Factory {
    public final ApplicationModule applicationModule;

    public ApplicationModule_ProvideDefaultContextFactory(ApplicationModule applicationModule) {
        this.applicationModule = applicationModule;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        // A null context is rejected here with a NullPointerException rather than being passed on
        // to the code that receives it.
        return Objects.requireNonNull(this.applicationModule.context, "Cannot return null from a non-@Nullable @Provides method");
    }
}
