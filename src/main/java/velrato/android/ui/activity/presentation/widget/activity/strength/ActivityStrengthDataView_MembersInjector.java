/*
 * MembersInjector for ActivityStrengthDataView, called by a component with a view it did not
 * create so the view's injected members get set.
 */
package velrato.android.ui.activity.presentation.widget.activity.strength;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class ActivityStrengthDataView_MembersInjector implements MembersInjector<ActivityStrengthDataView> {
  @Override
  public void injectMembers(ActivityStrengthDataView instance) {
    throw null;
  }
}
