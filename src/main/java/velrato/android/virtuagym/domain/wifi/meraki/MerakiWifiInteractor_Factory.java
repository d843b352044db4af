/*
 * Dagger-generated Factory for MerakiWifiInteractor; its empty qualifier and scope metadata mean
 * the graph binds it with no qualifier and no scope.
 */
package velrato.android.virtuagym.domain.wifi.meraki;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class MerakiWifiInteractor_Factory implements Factory<MerakiWifiInteractor> {
    @Override
    public final MerakiWifiInteractor get() {
        throw null;
    }
}
