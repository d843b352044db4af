/*
 * Each method takes an operation object the caller has already built and fills its dependencies in
 * place. Nothing is returned, so the caller keeps using that same instance. Every operation type
 * has its own method name rather than a shared overload, so a new operation needs its own method
 * here.
 */
package velrato.android.common.injection.component;

import velrato.android.common.domain.db.banner.operation.InsertBanners;
import velrato.android.common.domain.db.checkinbarcode.operation.InsertCheckInBarcodes;
import velrato.android.common.domain.db.club.operation.ReplaceClubs;
import velrato.android.common.domain.db.clubfeatures.operation.ReplaceClubFeaturesForClubs;
import velrato.android.common.domain.db.clubgoal.operation.ReplaceClubGoalsForClub;
import velrato.android.common.domain.db.clubmember.operation.InsertClubMembers;
import velrato.android.common.domain.db.clubsubscribedcontent.operation.ReplaceSubscribedContentForClubs;
import velrato.android.common.domain.db.customhomescreensettings.operation.ReplaceCustomHomeScreenSettings;
import velrato.android.common.domain.db.foodbarcode.operation.InsertFoodBarcodes;
import velrato.android.common.domain.db.fooddefinition.operation.InsertOrUpdateFoodDefinitions;
import velrato.android.common.domain.db.foodinstance.operation.InsertFoodInstances;
import velrato.android.common.domain.db.foodplan.operation.InsertFoodPlans;
import velrato.android.common.domain.db.navigationitem.operation.InsertNavigationItems;
import velrato.android.common.domain.db.user.operation.InsertUser;

/**
 * Injects the database operations that need mappers.
 */
public interface DatabaseComponent {

    void injectFoodDefinitions(InsertOrUpdateFoodDefinitions insertOrUpdateFoodDefinitions);

    void injectClubFeatures(ReplaceClubFeaturesForClubs replaceClubFeaturesForClubs);

    void injectFoodBarcodes(InsertFoodBarcodes insertFoodBarcodes);

    void injectClubMembers(InsertClubMembers insertClubMembers);

    void injectFoodPlans(InsertFoodPlans insertFoodPlans);

    void injectFoodInstances(InsertFoodInstances insertFoodInstances);

    /**
     * Check-in barcodes and food barcodes are separate operation types with separate methods, so
     * passing one where the other is expected does not compile.
     */
    void injectCheckInBarcodes(InsertCheckInBarcodes insertCheckInBarcodes);

    void injectClubGoals(ReplaceClubGoalsForClub replaceClubGoalsForClub);

    void injectNavigationItems(InsertNavigationItems insertNavigationItems);

    void injectCustomHomeScreenSettings(ReplaceCustomHomeScreenSettings replaceCustomHomeScreenSettings);

    void injectBanners(InsertBanners insertBanners);

    void injectUser(InsertUser insertUser);

    void injectSubscribedContent(ReplaceSubscribedContentForClubs replaceSubscribedContentForClubs);

    void injectClubs(ReplaceClubs replaceClubs);
}
