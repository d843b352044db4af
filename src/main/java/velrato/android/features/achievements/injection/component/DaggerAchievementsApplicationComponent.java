package velrato.android.features.achievements.injection.component;

import dagger.internal.DaggerGenerated;

import velrato.android.features.achievements.domain.sync.AchievementSyncWorker;
import velrato.android.virtuagym.data.injection.Injector;

/**
 * Application-level achievements component, used to inject the background sync worker.
 */
@DaggerGenerated
public final class DaggerAchievementsApplicationComponent {
  public static final class AchievementsApplicationComponentImpl
      implements AchievementsApplicationComponent {
    /**
     * The app's component injects the worker (its network detector, sync bus, API client and
     * achievement sync task).
     */
    @Override
    public void injectWorker(AchievementSyncWorker worker) {
      Injector.component().inject(worker);
    }
  }

  public static final class Builder {
  }
}
