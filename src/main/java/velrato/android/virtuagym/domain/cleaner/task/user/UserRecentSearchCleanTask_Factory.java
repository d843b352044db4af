/*
 * Implements the raw Dagger Factory contract with empty scope and qualifier metadata, so the graph
 * reaches this binding only through get.
 */
package velrato.android.virtuagym.domain.cleaner.task.user;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UserRecentSearchCleanTask_Factory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
