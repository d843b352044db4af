/*
 * Dagger-generated Factory with a single get() that executes throw null and so raises a
 * NullPointerException on each call.
 */
package velrato.android.features.habits.domain.db.habit;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class UserHabitCleanTask_Factory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
