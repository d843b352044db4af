/*
 * Raw-typed Dagger Factory in this requester package; its get() never returns, because throw null
 * raises a NullPointerException on every call.
 */
package velrato.android.coaching.domain.api.client.requester;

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
public final class CoachClientFoodPlanRequester_Factory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
