/*
 * Fills the dependency fields of database operation objects through a DatabaseComponent layered on
 * an ApplicationComponent. The builder takes that component. Every inject method builds fresh
 * mappers and assigns them straight into the public fields of the operation passed in, so no
 * mapper instance is shared between operations or calls. Mappers that need user settings get a
 * UserDetails from createUserDetails, which pulls the context and resource retriever through the
 * application component's public getters and rejects nulls.
 */
package velrato.android.common.injection.component;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

import velrato.android.common.domain.UserDetails;
import velrato.android.common.domain.conversion.WeightConverter;
import velrato.android.common.domain.db.banner.operation.InsertBanners;
import velrato.android.common.domain.db.checkinbarcode.operation.InsertCheckInBarcodes;
import velrato.android.common.domain.db.club.operation.ReplaceClubs;
import velrato.android.common.domain.db.clubfeatures.operation.ReplaceClubFeaturesForClubs;
import velrato.android.common.domain.db.clubgoal.operation.ReplaceClubGoalsForClub;
import velrato.android.common.domain.db.clubmember.ClubMemberDataMapper;
import velrato.android.common.domain.db.clubmember.ClubMemberInteractor;
import velrato.android.common.domain.db.clubmember.ClubMemberRepository;
import velrato.android.common.domain.db.clubmember.operation.InsertClubMembers;
import velrato.android.common.domain.db.clubsubscribedcontent.operation.ReplaceSubscribedContentForClubs;
import velrato.android.common.domain.db.customhomescreensettings.operation.ReplaceCustomHomeScreenSettings;
import velrato.android.common.domain.db.foodbarcode.operation.InsertFoodBarcodes;
import velrato.android.common.domain.db.fooddefinition.FoodDefinitionRepository;
import velrato.android.common.domain.db.fooddefinition.operation.InsertOrUpdateFoodDefinitions;
import velrato.android.common.domain.db.foodinstance.FoodInstanceDataMapper;
import velrato.android.common.domain.db.foodinstance.FoodInstanceRepository;
import velrato.android.common.domain.db.foodinstance.operation.InsertFoodInstances;
import velrato.android.common.domain.db.foodplan.operation.InsertFoodPlans;
import velrato.android.common.domain.db.foodportion.FoodPortionDataMapper;
import velrato.android.common.domain.db.navigationitem.operation.InsertNavigationItems;
import velrato.android.common.domain.db.user.operation.InsertUser;
import velrato.android.common.domain.model.banner.BannerMapper;
import velrato.android.common.domain.model.checkinbarcode.CheckInBarcodeMapper;
import velrato.android.common.domain.model.club.ClubMapper;
import velrato.android.common.domain.model.club.customhomescreensettings.CustomHomeScreenSettingsMapper;
import velrato.android.common.domain.model.club.feature.ClubFeatureMapper;
import velrato.android.common.domain.model.club.member.ClubMemberMapper;
import velrato.android.common.domain.model.club.navigationitem.NavigationItemMapper;
import velrato.android.common.domain.model.clubgoal.ClubGoalMapper;
import velrato.android.common.domain.model.clubsubscribedcontent.ClubSubscribedContentMapper;
import velrato.android.common.domain.model.foodbarcode.FoodBarcodeMapper;
import velrato.android.common.domain.model.fooddefinition.FoodDefinitionMapper;
import velrato.android.common.domain.model.foodinstance.FoodInstanceMapper;
import velrato.android.common.domain.model.foodplan.FoodPlanMapper;
import velrato.android.common.domain.model.foodportion.FoodPortionMapper;
import velrato.android.common.domain.model.user.UserMapper;
import velrato.android.common.presentation.resource.ResourceRetriever;

import java.util.Objects;

@DaggerGenerated
public final class DaggerDatabaseComponent {

    /**
     * Entry point: set the application component on the returned builder, then call build.
     */
    public static Builder builder() {
      return new Builder();
    }

