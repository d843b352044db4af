/*
 * Dagger Factory meant to supply the reminder notification controller, but get() returns nothing:
 * it throws on every call, so resolving through it fails.
 */
package velrato.android.virtuagym.data.notification.reminder;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ReminderNotificationController_Factory implements Factory {
  @Override
  public final Object get() {
    // Always throws a NullPointerException.
    throw null;
  }
}
