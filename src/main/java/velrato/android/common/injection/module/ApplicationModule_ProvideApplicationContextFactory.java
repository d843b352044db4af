/*
 * Dagger provider for the application context kept in an ApplicationModule.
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
public final class ApplicationModule_ProvideApplicationContextFactory implements Factory {
    public final ApplicationModule applicationModule;

    public ApplicationModule_ProvideApplicationContextFactory(ApplicationModule applicationModule) {
        this.applicationModule = applicationModule;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        // Reads the module's context field on every call and throws NullPointerException with the
        // given message when it is null, so a missing context fails at injection time rather than
        // later.
        return Objects.requireNonNull(this.applicationModule.context, "Cannot return null from a non-@Nullable @Provides method");
    }
}
