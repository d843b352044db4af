package velrato.android.features.vod.injection.component;

import dagger.internal.DaggerGenerated;

import velrato.android.features.vod.presentation.screen.detail.presenter.VideoWorkoutDetailPresenter;
import velrato.android.features.vod.presentation.screen.detail.view.VideoWorkoutDetailActivity;
import velrato.android.features.vod.presentation.screen.overview.presenter.VideoWorkoutOverviewPresenter;
import velrato.android.features.vod.presentation.screen.overview.view.VideoWorkoutOverviewActivity;

@DaggerGenerated
public final class DaggerVideoWorkoutActivityComponent {

  public static final class VideoWorkoutActivityComponentImpl implements VideoWorkoutActivityComponent {

    @Override
    public final void injectOverviewActivity(VideoWorkoutOverviewActivity videoWorkoutOverviewActivity) {
      new VideoWorkoutOverviewPresenter();
      throw null;
    }

    @Override
    public final void injectDetailActivity(VideoWorkoutDetailActivity videoWorkoutDetailActivity) {
      new VideoWorkoutDetailPresenter();
      throw null;
    }
  }

  public static final class Builder {
  }
}