    public static final class Builder {

      public ApplicationComponent applicationComponent;

      public Builder applicationComponent(ApplicationComponent applicationComponent) {
        // checkNotNull rejects null immediately with NullPointerException, so a null component
        // fails at this setter rather than at build.
        this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
        return this;
      }

      public DatabaseComponent build() {
        // Throws IllegalStateException if applicationComponent was never set.
        Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
        return new DatabaseComponentImpl(applicationComponent);
      }
    }

    /**
     * Keeps only the application component and caches nothing, so each inject call rebuilds its
     * whole graph.
     */
    public static final class DatabaseComponentImpl implements DatabaseComponent {

      public final ApplicationComponent applicationComponent;

      public DatabaseComponentImpl(ApplicationComponent applicationComponentParam) {
        this.applicationComponent = applicationComponentParam;

      }

      /**
       * Goes through the ApplicationComponent interface, so each returned dependency is checked
       * and a null causes NullPointerException with this message. Each call builds a new
       * UserDetails and WeightConverter.
       */
      public UserDetails createUserDetails() {
        UserDetails userDetails = new UserDetails();
        Context context = applicationComponent.getDefaultContext();
        Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
        userDetails.context = context;
        ResourceRetriever resourceRetriever = applicationComponent.getResourceRetriever();
        Objects.requireNonNull(resourceRetriever, "Cannot return null from a non-@Nullable component method");
        userDetails.resourceRetriever = resourceRetriever;
        userDetails.weightConverter = new WeightConverter();
        return userDetails;
      }

      @Override
      public void injectFoodDefinitions(InsertOrUpdateFoodDefinitions insertOrUpdateFoodDefinitions) {
        // The definition mapper and the operation each get their own FoodPortionMapper instance,
        // and the definition mapper also receives a fresh UserDetails.
        FoodDefinitionMapper foodDefinitionMapper = new FoodDefinitionMapper();
        foodDefinitionMapper.foodPortionMapper = new FoodPortionMapper();
        foodDefinitionMapper.userDetails = createUserDetails();
        insertOrUpdateFoodDefinitions.foodDefinitionMapper = foodDefinitionMapper;
        insertOrUpdateFoodDefinitions.foodPortionMapper = new FoodPortionMapper();
        insertOrUpdateFoodDefinitions.foodBarcodeMapper = new FoodBarcodeMapper();
        FoodPortionDataMapper foodPortionDataMapper = new FoodPortionDataMapper();
        FoodInstanceDataMapper foodInstanceDataMapper = new FoodInstanceDataMapper();
        foodInstanceDataMapper.foodInstanceMapper = new FoodInstanceMapper();
        FoodInstanceRepository foodInstanceRepository = new FoodInstanceRepository();
        foodInstanceRepository.foodInstanceMapper = new FoodInstanceMapper();
        foodInstanceDataMapper.foodInstanceRepository = foodInstanceRepository;
        FoodDefinitionRepository foodDefinitionRepository = new FoodDefinitionRepository();
        FoodDefinitionMapper repositoryFoodDefinitionMapper = new FoodDefinitionMapper();
        repositoryFoodDefinitionMapper.foodPortionMapper = new FoodPortionMapper();
        repositoryFoodDefinitionMapper.userDetails = createUserDetails();
        foodDefinitionRepository.foodDefinitionMapper = repositoryFoodDefinitionMapper;
        foodInstanceDataMapper.foodDefinitionRepository = foodDefinitionRepository;
        foodPortionDataMapper.foodInstanceDataMapper = foodInstanceDataMapper;
      }

      @Override
      public void injectClubFeatures(ReplaceClubFeaturesForClubs replaceClubFeaturesForClubs) {
        // Plain injections like this one assign a new mapper with no further dependencies on every
        // call.
        replaceClubFeaturesForClubs.clubFeatureMapper = new ClubFeatureMapper();
      }

