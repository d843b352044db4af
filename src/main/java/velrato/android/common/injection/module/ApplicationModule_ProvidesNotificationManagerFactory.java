/*
 * get hands the request to the static method, which takes the notification manager straight from
 * the module on every call without keeping it.
 */
package velrato.android.common.injection.module;

import android.app.NotificationManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.Objects;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ApplicationModule_ProvidesNotificationManagerFactory implements Factory<NotificationManager> {

  public final ApplicationModule module;

  public ApplicationModule_ProvidesNotificationManagerFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public NotificationManager get() {
    return providesNotificationManager(module);
  }

  public static NotificationManager providesNotificationManager(ApplicationModule instance) {
    // Fails fast with NullPointerException when the module returns null, so a missing service
    // shows up where it is requested, not when it is first used.
    return Objects.requireNonNull(instance.providesNotificationManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
