/*
 * Dagger Factory for ActivityUIDialogFactory, so the dialog factory is itself provided through an
 * argument-free get with no other providers held.
 */
package velrato.android.ui.activity.presentation.widget.dialog;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ActivityUIDialogFactory_Factory implements Factory<ActivityUIDialogFactory> {
  @Override
  public ActivityUIDialogFactory get() {
    throw null;
  }
}
