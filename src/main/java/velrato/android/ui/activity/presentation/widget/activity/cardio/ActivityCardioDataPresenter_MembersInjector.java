/*
 * Implements Dagger's MembersInjector for ActivityCardioDataPresenter: a component passes an
 * existing presenter to injectMembers to have its injected members set.
 */
package velrato.android.ui.activity.presentation.widget.activity.cardio;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class ActivityCardioDataPresenter_MembersInjector implements MembersInjector<ActivityCardioDataPresenter> {
  @Override
  public void injectMembers(ActivityCardioDataPresenter instance) {
    throw null;
  }
}
