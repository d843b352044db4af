/*
 * Dagger Factory whose get() constructs a StrengthTimeSetActivityPlayer, discards it and throws
 * NullPointerException, so callers never obtain an instance.
 */
package velrato.android.ui.activity.domain.activityplayer;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class StrengthTimeSetActivityPlayer_Factory implements Factory {
  @Override
  public final Object get() {
    new StrengthTimeSetActivityPlayer();
    throw null;
  }
}
