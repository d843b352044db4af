/*
 * Dagger MembersInjector for SendDeletedBodyMetrics: injectMembers works on an instance built
 * elsewhere, and its metadata records no qualifiers.
 */
package velrato.android.features.progress.domain.sync.bodymetric;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class SendDeletedBodyMetrics_MembersInjector implements MembersInjector<SendDeletedBodyMetrics> {
  @Override
  public void injectMembers(SendDeletedBodyMetrics instance) {
    throw null;
  }
}
