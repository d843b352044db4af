/*
 * Dagger Factory for HabitSettingsInteractor, reached through get(); the empty scope and qualifier
 * annotations record an unscoped binding that carries no qualifier.
 */
package velrato.android.features.habits.presentation.screen.settings.overview.model;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class HabitSettingsInteractor_Factory implements Factory<HabitSettingsInteractor> {
  @Override
  public HabitSettingsInteractor get() {
    throw null;
  }
}
