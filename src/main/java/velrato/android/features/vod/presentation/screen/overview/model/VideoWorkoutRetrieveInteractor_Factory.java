/*
 * Declares VideoWorkoutRetrieveInteractor as a Dagger Factory binding, the provider object the
 * graph calls through get() when a dependent needs that interactor.
 */
package velrato.android.features.vod.presentation.screen.overview.model;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class VideoWorkoutRetrieveInteractor_Factory implements Factory<VideoWorkoutRetrieveInteractor> {
  @Override
  public final VideoWorkoutRetrieveInteractor get() {
    throw null;
  }
}
