package velrato.android.features.achievements.injection.component;

import dagger.internal.DaggerGenerated;

import velrato.android.features.achievements.domain.sync.AchievementSyncWorker;

/**
 * Application-level achievements component, used to inject the background sync worker.
 */
@DaggerGenerated
public final class DaggerAchievementsApplicationComponent {
  public static final class AchievementsApplicationComponentImpl
      implements AchievementsApplicationComponent {
    @Override
    public void injectWorker(AchievementSyncWorker worker) {
      throw null;
    }
  }

  public static final class Builder {
  }
}
