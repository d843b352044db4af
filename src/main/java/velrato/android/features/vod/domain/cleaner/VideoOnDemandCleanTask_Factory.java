/*
 * Declares VideoOnDemandCleanTask as a Dagger Factory binding, the provider object the graph calls
 * through get() when a dependent needs that type.
 */
package velrato.android.features.vod.domain.cleaner;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class VideoOnDemandCleanTask_Factory implements Factory<VideoOnDemandCleanTask> {
  @Override
  public final VideoOnDemandCleanTask get() {
    throw null;
  }
}
