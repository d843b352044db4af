/*
 * MembersInjector for ActivityMetadataPresenter, called by a Dagger component with a constructed
 * presenter so that its injected members are set afterwards.
 */
package velrato.android.ui.activity.presentation.widget.activity.metadata;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class ActivityMetadataPresenter_MembersInjector implements MembersInjector<ActivityMetadataPresenter> {
  @Override
  public void injectMembers(ActivityMetadataPresenter instance) {
    throw null;
  }
}
