/*
 * Dagger Factory for BodyMetricDefinitionRepository, reached through get(); empty scope and
 * qualifier metadata record that the binding has neither a scope nor a qualifier.
 */
package velrato.android.features.progress.domain.model.bodymetricdefinition;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BodyMetricDefinitionRepository_Factory implements Factory<BodyMetricDefinitionRepository> {
  @Override
  public BodyMetricDefinitionRepository get() {
    throw null;
  }
}
