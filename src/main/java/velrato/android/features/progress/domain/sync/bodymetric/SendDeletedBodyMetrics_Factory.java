/*
 * Dagger Factory for SendDeletedBodyMetrics, reached through get(); the type also has a
 * MembersInjector, which Dagger uses for its injected fields or methods.
 */
package velrato.android.features.progress.domain.sync.bodymetric;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SendDeletedBodyMetrics_Factory implements Factory<SendDeletedBodyMetrics> {
  @Override
  public SendDeletedBodyMetrics get() {
    throw null;
  }
}
