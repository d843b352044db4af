package velrato.android.features.vod.injection.component;

import dagger.internal.DaggerGenerated;

import velrato.android.features.vod.presentation.screen.overview.view.VideoWorkoutViewHolder;
import velrato.android.features.vod.presentation.widget.videocollection.view.VideoWorkoutCollectionWidget;

@DaggerGenerated
public final class DaggerVideoWorkoutViewComponent {

  public static final class VideoWorkoutViewComponentImpl implements VideoWorkoutViewComponent {

    @Override
    public final void injectViewHolder(VideoWorkoutViewHolder videoWorkoutViewHolder) {
      throw null;
    }

    @Override
    public final void injectCollectionWidget(VideoWorkoutCollectionWidget videoWorkoutCollectionWidget) {
      throw null;
    }
  }

  public static final class Builder {
  }
}
