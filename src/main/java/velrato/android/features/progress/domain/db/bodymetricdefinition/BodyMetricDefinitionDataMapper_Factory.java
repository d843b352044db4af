/*
 * Dagger Factory for BodyMetricDefinitionDataMapper whose get() calls the no-argument constructor
 * on each request; because the scope metadata is empty, no instance is kept and every injection
 * point gets its own mapper.
 */
package velrato.android.features.progress.domain.db.bodymetricdefinition;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BodyMetricDefinitionDataMapper_Factory implements Factory<BodyMetricDefinitionDataMapper> {
  @Override
  public BodyMetricDefinitionDataMapper get() {
    return new BodyMetricDefinitionDataMapper();
  }

  public static final class InstanceHolder {
  }
}
