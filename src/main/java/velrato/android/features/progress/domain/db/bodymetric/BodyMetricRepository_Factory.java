/*
 * Dagger Factory for BodyMetricRepository, reached through get(); the empty scope and qualifier
 * metadata mark the binding as unscoped and unqualified.
 */
package velrato.android.features.progress.domain.db.bodymetric;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BodyMetricRepository_Factory implements Factory<BodyMetricRepository> {
  @Override
  public BodyMetricRepository get() {
    throw null;
  }
}
