/*
 * Dagger-generated Factory through which the graph requests AccessModel; the empty metadata
 * annotations mean the binding has no qualifier and no scope.
 */
package velrato.android.virtuagym.presentation.screen.access.model;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AccessModel_Factory implements Factory<AccessModel> {
    @Override
    public final AccessModel get() {
        throw null;
    }
}
