/*
 * MembersInjector for StrengthSetContainerView; a Dagger component passes in an already created
 * view so that its injected members are assigned.
 */
package velrato.android.ui.activity.presentation.widget.activity.strength.setcontainer;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class StrengthSetContainerView_MembersInjector implements MembersInjector<StrengthSetContainerView> {
  @Override
  public void injectMembers(StrengthSetContainerView instance) {
    throw null;
  }
}
