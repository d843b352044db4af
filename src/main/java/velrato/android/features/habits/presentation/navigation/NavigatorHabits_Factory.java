/*
 * Dagger Factory for NavigatorHabits, reached through get(); empty scope and qualifier metadata
 * mark the binding as unscoped and unqualified.
 */
package velrato.android.features.habits.presentation.navigation;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NavigatorHabits_Factory implements Factory<NavigatorHabits> {
  @Override
  public NavigatorHabits get() {
    throw null;
  }
}
