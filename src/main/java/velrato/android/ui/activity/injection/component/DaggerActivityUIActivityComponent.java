package velrato.android.ui.activity.injection.component;

import android.app.Activity;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

import velrato.android.common.injection.component.ApplicationComponent;

import velrato.android.ui.activity.presentation.screen.activity.browser.view.ActivityBrowserActivity;
import velrato.android.ui.activity.presentation.screen.activity.editor_strength.presenter.StrengthActivityEditorPresenter;
import velrato.android.ui.activity.presentation.screen.activity.editor_strength.view.StrengthActivityEditorActivity;
import velrato.android.ui.activity.presentation.screen.activity.history.presenter.ActivityHistoryPresenter;
import velrato.android.ui.activity.presentation.screen.activity.history.view.ActivityHistoryActivity;
import velrato.android.ui.activity.presentation.screen.activity.notes.presenter.ActivityNotesPresenter;
import velrato.android.ui.activity.presentation.screen.activity.notes.view.ActivityNotesActivity;
import velrato.android.ui.activity.presentation.screen.training.gpstracking.view.GpsTrackerActivity;

@DaggerGenerated
public final class DaggerActivityUIActivityComponent {
  public static final class ActivityUIActivityComponentImpl implements ActivityUIActivityComponent {
    public final ApplicationComponent applicationComponent;

    public final Activity activity;

    public ActivityUIActivityComponentImpl(ApplicationComponent applicationComponentParam, Activity activityParam) {
      this.applicationComponent = applicationComponentParam;
      this.activity = activityParam;
    }

    @Override
    public final void injectActivityHistoryActivity(ActivityHistoryActivity activity) {
      new ActivityHistoryPresenter();
      throw null;
    }

    @Override
    public final void injectStrengthActivityEditorActivity(StrengthActivityEditorActivity activity) {
      new StrengthActivityEditorPresenter();
      throw null;
    }

    @Override
    public final void injectActivityNotesActivity(ActivityNotesActivity activity) {
      new ActivityNotesPresenter();
      throw null;
    }

    @Override
    public final void injectActivityBrowserActivity(ActivityBrowserActivity activity) {
      throw null;
    }

    @Override
    public final void injectGpsTrackerActivity(GpsTrackerActivity activity) {
      throw null;
    }
  }

  public static final class Builder {
    public ApplicationComponent applicationComponent;

    public Activity activity;

    public final ActivityUIActivityComponent build() {
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityUIActivityComponentImpl(applicationComponent, activity);
    }
  }
}
