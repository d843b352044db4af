/*
 * Supplies TabTipPrefsInteractor objects to Dagger: every get() call creates a new instance
 * through the no-argument constructor; the nested InstanceHolder is empty.
 */
package velrato.android.virtuagym.domain.prefs;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TabTipPrefsInteractor_Factory implements Factory {
  @Override
  public final Object get() {
    return new TabTipPrefsInteractor();
  }

  public static final class InstanceHolder {}
}
