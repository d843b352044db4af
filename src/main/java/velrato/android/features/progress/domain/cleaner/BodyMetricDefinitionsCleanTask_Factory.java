/*
 * Dagger Factory for BodyMetricDefinitionsCleanTask, reached through get(); the empty scope and
 * qualifier metadata mark this cleaner binding as unscoped and unqualified.
 */
package velrato.android.features.progress.domain.cleaner;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BodyMetricDefinitionsCleanTask_Factory implements Factory<BodyMetricDefinitionsCleanTask> {
  @Override
  public BodyMetricDefinitionsCleanTask get() {
    throw null;
  }
}
