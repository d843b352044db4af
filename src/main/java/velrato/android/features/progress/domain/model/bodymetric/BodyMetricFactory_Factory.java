/*
 * Dagger Factory for BodyMetricFactory, reached through get(); empty scope and qualifier metadata
 * record an unscoped binding with no qualifier.
 */
package velrato.android.features.progress.domain.model.bodymetric;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BodyMetricFactory_Factory implements Factory<BodyMetricFactory> {
  @Override
  public BodyMetricFactory get() {
    throw null;
  }
}
