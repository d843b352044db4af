/*
 * Dagger MembersInjector for FitzonePromotionView: injectMembers takes a view that was created
 * elsewhere rather than building one, and no qualifiers are recorded in its metadata.
 */
package velrato.android.features.heartrate.presentation.widget.fitzonepromotion;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class FitzonePromotionView_MembersInjector implements MembersInjector<FitzonePromotionView> {
  @Override
  public void injectMembers(FitzonePromotionView instance) {
    throw null;
  }
}
