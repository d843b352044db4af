/*
 * Dagger MembersInjector for SendBodyMetricSyncTask: injectMembers receives an instance that
 * already exists, and the empty qualifier metadata lists no qualifiers.
 */
package velrato.android.features.progress.domain.sync.bodymetric;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class SendBodyMetricSyncTask_MembersInjector implements MembersInjector<SendBodyMetricSyncTask> {
  @Override
  public void injectMembers(SendBodyMetricSyncTask instance) {
    throw null;
  }
}
