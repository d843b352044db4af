/*
 * Dagger Factory for ActivityListItemLinkInteractor; it holds no fields or constructor arguments,
 * so no other providers are wired into it.
 */
package velrato.android.ui.activity.presentation.widget.activity.listitem;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ActivityListItemLinkInteractor_Factory implements Factory<ActivityListItemLinkInteractor> {
  @Override
  public ActivityListItemLinkInteractor get() {
    throw null;
  }
}
