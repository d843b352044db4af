/*
 * Dagger provider that creates a Play Billing client builder for the activity stored in the
 * ActivityModule.
 */
package velrato.android.common.injection.module;

import com.android.billingclient.api.BillingClient;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ActivityModule_ProvideBillingClientBuilderFactory implements Factory {
    public final ActivityModule activityModule;

    public ActivityModule_ProvideBillingClientBuilderFactory(ActivityModule activityModule) {
        this.activityModule = activityModule;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        // Each get() returns a new, unbuilt builder; the caller sets its listener and options and
        // calls build() itself.
        return BillingClient.newBuilder(this.activityModule.activity);
    }
}