      @Override
      public void injectFoodBarcodes(InsertFoodBarcodes insertFoodBarcodes) {
        insertFoodBarcodes.foodBarcodeMapper = new FoodBarcodeMapper();
      }

      @Override
      public void injectClubMembers(InsertClubMembers insertClubMembers) {
        insertClubMembers.clubMemberMapper = new ClubMemberMapper();
      }

      @Override
      public void injectFoodPlans(InsertFoodPlans insertFoodPlans) {
        insertFoodPlans.foodPlanMapper = new FoodPlanMapper();
      }

      @Override
      public void injectFoodInstances(InsertFoodInstances insertFoodInstances) {
        insertFoodInstances.foodInstanceMapper = new FoodInstanceMapper();
      }

      @Override
      public void injectCheckInBarcodes(InsertCheckInBarcodes insertCheckInBarcodes) {
        insertCheckInBarcodes.checkInBarcodeMapper = new CheckInBarcodeMapper();
      }

      @Override
      public void injectClubGoals(ReplaceClubGoalsForClub replaceClubGoalsForClub) {
        ClubGoalMapper clubGoalMapper = new ClubGoalMapper();
        // Unlike the plain mapper injections, the goal mapper receives a UserDetails before it is
        // assigned.
        clubGoalMapper.userDetails = createUserDetails();
        replaceClubGoalsForClub.clubGoalMapper = clubGoalMapper;
      }

      @Override
      public void injectNavigationItems(InsertNavigationItems insertNavigationItems) {
        insertNavigationItems.navigationItemMapper = new NavigationItemMapper();
      }

      @Override
      public void injectCustomHomeScreenSettings(ReplaceCustomHomeScreenSettings replaceCustomHomeScreenSettings) {
        replaceCustomHomeScreenSettings.customHomeScreenSettingsMapper = new CustomHomeScreenSettingsMapper();
      }

      @Override
      public void injectBanners(InsertBanners insertBanners) {
        insertBanners.bannerMapper = new BannerMapper();
      }

      @Override
      public void injectUser(InsertUser insertUser) {
        new UserMapper().userDetails = createUserDetails();
        // The operation and the club member repository receive two distinct UserDetails objects,
        // both built from the same application component.
        insertUser.userDetails = createUserDetails();
        // The interactor is given a data mapper and a repository, and the repository carries its
        // own ClubMemberMapper.
        ClubMemberInteractor clubMemberInteractor = new ClubMemberInteractor();
        clubMemberInteractor.clubMemberDataMapper = new ClubMemberDataMapper();
        ClubMemberRepository clubMemberRepository = new ClubMemberRepository();
        clubMemberRepository.userDetails = createUserDetails();
        clubMemberRepository.clubMemberMapper = new ClubMemberMapper();
        clubMemberInteractor.clubMemberRepository = clubMemberRepository;
        insertUser.clubMemberInteractor = clubMemberInteractor;
      }

      @Override
      public void injectSubscribedContent(ReplaceSubscribedContentForClubs replaceSubscribedContentForClubs) {
        // The subscribed-content mapper is assigned with none of its fields set.
        ClubSubscribedContentMapper subscribedContentMapper = new ClubSubscribedContentMapper();
        createUserDetails();
        replaceSubscribedContentForClubs.subscribedContentMapper = subscribedContentMapper;
      }

      @Override
      public void injectClubs(ReplaceClubs replaceClubs) {
        // The club mapper receives fresh feature and subscribed-content mappers before it is
        // assigned to the operation.
        ClubMapper clubMapper = new ClubMapper();
        clubMapper.clubFeatureMapper = new ClubFeatureMapper();
        ClubSubscribedContentMapper clubSubscribedContentMapper = new ClubSubscribedContentMapper();
        createUserDetails();
        clubMapper.clubSubscribedContentMapper = clubSubscribedContentMapper;
        replaceClubs.clubMapper = clubMapper;
      }
      }
}
