/*
 * Declares DownloadVideoOnDemandContent as a Dagger Factory binding, the provider object the graph
 * calls through get() whenever a dependent needs that type.
 */
package velrato.android.features.vod.domain.sync;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DownloadVideoOnDemandContent_Factory implements Factory<DownloadVideoOnDemandContent> {
  @Override
  public final DownloadVideoOnDemandContent get() {
    throw null;
  }
}
