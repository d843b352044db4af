/*
 * Builds a DownloadClubs object whose club requester and club prefs data mapper come from the
 * application component via CommonInjector. The feature and subscribed-content data mappers are
 * created fresh.
 */
package velrato.android.common.domain.sync.task.club;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import velrato.android.common.domain.api.club.requester.IClubRequester;
import velrato.android.common.domain.db.club.ClubDataMapper;
import velrato.android.common.domain.db.clubfeatures.ClubFeatureDataMapper;
import velrato.android.common.domain.db.clubsubscribedcontent.ClubSubscribedContentDataMapper;
import velrato.android.common.domain.sync.task.fooddefinition.FoodDefinitionSyncTask_Factory;
import velrato.android.common.injection.CommonInjector;

import java.util.Objects;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DownloadClubs_Factory implements Factory {
    @Override
    public final Object get() {
        DownloadClubs clubs = new DownloadClubs();
        IClubRequester requester = CommonInjector.getApplicationComponent().getClubRequester();
        // Objects.requireNonNull throws a NullPointerException with this message if the component
        // returns no requester, so construction stops here instead of leaving clubRequester null.
        Objects.requireNonNull(requester, "Cannot return null from a non-@Nullable component method");
        clubs.clubRequester = requester;
        ClubDataMapper clubDataMapper = new ClubDataMapper();
        // The prefs mapper is taken from the component as returned; only the requester above goes
        // through a null check.
        clubDataMapper.clubPrefsDataMapper = CommonInjector.getApplicationComponent().getClubPrefsDataMapper();
        clubs.clubDataMapper = clubDataMapper;
        clubs.clubFeatureDataMapper = new ClubFeatureDataMapper();
        clubs.clubSubscribedContentDataMapper = new ClubSubscribedContentDataMapper();
        clubs.userDetails = FoodDefinitionSyncTask_Factory.userDetails();
        return clubs;
    }
}
