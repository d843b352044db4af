/*
 * Declares a Dagger Factory with empty scope and qualifier metadata, whose get method is the
 * single request point for this binding.
 */
package velrato.android.virtuagym.domain.db.notification;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NotificationRepository_Factory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
