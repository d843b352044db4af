/*
 * Dagger Factory for HabitSettingsDetailInteractor whose get() calls the no-argument constructor
 * on every request, so nothing is cached and each injection point receives a separate instance.
 */
package velrato.android.features.habits.presentation.screen.settings.detail.model;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class HabitSettingsDetailInteractor_Factory implements Factory<HabitSettingsDetailInteractor> {
  @Override
  public HabitSettingsDetailInteractor get() {
    return new HabitSettingsDetailInteractor();
  }

  public static final class InstanceHolder {
  }
}
