/*
 * Dagger factory whose get() creates a new HabitSyncInteractor with the no-argument constructor on
 * each call, so no two callers share an instance.
 */
package velrato.android.features.habits.domain.db.habit;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class HabitSyncInteractor_Factory implements Factory {
  @Override
  public final Object get() {
    return new HabitSyncInteractor();
  }

  public static final class InstanceHolder {
  }
}
