/*
 * Dagger Factory for MuscleGroupsUsedInteractor, whose get method takes no arguments and which
 * keeps no fields pointing at other providers.
 */
package velrato.android.ui.activity.presentation.widget.activityusedmusclegroups.model;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MuscleGroupsUsedInteractor_Factory implements Factory<MuscleGroupsUsedInteractor> {
  @Override
  public MuscleGroupsUsedInteractor get() {
    throw null;
  }
}
