/*
 * Dagger Factory for BodyMetricDataMapper, reached through get(); the empty scope and qualifier
 * annotations describe an unscoped, unqualified binding.
 */
package velrato.android.features.progress.domain.db.bodymetric;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BodyMetricDataMapper_Factory implements Factory<BodyMetricDataMapper> {
  @Override
  public BodyMetricDataMapper get() {
    throw null;
  }
}
