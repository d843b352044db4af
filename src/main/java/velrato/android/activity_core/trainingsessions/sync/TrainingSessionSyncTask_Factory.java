/*
 * Raw-typed Dagger Factory for this sync package; get() produces nothing, as throw null raises a
 * NullPointerException on every single call.
 */
package velrato.android.activity_core.trainingsessions.sync;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TrainingSessionSyncTask_Factory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
