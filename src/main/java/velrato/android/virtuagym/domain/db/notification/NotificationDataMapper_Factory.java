/*
 * Supplies NotificationDataMapper objects to Dagger through the raw Factory interface, carrying
 * empty scope and qualifier annotations.
 */
package velrato.android.virtuagym.domain.db.notification;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NotificationDataMapper_Factory implements Factory {
  @Override
  public final Object get() {
    // Creates a separate instance on each call, so no state is shared between the objects it
    // returns.
    return new NotificationDataMapper();
  }

  public static final class InstanceHolder {
  }
}
