/*
 * Declares NavigatorVideoWorkout as a Dagger Factory binding, the provider object the graph calls
 * through get() when a dependent needs that navigator.
 */
package velrato.android.features.vod.domain.navigation;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NavigatorVideoWorkout_Factory implements Factory<NavigatorVideoWorkout> {
  @Override
  public final NavigatorVideoWorkout get() {
    throw null;
  }
}
