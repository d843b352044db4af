/*
 * Dagger Factory for BodyMetricOldRepository, reached through get(); empty @ScopeMetadata and
 * @QualifierMetadata mean the binding carries neither a scope nor a qualifier.
 */
package velrato.android.features.progress.domain.db.bodymetric;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BodyMetricOldRepository_Factory implements Factory<BodyMetricOldRepository> {
  @Override
  public BodyMetricOldRepository get() {
    throw null;
  }
}
