/*
 * Dagger-generated Factory for AccessView, annotated with empty qualifier and scope metadata, so
 * the component treats the binding as unqualified and unscoped.
 */
package velrato.android.virtuagym.presentation.screen.access.virtuagym.view;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AccessView_Factory implements Factory<AccessView> {
    @Override
    public final AccessView get() {
        throw null;
    }
}
