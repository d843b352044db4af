/*
 * Implements the raw Dagger Factory contract, with empty scope and qualifier annotations, so the
 * binding is obtained only through get.
 */
package velrato.android.virtuagym.domain.cleaner.task.user;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NotificationCleanTask_Factory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
