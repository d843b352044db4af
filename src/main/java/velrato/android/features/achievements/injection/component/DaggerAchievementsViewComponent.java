package velrato.android.features.achievements.injection.component;

import dagger.internal.DaggerGenerated;

import velrato.android.features.achievements.presentation.AchievementBus;
import velrato.android.features.achievements.presentation.view.AchievementViewHolder;
import velrato.android.features.achievements.presentation.widget.AchievementBadge;
import velrato.android.features.achievements.presentation.widget.AchievementDialog;

/**
 * Injects achievement view objects. The view holder receives a new AchievementBus on each
 * injection, not a shared instance.
 */
@DaggerGenerated
public final class DaggerAchievementsViewComponent {
  public static final class AchievementsViewComponentImpl
      implements AchievementsViewComponent {
    @Override
    public void injectViewHolder(AchievementViewHolder viewHolder) {
      viewHolder.bus = new AchievementBus();
    }

    @Override
    public void injectBadge(AchievementBadge badge) {
      throw null;
    }

    @Override
    public void injectDialog(AchievementDialog dialog) {
      throw null;
    }
  }

  public static final class Builder {
  }
}
