/*
 * Dagger Factory whose get() returns nothing: `throw null` raises a NullPointerException every
 * time it is called.
 */
package velrato.android.ui.activity.domain.model.activity;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ActivityMultipleSaveInteractor_Factory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
