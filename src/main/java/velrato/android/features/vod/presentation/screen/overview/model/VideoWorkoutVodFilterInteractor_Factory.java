/*
 * Declares VideoWorkoutVodFilterInteractor as a Dagger Factory binding, the provider object the
 * generated graph calls through get() whenever a dependent asks for that interactor.
 */
package velrato.android.features.vod.presentation.screen.overview.model;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class VideoWorkoutVodFilterInteractor_Factory implements Factory<VideoWorkoutVodFilterInteractor> {
  @Override
  public final VideoWorkoutVodFilterInteractor get() {
    Object companion = VideoWorkoutVodFilterInteractor.Companion;
    throw null;
  }
}
