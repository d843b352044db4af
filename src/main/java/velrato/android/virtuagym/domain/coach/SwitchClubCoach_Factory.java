/*
 * Declares a Dagger Factory with empty scope and qualifier annotations; get is the single entry
 * point for this binding.
 */
package velrato.android.virtuagym.domain.coach;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SwitchClubCoach_Factory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
