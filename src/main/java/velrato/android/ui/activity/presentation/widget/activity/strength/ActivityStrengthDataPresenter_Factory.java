/*
 * Binds ActivityStrengthDataPresenter into Dagger's Factory contract, so a component turns to this
 * class through get whenever that presenter must be provided.
 */
package velrato.android.ui.activity.presentation.widget.activity.strength;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ActivityStrengthDataPresenter_Factory implements Factory<ActivityStrengthDataPresenter> {
  @Override
  public ActivityStrengthDataPresenter get() {
    throw null;
  }
}
