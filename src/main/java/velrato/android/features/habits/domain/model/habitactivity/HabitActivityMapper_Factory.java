/*
 * Dagger-generated Factory whose one get() runs throw null, so every call ends in a
 * NullPointerException.
 */
package velrato.android.features.habits.domain.model.habitactivity;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class HabitActivityMapper_Factory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
