/*
 * Supplies the ActivityListItemOrderInteractor binding to Dagger as a Factory whose get method
 * needs no arguments and draws on no other providers.
 */
package velrato.android.ui.activity.presentation.widget.activity.listitem;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ActivityListItemOrderInteractor_Factory implements Factory<ActivityListItemOrderInteractor> {
  @Override
  public ActivityListItemOrderInteractor get() {
    throw null;
  }
}
