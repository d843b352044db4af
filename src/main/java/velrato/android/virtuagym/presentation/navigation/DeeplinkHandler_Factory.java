/*
 * Dagger-generated Factory for DeeplinkHandler, bound with no qualifier or scope according to its
 * empty metadata annotations; get() begins by reading the static field h of DeeplinkHandler.
 */
package velrato.android.virtuagym.presentation.navigation;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class DeeplinkHandler_Factory implements Factory<DeeplinkHandler> {
    @Override
    public final DeeplinkHandler get() {
        Object instance = DeeplinkHandler.h;
        throw null;
    }
}
