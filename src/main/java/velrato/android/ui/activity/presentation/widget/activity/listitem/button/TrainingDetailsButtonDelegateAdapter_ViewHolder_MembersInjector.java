/*
 * MembersInjector for the ViewHolder nested in TrainingDetailsButtonDelegateAdapter; a component
 * hands it a holder that is already built so its injected members are assigned.
 */
package velrato.android.ui.activity.presentation.widget.activity.listitem.button;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class TrainingDetailsButtonDelegateAdapter_ViewHolder_MembersInjector implements MembersInjector<TrainingDetailsButtonDelegateAdapter.ViewHolder> {
  @Override
  public void injectMembers(TrainingDetailsButtonDelegateAdapter.ViewHolder instance) {
    throw null;
  }
}
