/*
 * Dagger-generated Factory declared for FoodAppNavigator, carrying empty qualifier and scope
 * metadata, so its binding is neither qualified nor scoped.
 */
package velrato.android.virtuagym.presentation.navigation;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class FoodAppNavigator_Factory implements Factory<FoodAppNavigator> {
    @Override
    public final FoodAppNavigator get() {
        throw null;
    }
}
