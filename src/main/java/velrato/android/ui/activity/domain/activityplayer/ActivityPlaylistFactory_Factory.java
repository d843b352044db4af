/*
 * Dagger Factory returning a fresh ActivityPlaylistFactory from each get(); it keeps no state, so
 * callers never share an instance through it.
 */
package velrato.android.ui.activity.domain.activityplayer;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ActivityPlaylistFactory_Factory implements Factory {
  @Override
  public final Object get() {
    return new ActivityPlaylistFactory();
  }

  public static final class InstanceHolder {
  }
}
