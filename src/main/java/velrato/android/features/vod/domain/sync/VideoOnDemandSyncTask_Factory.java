/*
 * Declares VideoOnDemandSyncTask as a Dagger Factory binding, the provider object the graph calls
 * through get() when a dependent needs that task.
 */
package velrato.android.features.vod.domain.sync;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class VideoOnDemandSyncTask_Factory implements Factory<VideoOnDemandSyncTask> {
  @Override
  public final VideoOnDemandSyncTask get() {
    throw null;
  }
}
