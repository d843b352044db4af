/*
 * Declares a Dagger Factory with no scope or qualifier values, whose get method is the single
 * point where the graph requests this binding's object.
 */
package velrato.android.virtuagym.domain.cleaner.task.platform;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PlatformPlanDefinitionsCleanTask_Factory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
