/*
 * Dagger factory whose get() builds a new HabitDataMapper with the no-argument constructor on
 * every call, so no two callers receive the same mapper.
 */
package velrato.android.features.habits.domain.db.habit;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class HabitDataMapper_Factory implements Factory {
  @Override
  public final Object get() {
    return new HabitDataMapper();
  }

  public static final class InstanceHolder {
  }
}
