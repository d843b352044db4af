/*
 * Dagger-generated Factory for Navigator, whose blank qualifier and scope metadata mark an
 * unqualified, unscoped binding that the component reaches through get().
 */
package velrato.android.virtuagym.presentation.navigation;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class Navigator_Factory implements Factory<Navigator> {
    @Override
    public final Navigator get() {
        throw null;
    }
}
