/*
 * Dagger-generated Factory whose only method, get(), runs throw null and so throws a
 * NullPointerException on every call.
 */
package velrato.android.features.habits.domain.db.habit;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class HabitRepository_Factory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
