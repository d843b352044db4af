/*
 * Implements Dagger's Factory contract for SendUpdatedCoachClients via the raw Factory type, with
 * get() returning a plain Object that callers must cast.
 */
package velrato.android.virtuagym.domain.sync.task.coach;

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
public final class SendUpdatedCoachClients_Factory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
