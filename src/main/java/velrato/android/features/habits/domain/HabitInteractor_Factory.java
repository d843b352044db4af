/*
 * Dagger-generated Factory with one get() method, which runs throw null and so raises a
 * NullPointerException on each call.
 */
package velrato.android.features.habits.domain;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class HabitInteractor_Factory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
