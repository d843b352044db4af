/*
 * Dagger MembersInjector for SendUnSyncedBodyMetrics: injectMembers takes an existing instance
 * instead of creating one, and no qualifiers are recorded.
 */
package velrato.android.features.progress.domain.sync.bodymetric;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class SendUnSyncedBodyMetrics_MembersInjector implements MembersInjector<SendUnSyncedBodyMetrics> {
  @Override
  public void injectMembers(SendUnSyncedBodyMetrics instance) {
    throw null;
  }
}
