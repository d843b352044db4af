/*
 * Dagger-generated Factory that builds ClubLocationItemPresenter with its no-argument constructor,
 * needing no other dependencies and declaring no qualifier or scope.
 */
package velrato.android.virtuagym.presentation.screen.club.detail.view.location;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ClubLocationItemPresenter_Factory implements Factory<ClubLocationItemPresenter> {
    /**
     * Every call constructs a new presenter; nothing is stored, so separate injection sites each
     * receive their own object.
     */
    @Override
    public final ClubLocationItemPresenter get() {
        return new ClubLocationItemPresenter();
    }

    public static final class InstanceHolder {
    }
}
