/*
 * Supplies ActivityPlayerViewBus through Dagger's Factory interface; get() needs no dependencies
 * and builds a new instance on every call, so this factory alone shares nothing.
 */
package velrato.android.ui.activity.presentation.widget.video.activity.presenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ActivityPlayerViewBus_Factory implements Factory {
  @Override
  public final Object get() {
    return new ActivityPlayerViewBus();
  }

  public static final class InstanceHolder {
  }
}
