/*
 * Dagger provider that builds a ResourceRetriever around the module's context; get() passes its
 * stored module to the static provideResourceRetriever.
 */
package velrato.android.common.injection.module;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import velrato.android.common.presentation.resource.ResourceRetriever;
import velrato.android.common.presentation.resource.ResourceRetrieverImpl;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ApplicationModule_ProvidesResourceRetrieverFactory implements Factory {
    public final ApplicationModule module;

    public ApplicationModule_ProvidesResourceRetrieverFactory(ApplicationModule module) {
        this.module = module;
    }

    public static ResourceRetriever provideResourceRetriever(ApplicationModule instance) {
        // A new ResourceRetrieverImpl is created on each call, and unlike the context providers
        // there is no null check on the module's context here.
        return new ResourceRetrieverImpl(instance.context);
    }

    @Override // javax.inject.Provider
    public final Object get() {
        return provideResourceRetriever(module);
    }
}
