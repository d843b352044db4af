/*
 * Declares VideoWorkoutClubItemMapper as a Dagger Factory binding, the provider object the graph
 * calls through get() when a dependent needs that mapper.
 */
package velrato.android.features.vod.domain.model;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class VideoWorkoutClubItemMapper_Factory implements Factory<VideoWorkoutClubItemMapper> {
  @Override
  public final VideoWorkoutClubItemMapper get() {
    throw null;
  }
}
