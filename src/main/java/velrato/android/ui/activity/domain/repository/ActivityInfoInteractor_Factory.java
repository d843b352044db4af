/*
 * Dagger Factory whose get() provides no interactor: `throw null` raises a NullPointerException on
 * every call.
 */
package velrato.android.ui.activity.domain.repository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ActivityInfoInteractor_Factory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
