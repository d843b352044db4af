/*
 * Gives Dagger a way to build NotificationCenterAdapter. get() calls the no-argument constructor,
 * so every call returns its own new adapter, and this factory holds no state.
 */
package velrato.android.virtuagym.presentation.screen.notificationcenter.view;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NotificationCenterAdapter_Factory implements Factory<NotificationCenterAdapter> {
    @Override
    public NotificationCenterAdapter get() {
        return new NotificationCenterAdapter();
    }

    public static final class InstanceHolder {
    }
}
