/*
 * MembersInjector for ActivityMetadataView; a component passes in a view built elsewhere so the
 * view's injected members get assigned.
 */
package velrato.android.ui.activity.presentation.widget.activity.metadata;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class ActivityMetadataView_MembersInjector implements MembersInjector<ActivityMetadataView> {
  @Override
  public void injectMembers(ActivityMetadataView instance) {
    throw null;
  }
}
