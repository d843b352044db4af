/*
 * Dagger MembersInjector for FitZoneWebPageActivity: injectMembers receives an activity that
 * already exists instead of constructing one, and the empty qualifier metadata lists no
 * qualifiers.
 */
package velrato.android.features.heartrate.presentation.widget;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class FitZoneWebPageActivity_MembersInjector implements MembersInjector<FitZoneWebPageActivity> {
  @Override
  public void injectMembers(FitZoneWebPageActivity instance) {
    throw null;
  }
}
