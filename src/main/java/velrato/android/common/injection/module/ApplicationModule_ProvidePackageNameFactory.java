/*
 * Dagger provider for the app's AppPackage: get() delegates to the static providePackageName,
 * which asks the module for the value.
 */
package velrato.android.common.injection.module;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import velrato.android.common.data.AppPackage;

import java.util.Objects;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ApplicationModule_ProvidePackageNameFactory implements Factory {
    public final ApplicationModule module;

    public ApplicationModule_ProvidePackageNameFactory(ApplicationModule module) {
        this.module = module;
    }

    /**
     * Static entry point that get() also uses; a null from getAppPackage() causes a
     * NullPointerException carrying the message below instead of being returned.
     */
    public static AppPackage providePackageName(ApplicationModule instance) {
        return Objects.requireNonNull(instance.getAppPackage(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override // javax.inject.Provider
    public final Object get() {
        return providePackageName(module);
    }
}
