/*
 * Binds ActivityCardioDataPresenter into Dagger's Factory contract, so a component asks this class
 * through get whenever that presenter must be supplied.
 */
package velrato.android.ui.activity.presentation.widget.activity.cardio;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ActivityCardioDataPresenter_Factory implements Factory<ActivityCardioDataPresenter> {
  @Override
  public ActivityCardioDataPresenter get() {
    throw null;
  }
}
