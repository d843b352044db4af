/*
 * MembersInjector for ActivityCardioDataView, which a component calls with a view it did not
 * construct so that view's injected members get set.
 */
package velrato.android.ui.activity.presentation.widget.activity.cardio;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class ActivityCardioDataView_MembersInjector implements MembersInjector<ActivityCardioDataView> {
  @Override
  public void injectMembers(ActivityCardioDataView instance) {
    throw null;
  }
}
