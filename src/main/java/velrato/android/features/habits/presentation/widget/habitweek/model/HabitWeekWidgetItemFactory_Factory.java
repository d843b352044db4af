/*
 * Dagger Factory through whose get() Dagger requests a HabitWeekWidgetItemFactory; empty
 * @ScopeMetadata and @QualifierMetadata tell Dagger the binding has neither a scope nor a
 * qualifier.
 */
package velrato.android.features.habits.presentation.widget.habitweek.model;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class HabitWeekWidgetItemFactory_Factory implements Factory<HabitWeekWidgetItemFactory> {
  @Override
  public HabitWeekWidgetItemFactory get() {
    throw null;
  }
}
