/*
 * Injects the video workout overview and detail activities by handing each one to
 * Injector.obtain(activity).inject(activity), so their fields are filled by the injector that
 * obtain returns rather than by bindings built here. The component keeps no state, and its Builder
 * takes no inputs.
 */
package velrato.android.features.vod.injection.component;

import dagger.internal.DaggerGenerated;

import velrato.android.features.vod.presentation.screen.detail.view.VideoWorkoutDetailActivity;
import velrato.android.features.vod.presentation.screen.overview.view.VideoWorkoutOverviewActivity;
import velrato.android.virtuagym.data.injection.Injector;

@DaggerGenerated
public final class DaggerVideoWorkoutActivityComponent {

  public static final class VideoWorkoutActivityComponentImpl implements VideoWorkoutActivityComponent {

    @Override
    public final void injectOverviewActivity(VideoWorkoutOverviewActivity videoWorkoutOverviewActivity) {
      // The presenters' graphs (interactors, repositories, session helpers) are filled at run time
      // by the app's screen injector, from their @Inject fields.
      Injector.obtain(videoWorkoutOverviewActivity).inject(videoWorkoutOverviewActivity);
    }

    @Override
    public final void injectDetailActivity(VideoWorkoutDetailActivity videoWorkoutDetailActivity) {
      // Same path as the overview activity: the activity is both the argument obtain uses to pick
      // the injector and the target that inject fills.
      Injector.obtain(videoWorkoutDetailActivity).inject(videoWorkoutDetailActivity);
    }
  }

  public static final class Builder {
  }
}
