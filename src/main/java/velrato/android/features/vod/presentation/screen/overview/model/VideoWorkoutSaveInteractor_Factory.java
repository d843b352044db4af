/*
 * Declares VideoWorkoutSaveInteractor as a Dagger Factory binding, the provider object the graph
 * calls through get() when a dependent needs that interactor.
 */
package velrato.android.features.vod.presentation.screen.overview.model;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class VideoWorkoutSaveInteractor_Factory implements Factory<VideoWorkoutSaveInteractor> {
  @Override
  public final VideoWorkoutSaveInteractor get() {
    throw null;
  }
}
