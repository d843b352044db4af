/*
 * Dagger Factory for BodyMetricDefinitionMapper whose get() builds a new mapper with the
 * no-argument constructor every time, since the empty scope metadata leaves the binding uncached.
 */
package velrato.android.features.progress.domain.model.bodymetricdefinition;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BodyMetricDefinitionMapper_Factory implements Factory<BodyMetricDefinitionMapper> {
  @Override
  public BodyMetricDefinitionMapper get() {
    return new BodyMetricDefinitionMapper();
  }

  public static final class InstanceHolder {
  }
}
