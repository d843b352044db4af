/*
 * Dagger Factory for ActivityMetadataPresenter; get begins by creating a presenter through the
 * no-argument constructor, and the factory itself takes no dependencies.
 */
package velrato.android.ui.activity.presentation.widget.activity.metadata;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ActivityMetadataPresenter_Factory implements Factory<ActivityMetadataPresenter> {
  @Override
  public ActivityMetadataPresenter get() {
    new ActivityMetadataPresenter();
    throw null;
  }
}
