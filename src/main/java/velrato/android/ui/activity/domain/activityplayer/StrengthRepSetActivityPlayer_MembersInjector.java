/*
 * Dagger MembersInjector that casts its argument to StrengthRepSetActivityPlayer, failing with
 * ClassCastException for other types, and then throws NullPointerException, leaving every field
 * unset.
 */
package velrato.android.ui.activity.domain.activityplayer;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class StrengthRepSetActivityPlayer_MembersInjector implements MembersInjector {
  @Override
  public final void injectMembers(Object instance) {
    StrengthRepSetActivityPlayer player = (StrengthRepSetActivityPlayer) instance;
    throw null;
  }
}
