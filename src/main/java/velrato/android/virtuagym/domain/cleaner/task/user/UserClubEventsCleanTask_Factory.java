/*
 * Implements Dagger's raw Factory interface with empty scope and qualifier metadata; get is the
 * only entry point the graph uses for this binding.
 */
package velrato.android.virtuagym.domain.cleaner.task.user;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UserClubEventsCleanTask_Factory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
