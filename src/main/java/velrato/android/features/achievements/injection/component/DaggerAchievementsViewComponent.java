/*
 * Injects achievement UI pieces. View holders get a new AchievementBus each, badges get an image
 * loader, colour and platform URL from the application component fetched through CommonInjector,
 * and dialogs are handed to the view component looked up for their decor view.
 */
package velrato.android.features.achievements.injection.component;

import dagger.internal.DaggerGenerated;

import velrato.android.common.injection.CommonInjector;
import velrato.android.common.injection.component.ApplicationComponent;
import velrato.android.common.presentation.image.loader.ImageLoader;
import velrato.android.features.achievements.presentation.AchievementBus;
import velrato.android.features.achievements.presentation.view.AchievementViewHolder;
import velrato.android.features.achievements.presentation.widget.AchievementBadge;
import velrato.android.features.achievements.presentation.widget.AchievementDialog;

@DaggerGenerated
public final class DaggerAchievementsViewComponent {
  public static final class AchievementsViewComponentImpl
      implements AchievementsViewComponent {
    @Override
    public void injectViewHolder(AchievementViewHolder viewHolder) {
      // Each view holder gets its own bus instance, so events posted on one holder's bus are not
      // seen through another holder's bus.
      viewHolder.achievementBus = new AchievementBus();
    }

    @Override
    public void injectBadge(AchievementBadge badge) {
      // The application component is fetched on every badge injection rather than stored, so
      // badges get whatever CommonInjector holds at that moment.
      ApplicationComponent applicationComponent = CommonInjector.getApplicationComponent();
      ImageLoader imageLoader = new ImageLoader(applicationComponent.getDefaultContext());
      // getPlatformUrl is called twice, once for the loader here and once for the badge below, so
      // both hold the value returned at injection time.
      imageLoader.platformUrl = applicationComponent.getPlatformUrl();
      badge.imageLoader = imageLoader;
      badge.primaryColor = applicationComponent.getPrimaryColor();
      badge.platformUrl = applicationComponent.getPlatformUrl();
    }

    @Override
    public void injectDialog(AchievementDialog dialog) {
      // The dialog must already have a window, because its decor view is used to find the view
      // component that runs the base dialog injection.
      CommonInjector.getViewComponent(dialog.getWindow().getDecorView()).injectBaseDialog(dialog);
    }
  }

  public static final class Builder {
  }
}
