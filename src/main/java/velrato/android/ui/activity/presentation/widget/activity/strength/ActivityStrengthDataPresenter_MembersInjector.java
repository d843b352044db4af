/*
 * Implements Dagger's MembersInjector for ActivityStrengthDataPresenter: a component gives an
 * existing presenter to injectMembers to have its injected members filled in.
 */
package velrato.android.ui.activity.presentation.widget.activity.strength;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class ActivityStrengthDataPresenter_MembersInjector implements MembersInjector<ActivityStrengthDataPresenter> {
  @Override
  public void injectMembers(ActivityStrengthDataPresenter instance) {
    throw null;
  }
}
