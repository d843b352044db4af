/*
 * Supplies NotificationMapper objects to Dagger: each get() call returns a newly constructed
 * instance built with no arguments, and InstanceHolder declares no members.
 */
package velrato.android.virtuagym.domain.model.notification;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NotificationMapper_Factory implements Factory {
  @Override
  public final Object get() {
    return new NotificationMapper();
  }

  public static final class InstanceHolder {}
}
