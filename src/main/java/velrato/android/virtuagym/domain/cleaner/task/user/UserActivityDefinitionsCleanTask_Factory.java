/*
 * Supplies UserActivityDefinitionsCleanTask objects to Dagger through the raw Factory interface,
 * with no scope or qualifier metadata.
 */
package velrato.android.virtuagym.domain.cleaner.task.user;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UserActivityDefinitionsCleanTask_Factory implements Factory {
  @Override
  public final Object get() {
    // A new instance is built on every call, so no two callers share one.
    return new UserActivityDefinitionsCleanTask();
  }

  public static final class InstanceHolder {
  }
}
