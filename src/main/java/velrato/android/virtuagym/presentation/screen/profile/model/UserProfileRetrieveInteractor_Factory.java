/*
 * Declares UserProfileRetrieveInteractor as a Dagger-provided type through the Factory interface,
 * whose get() method is where the component requests an instance.
 */
package velrato.android.virtuagym.presentation.screen.profile.model;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UserProfileRetrieveInteractor_Factory implements Factory<UserProfileRetrieveInteractor> {
    @Override
    public UserProfileRetrieveInteractor get() {
        throw null;
    }
}
