/*
 * Supplies UserNeoHealthCleanTask objects to Dagger through the raw Factory interface, with empty
 * scope and qualifier annotations.
 */
package velrato.android.virtuagym.domain.cleaner.task.user;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UserNeoHealthCleanTask_Factory implements Factory {
  @Override
  public final Object get() {
    // Every call creates a separate instance; any sharing must come from elsewhere in the graph.
    return new UserNeoHealthCleanTask();
  }

  public static final class InstanceHolder {
  }
}
