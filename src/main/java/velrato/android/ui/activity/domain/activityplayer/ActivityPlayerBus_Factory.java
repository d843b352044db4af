/*
 * Dagger Factory that returns a new ActivityPlayerBus from each get() and caches nothing, so two
 * calls never yield the same bus.
 */
package velrato.android.ui.activity.domain.activityplayer;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ActivityPlayerBus_Factory implements Factory {
  @Override
  public final Object get() {
    return new ActivityPlayerBus();
  }

  public static final class InstanceHolder {
  }
}
