package velrato.android.virtuagym.data.injection.component;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import velrato.android.coaching.domain.api.CoachApiClient;
import velrato.android.coaching.domain.api.clubmember.coaches.requester.ClubMemberCoachesRequester;
import velrato.android.coaching.domain.api.credit.requester.ClubMemberCreditApiRequester;
import velrato.android.coaching.domain.db.client.CoachClientRepository;
import velrato.android.coaching.domain.db.medical.MedicalInfoDataMapper;
import velrato.android.coaching.domain.db.medical.MedicalInfoFactory;
import velrato.android.coaching.domain.model.client.CoachClientMapper;
import velrato.android.coaching.domain.model.credit.ClubMemberCreditHistoryItemMapper;
import velrato.android.coaching.domain.model.credit.ClubMemberCreditMapper;
import velrato.android.coaching.domain.model.medicalinfo.MedicalInfoMapper;
import velrato.android.common.data.unit.DistanceUnit;
import velrato.android.common.data.unit.VelocityUnit;
import velrato.android.common.domain.api.groupmember.requester.GroupMembersRequester;
import velrato.android.common.domain.api.usercompact.response.UserCompactApiResponseParser;
import velrato.android.common.domain.branding.AccentColor;
import velrato.android.common.domain.branding.PrimaryColor;
import velrato.android.common.domain.conversion.DateFormatter;
import velrato.android.common.domain.conversion.DimensionConverter;
import velrato.android.common.domain.db.club.ClubRepository;
import velrato.android.common.domain.db.clubmember.ClubMemberRepository;
import velrato.android.common.domain.db.foodplan.FoodPlanRepository;
import velrato.android.common.domain.model.club.ClubMapper;
import velrato.android.common.domain.model.club.feature.ClubFeatureMapper;
import velrato.android.common.domain.model.club.member.ClubMemberMapper;
import velrato.android.common.domain.model.clubsubscribedcontent.ClubSubscribedContentMapper;
import velrato.android.common.domain.model.foodplan.FoodPlanMapper;
import velrato.android.common.domain.model.usercompact.UserCompactMapper;
import velrato.android.common.domain.sync.SyncBus;
import velrato.android.common.injection.component.ApplicationComponent;
import velrato.android.common.injection.module.ViewModule;
import velrato.android.common.injection.module.ViewModule_ProvidesActivityFactory;
import velrato.android.common.injection.module.ViewModule_ProvidesAppCompatActivityFactory;
import velrato.android.common.injection.module.ViewModule_ProvidesContextFactory;
import velrato.android.common.injection.module.ViewModule_ProvidesLifecycleFactory;
import velrato.android.common.presentation.keyboard.SoftKeyboardController;
import velrato.android.common.presentation.resource.ResourceRetriever;
import velrato.android.common.presentation.screen.equipmentfilter.view.FilterEquipmentAdapter;
import velrato.android.common.presentation.widget.button.BrandAwareFlatButton;
import velrato.android.common.presentation.widget.card.base.ActionCard;
import velrato.android.common.presentation.widget.card.base.BaseCardView;
import velrato.android.common.presentation.widget.checkbox.BrandAwareCheckBox;
import velrato.android.common.presentation.widget.circle.BrandAwareCircle;
import velrato.android.common.presentation.widget.dialog.DialogFactory;
import velrato.android.common.presentation.widget.fab.BrandAwareFab;
import velrato.android.common.presentation.widget.filterbutton.BrandAwareFilterButton;
import velrato.android.common.presentation.widget.switchcompat.BrandAwareSwitch;
import velrato.android.ui.activity.presentation.screen.activity.editor_strength.view.AdjustResizeKeyboardScrollViewHelper;
import velrato.android.ui.activity.presentation.screen.training.onboarding.view.ActivityListDisplayDensitySelectorView;
import velrato.android.virtuagym.domain.db.notification.NotificationDataMapper;
import velrato.android.virtuagym.presentation.navigation.DeeplinkBus;
import velrato.android.virtuagym.presentation.navigation.DeeplinkHandler;
import velrato.android.virtuagym.presentation.screen.activity.editor.view.CardioEditorView;
import velrato.android.virtuagym.presentation.screen.club.finder.view.ClubFinderBus;
import velrato.android.virtuagym.presentation.screen.club.finder.view.searchDialog.ClubFinderSearchServiceItemViewHolder;
import velrato.android.virtuagym.presentation.screen.coach.client.coaching.medical.model.MedicalInfoModel;
import velrato.android.virtuagym.presentation.screen.coach.client.coaching.medical.presenter.MedicalInfoPresenter;
import velrato.android.virtuagym.presentation.screen.coach.client.coaching.medical.view.MedicalCard;
import velrato.android.virtuagym.presentation.screen.coach.client.note.overview.view.LordaVikAdapter;
import velrato.android.virtuagym.presentation.screen.coachfinder.coachdetail.presenter.CoachDetailsBus;
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryActivityItemRepository;
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryDayInfoMapper;
import velrato.android.virtuagym.presentation.screen.diary.overview.view.list.DiaryDayWorkoutDelegateAdapter;
import velrato.android.virtuagym.presentation.screen.group.detail.GroupDetailBus;
import velrato.android.virtuagym.presentation.screen.group.detail.view.GroupDetailHeaderItemDelegateAdapter;
import velrato.android.virtuagym.presentation.screen.home.community.view.groups.view.GroupCardGroupItemDelegateAdapter;
import velrato.android.virtuagym.presentation.screen.notificationcenter.view.listitem.presenter.NotificationItemPresenter;
import velrato.android.virtuagym.presentation.screen.notificationcenter.view.listitem.view.NotificationItemViewHolder;
import velrato.android.virtuagym.presentation.screen.profile.view.header.view.UserProfileHeaderItemViewHolder;
import velrato.android.virtuagym.presentation.screen.progress.bodycomposition.model.BodyCompositionListItemFactory;
import velrato.android.virtuagym.presentation.screen.progress.bodycomposition.model.BodyCompositionListItemMapper;
import velrato.android.virtuagym.presentation.screen.progress.bodycomposition.presenter.PieChartItemMapper;
import velrato.android.virtuagym.presentation.screen.search.view.ExploreSearchResultItemViewHolder;
import velrato.android.virtuagym.presentation.widget.card.bodycomposition.model.BodyCompositionInteractor;
import velrato.android.virtuagym.presentation.widget.card.bodycomposition.presenter.BodyCompositionCardPresenter;
import velrato.android.virtuagym.presentation.widget.card.bodycomposition.view.BodyCompositionCard;
import velrato.android.virtuagym.presentation.widget.card.coach.activitylibrary.presenter.ActivityLibraryCardPresenter;
import velrato.android.virtuagym.presentation.widget.card.coach.activitylibrary.view.ActivityLibraryCard;
import velrato.android.virtuagym.presentation.widget.card.coachfinder.connecttocoach.presenter.ConnectDisconnectWithCoachCardPresenter;
import velrato.android.virtuagym.presentation.widget.card.coachfinder.connecttocoach.view.ConnectDisconnectWithCoachCard;
import velrato.android.virtuagym.presentation.widget.card.currentworkoutplan.model.CurrentWorkoutPlanModel;
import velrato.android.virtuagym.presentation.widget.card.currentworkoutplan.presenter.CurrentWorkoutPlanPresenter;
import velrato.android.virtuagym.presentation.widget.card.currentworkoutplan.view.CurrentWorkoutPlanCard;
import velrato.android.virtuagym.presentation.widget.card.nutrition.plan.presenter.NutritionPlanCardPresenter;
import velrato.android.virtuagym.presentation.widget.card.nutrition.plan.view.NutritionPlanCard;
import velrato.android.virtuagym.presentation.widget.chip.BrandAwareOutlinedChip;
import velrato.android.virtuagym.presentation.widget.weekpager.WeekPagerDayView;

import java.util.Objects;

// Generated Dagger component holding the injection methods for cards, view holders and views,
// plus helpers that build the objects those injections need.
@DaggerGenerated
public final class DaggerFitnessViewComponent {
    /**
     * Component implementation for view-level injection. Each inject method fills the fields of an
     * object that Android or an adapter has already created, so the target is never constructed
     * here. Objects come from two places: shared ones come from applicationComponent, and
     * per-screen ones come from viewModule.
     */
    public static final class FitnessViewComponentImpl implements FitnessViewComponent {
        /**
         * Supplies the per-screen values: the Lifecycle, Context, Activity and AppCompatActivity.
         * Anything built from it belongs to the screen that owns this component and should not be
         * kept past that screen's lifetime.
         */
        public final ViewModule viewModule;

        /**
         * Source of the app-wide values such as the brand colours, the resource retriever, the
         * dimension converter, the soft keyboard controller, the units and the application
         * Context.
         */
        public final ApplicationComponent applicationComponent;

        @Override
        public final void injectBodyCompositionCard(BodyCompositionCard bodyCompositionCard) {
            // A null from a non-@Nullable component method fails here with a NullPointerException,
            // before the card gets a partial set of fields. The same guard is used for every
            // applicationComponent value in this class.
            bodyCompositionCard.accentColor = Objects.requireNonNull(applicationComponent.accentColor(), "Cannot return null from a non-@Nullable component method");
            BodyCompositionCardPresenter bodyCompositionCardPresenter = new BodyCompositionCardPresenter();
            // The presenter is tied to the Lifecycle of the hosting screen, taken from viewModule.
            // It is not tied to the application.
            bodyCompositionCardPresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(viewModule);
            bodyCompositionCardPresenter.syncBus = new SyncBus();
            bodyCompositionCardPresenter.neoHealthOnyx = createNeoHealthOnyx();
            BodyCompositionInteractor bodyCompositionInteractor = new BodyCompositionInteractor();
            PieChartItemMapper pieChartItemMapper = new PieChartItemMapper();
            // The mapper gets the screen Context from viewModule, not the application Context.
            pieChartItemMapper.context = ViewModule_ProvidesContextFactory.provideContext(viewModule);
            pieChartItemMapper.unitSystemConverter = provideBodyMetricUnitSystemConverter();
            pieChartItemMapper.definitionRepository = provideBodyMetricDefinitionRepository();
            // The pie chart mapper is attached only after its own fields are set, so the
            // interactor never holds a half-filled mapper.
            bodyCompositionInteractor.pieChartItemMapper = pieChartItemMapper;
            bodyCompositionInteractor.resourceRetriever = Objects.requireNonNull(applicationComponent.resourceRetriever(), "Cannot return null from a non-@Nullable component method");
            BodyCompositionListItemMapper bodyCompositionListItemMapper = new BodyCompositionListItemMapper();
            bodyCompositionListItemMapper.context = ViewModule_ProvidesContextFactory.provideContext(viewModule);
            bodyCompositionListItemMapper.definitionRepository = provideBodyMetricDefinitionRepository();
            bodyCompositionListItemMapper.valueUnitFormatter = provideBodyMetricValueUnitFormatter();
            provideBodyMetricUnitSystemConverter();
            bodyCompositionInteractor.listItemMapper = bodyCompositionListItemMapper;
            bodyCompositionInteractor.listItemFactory = new BodyCompositionListItemFactory();
            bodyCompositionInteractor.valueUnitFormatter = provideBodyMetricValueUnitFormatter();
            bodyCompositionInteractor.userDetails = createUserDetails();
            bodyCompositionInteractor.bodyMetricRepository = provideBodyMetricRepository();
            bodyCompositionInteractor.bodyMetricDefinitionRepository = provideBodyMetricDefinitionRepository();
            bodyCompositionInteractor.unitSystemConverter = provideBodyMetricUnitSystemConverter();
            // The interactor is attached to the presenter only once all of its fields are
            // assigned.
            bodyCompositionCardPresenter.interactor = bodyCompositionInteractor;
            bodyCompositionCardPresenter.userDetails = createUserDetails();
            bodyCompositionCardPresenter.navigator = createNavigator();
            // The presenter is attached last, after its whole graph is complete.
            bodyCompositionCard.presenter = bodyCompositionCardPresenter;
            bodyCompositionCard.clubFeatures = provideClubFeatures();
            bodyCompositionCard.userDetails = createUserDetails();
        }

        @Override
        public final void injectLordaVikViewHolder(
            LordaVikAdapter.ViewHolder lordaVikViewHolder
        ) {
            // Every view holder injected here gets its own image loader, user details and date
            // formatter.
            lordaVikViewHolder.imageLoader = createImageLoader();
            lordaVikViewHolder.userDetails = createUserDetails();
            lordaVikViewHolder.dateFormatter = new DateFormatter();
        }

        @Override
        public final void injectFilterEquipmentViewHolder(
            FilterEquipmentAdapter.ViewHolder filterEquipmentViewHolder
        ) {
            filterEquipmentViewHolder.primaryColor = Objects.requireNonNull(applicationComponent.primaryColor(), "Cannot return null from a non-@Nullable component method");
            filterEquipmentViewHolder.imageLoader = createImageLoader();
            filterEquipmentViewHolder.dimensionConverter = Objects.requireNonNull(applicationComponent.dimensionConverter(), "Cannot return null from a non-@Nullable component method");
        }

        /**
         * Returns a new requester on each call. Its CoachApiClient is also new, because
         * getCoachApiClient constructs one every time.
         */
        public final ClubMemberCreditApiRequester getClubMemberCreditApiRequester() {
            ClubMemberCreditApiRequester clubMemberCreditApiRequester = new ClubMemberCreditApiRequester();
            clubMemberCreditApiRequester.creditMapper = new ClubMemberCreditMapper();
            clubMemberCreditApiRequester.creditHistoryItemMapper = new ClubMemberCreditHistoryItemMapper();
            clubMemberCreditApiRequester.apiClient = getCoachApiClient();
            return clubMemberCreditApiRequester;
        }

        @Override
        public final void injectBrandAwareFilterButton(BrandAwareFilterButton brandAwareFilterButton) {
            brandAwareFilterButton.primaryColor = Objects.requireNonNull(applicationComponent.primaryColor(), "Cannot return null from a non-@Nullable component method");
        }

        @Override
        public final void injectCardioEditorView(CardioEditorView cardioEditorView) {
            // The soft keyboard controller comes from the application component. The lifecycle,
            // set below, comes from the screen.
            cardioEditorView.softKeyboardController = Objects.requireNonNull(applicationComponent.softKeyboardController(), "Cannot return null from a non-@Nullable component method");
            // A new scroll helper is created for each editor view, so the helper never carries
            // state from one view to the next.
            cardioEditorView.keyboardScrollViewHelper = new AdjustResizeKeyboardScrollViewHelper();
            cardioEditorView.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(viewModule);
        }

        @Override
        public final void injectBrandAwareSwitch(BrandAwareSwitch brandAwareSwitch) {
            brandAwareSwitch.accentColor = Objects.requireNonNull(applicationComponent.accentColor(), "Cannot return null from a non-@Nullable component method");
        }

        @Override
        public final void injectActionCard(ActionCard actionCard) {
            actionCard.accentColor = Objects.requireNonNull(applicationComponent.accentColor(), "Cannot return null from a non-@Nullable component method");
        }

        /**
         * Returns a new ClubRepository on each call. Its ClubMapper is built with a fresh feature
         * mapper and a fresh subscribed-content mapper.
         */
        public final ClubRepository getClubRepository() {
            ClubRepository clubRepository = new ClubRepository();
            ClubMapper clubMapper = new ClubMapper();
            clubMapper.featureMapper = new ClubFeatureMapper();
            ClubSubscribedContentMapper clubSubscribedContentMapper = new ClubSubscribedContentMapper();
            createUserDetails();
            // The subscribed-content mapper is assigned only after it is constructed, so the
            // mapper is complete before the repository receives it.
            clubMapper.subscribedContentMapper = clubSubscribedContentMapper;
            clubRepository.mapper = clubMapper;
            return clubRepository;
        }

        @Override
        public final void injectMedicalCard(MedicalCard medicalCard) {
            medicalCard.accentColor = Objects.requireNonNull(applicationComponent.accentColor(), "Cannot return null from a non-@Nullable component method");
            MedicalInfoPresenter medicalInfoPresenter = new MedicalInfoPresenter();
            medicalInfoPresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(viewModule);
            MedicalInfoModel medicalInfoModel = new MedicalInfoModel();
            // Two separate CoachClientRepository instances are built: one for the data mapper and
            // one for the factory below. This follows from getCoachClientRepository constructing a
            // new object on every call.
            medicalInfoModel.medicalInfoRepository = createMedicalInfoRepository();
            MedicalInfoDataMapper medicalInfoDataMapper = new MedicalInfoDataMapper();
            medicalInfoDataMapper.coachClientRepository = getCoachClientRepository();
            medicalInfoDataMapper.medicalInfoMapper = new MedicalInfoMapper();
            medicalInfoModel.dataMapper = medicalInfoDataMapper;
            createUserDetails();
            // The model is assigned to the presenter only after its repository and data mapper are
            // set.
            medicalInfoPresenter.model = medicalInfoModel;
            medicalInfoPresenter.resourceRetriever = Objects.requireNonNull(applicationComponent.resourceRetriever(), "Cannot return null from a non-@Nullable component method");
            medicalInfoPresenter.navigator = createNavigator();
            MedicalInfoFactory medicalInfoFactory = new MedicalInfoFactory();
            medicalInfoFactory.coachClientRepository = getCoachClientRepository();
            medicalInfoPresenter.factory = medicalInfoFactory;
            medicalInfoPresenter.externalActionHandler = createExternalActionHandler();
            medicalInfoPresenter.analyticsInteractor = createAnalyticsInteractor();
            // The card receives the presenter last, once the presenter is fully built.
            medicalCard.presenter = medicalInfoPresenter;
        }

        @Override
        public final void injectBrandAwareFlatButton(BrandAwareFlatButton brandAwareFlatButton) {
            brandAwareFlatButton.accentColor = Objects.requireNonNull(applicationComponent.accentColor(), "Cannot return null from a non-@Nullable component method");
        }

        @Override
        public final void injectBrandAwareFab(BrandAwareFab brandAwareFab) {
            brandAwareFab.accentColor = Objects.requireNonNull(applicationComponent.accentColor(), "Cannot return null from a non-@Nullable component method");
            brandAwareFab.dimensionConverter = Objects.requireNonNull(applicationComponent.dimensionConverter(), "Cannot return null from a non-@Nullable component method");
        }

        @Override
        public final void injectCurrentWorkoutPlanCard(CurrentWorkoutPlanCard currentWorkoutPlanCard) {
            currentWorkoutPlanCard.accentColor = Objects.requireNonNull(applicationComponent.accentColor(), "Cannot return null from a non-@Nullable component method");
            currentWorkoutPlanCard.imageLoader = createImageLoader();
            CurrentWorkoutPlanPresenter currentWorkoutPlanPresenter = new CurrentWorkoutPlanPresenter();
            CurrentWorkoutPlanModel currentWorkoutPlanModel = new CurrentWorkoutPlanModel();
            currentWorkoutPlanModel.repository = createWorkoutHistoryItemRepository();
            currentWorkoutPlanModel.userDetails = createUserDetails();
            currentWorkoutPlanPresenter.currentWorkoutPlanModel = currentWorkoutPlanModel;
            currentWorkoutPlanPresenter.resourceRetriever = Objects.requireNonNull(applicationComponent.resourceRetriever(), "Cannot return null from a non-@Nullable component method");
            currentWorkoutPlanPresenter.navigator = createNavigator();
            currentWorkoutPlanPresenter.userDetails = createUserDetails();
            // The presenter receives the screen's AppCompatActivity from viewModule, so it is
            // bound to that screen.
            currentWorkoutPlanPresenter.activity = ViewModule_ProvidesAppCompatActivityFactory.provideAppCompatActivity(viewModule);
            currentWorkoutPlanCard.presenter = currentWorkoutPlanPresenter;
            currentWorkoutPlanCard.clubFeatures = provideClubFeatures();
            currentWorkoutPlanCard.userDetails = createUserDetails();
        }

        /**
         * Returns a new CoachApiClient on each call, wrapping the result of
         * createMonolithRetrofitFactory.
         */
        public final CoachApiClient getCoachApiClient() {
            CoachApiClient coachApiClient = new CoachApiClient();
            coachApiClient.apiClient = createMonolithRetrofitFactory();
            return coachApiClient;
        }

        @Override
        public final void injectGroupCardGroupItemViewHolder(
            GroupCardGroupItemDelegateAdapter.GroupCardGroupItemViewHolder groupCardGroupItemViewHolder
        ) {
            groupCardGroupItemViewHolder.imageLoader = createImageLoader();
            groupCardGroupItemViewHolder.navigator = createNavigator();
        }

        @Override
        public final void injectBrandAwareCheckBox(BrandAwareCheckBox brandAwareCheckBox) {
            brandAwareCheckBox.accentColor = Objects.requireNonNull(applicationComponent.accentColor(), "Cannot return null from a non-@Nullable component method");
        }

        @Override
        public final void injectBrandAwareOutlinedChip(BrandAwareOutlinedChip brandAwareOutlinedChip) {
            brandAwareOutlinedChip.accentColor = Objects.requireNonNull(applicationComponent.accentColor(), "Cannot return null from a non-@Nullable component method");
            brandAwareOutlinedChip.primaryColor = Objects.requireNonNull(applicationComponent.primaryColor(), "Cannot return null from a non-@Nullable component method");
        }

        @Override
        public final void injectBaseCardView(BaseCardView baseCardView) {
            baseCardView.accentColor = Objects.requireNonNull(applicationComponent.accentColor(), "Cannot return null from a non-@Nullable component method");
        }

        /**
         * Returns a new repository on each call, each with its own CoachClientMapper.
         */
        public final CoachClientRepository getCoachClientRepository() {
            CoachClientRepository coachClientRepository = new CoachClientRepository();
            coachClientRepository.mapper = new CoachClientMapper();
            return coachClientRepository;
        }

        @Override
        public final void injectConnectDisconnectWithCoachCard(
            ConnectDisconnectWithCoachCard connectDisconnectWithCoachCard
        ) {
            connectDisconnectWithCoachCard.accentColor = Objects.requireNonNull(applicationComponent.accentColor(), "Cannot return null from a non-@Nullable component method");
            connectDisconnectWithCoachCard.userDetails = createUserDetails();
            connectDisconnectWithCoachCard.imageLoader = createImageLoader();
            ConnectDisconnectWithCoachCardPresenter connectDisconnectWithCoachCardPresenter = new ConnectDisconnectWithCoachCardPresenter();
            connectDisconnectWithCoachCardPresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(viewModule);
            connectDisconnectWithCoachCardPresenter.userDetails = createUserDetails();
            ClubMemberCoachesRequester clubMemberCoachesRequester = new ClubMemberCoachesRequester();
            // Gets its own CoachApiClient, separate from the one held by any other requester.
            clubMemberCoachesRequester.coachApiClient = getCoachApiClient();
            connectDisconnectWithCoachCardPresenter.clubMemberCoachesRequester = clubMemberCoachesRequester;
            ClubMemberRepository clubMemberRepository = new ClubMemberRepository();
            clubMemberRepository.userDetails = createUserDetails();
            clubMemberRepository.clubMemberMapper = new ClubMemberMapper();
            connectDisconnectWithCoachCardPresenter.clubMemberRepository = clubMemberRepository;
            provideClubFeatures();
            // A new CoachDetailsBus is created for each presenter here. Whether it reaches
            // listeners registered elsewhere depends on the bus class.
            connectDisconnectWithCoachCardPresenter.coachDetailsBus = new CoachDetailsBus();
            connectDisconnectWithCoachCard.presenter = connectDisconnectWithCoachCardPresenter;
            connectDisconnectWithCoachCard.dimensionConverter = Objects.requireNonNull(applicationComponent.dimensionConverter(), "Cannot return null from a non-@Nullable component method");
            // The dialog factory is bound to the screen Activity from viewModule.
            connectDisconnectWithCoachCard.dialogFactory = getDialogFactory();
            connectDisconnectWithCoachCard.clubFeatures = provideClubFeatures();
        }

        @Override
        public final void injectNutritionPlanCard(NutritionPlanCard nutritionPlanCard) {
            nutritionPlanCard.accentColor = Objects.requireNonNull(applicationComponent.accentColor(), "Cannot return null from a non-@Nullable component method");
            NutritionPlanCardPresenter nutritionPlanCardPresenter = new NutritionPlanCardPresenter();
            nutritionPlanCardPresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(viewModule);
            // The food plan repository and its mapper are created for each card. No other card
            // shares them.
            FoodPlanRepository foodPlanRepository = new FoodPlanRepository();
            foodPlanRepository.foodPlanMapper = new FoodPlanMapper();
            nutritionPlanCardPresenter.foodPlanRepository = foodPlanRepository;
            nutritionPlanCardPresenter.foodAppNavigator = createFoodAppNavigator();
            nutritionPlanCardPresenter.userDetails = createUserDetails();
            nutritionPlanCardPresenter.resourceRetriever = Objects.requireNonNull(applicationComponent.resourceRetriever(), "Cannot return null from a non-@Nullable component method");
            nutritionPlanCard.presenter = nutritionPlanCardPresenter;
            nutritionPlanCard.userDetails = createUserDetails();
            nutritionPlanCard.clubFeatures = provideClubFeatures();
            nutritionPlanCard.navigator = createNavigator();
        }

        @Override
        public final void injectClubFinderSearchServiceItemViewHolder(
            ClubFinderSearchServiceItemViewHolder clubFinderSearchServiceItemViewHolder
        ) {
            clubFinderSearchServiceItemViewHolder.imageLoader = createImageLoader();
            // A new ClubFinderBus is created for each view holder.
            clubFinderSearchServiceItemViewHolder.clubFinderBus = new ClubFinderBus();
        }

        @Override
        public final void injectBrandAwareCircle(BrandAwareCircle brandAwareCircle) {
            brandAwareCircle.accentColor = Objects.requireNonNull(applicationComponent.accentColor(), "Cannot return null from a non-@Nullable component method");
            brandAwareCircle.primaryColor = Objects.requireNonNull(applicationComponent.primaryColor(), "Cannot return null from a non-@Nullable component method");
        }

        /**
         * Returns a new handler on each call. Its ClubRepository, DeeplinkBus and navigators are
         * built fresh for that handler.
         */
        public final DeeplinkHandler getDeeplinkHandler() {
            DeeplinkHandler deeplinkHandler = new DeeplinkHandler();
            deeplinkHandler.navigator = createNavigator();
            deeplinkHandler.foodAppNavigator = createFoodAppNavigator();
            deeplinkHandler.externalActionHandler = createExternalActionHandler();
            // This handler gets the application Context from applicationComponent, not the screen
            // Context from viewModule.
            Context context = Objects.requireNonNull(applicationComponent.context(), "Cannot return null from a non-@Nullable component method");
            deeplinkHandler.context = context;
            // A new DeeplinkBus is created for each handler. Whether it reaches listeners depends
            // on the bus class.
            deeplinkHandler.deeplinkBus = new DeeplinkBus();
            provideClubFeatures();
            deeplinkHandler.userDetails = createUserDetails();
            deeplinkHandler.clubRepository = getClubRepository();
            return deeplinkHandler;
        }

        @Override
        public final void injectActivityListDisplayDensitySelectorView(
            ActivityListDisplayDensitySelectorView activityListDisplayDensitySelectorView
        ) {
            // The view is tied to the hosting screen's Lifecycle.
            activityListDisplayDensitySelectorView.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(viewModule);
            activityListDisplayDensitySelectorView.displayDensityInteractor = createTrainingSettingsDisplayDensityInteractor();
        }

        @Override
        public final void injectGroupDetailHeaderViewHolder(
            GroupDetailHeaderItemDelegateAdapter.ViewHolder viewHolder
        ) {
            viewHolder.imageLoader = createImageLoader();
            // A new GroupDetailBus is created for each header view holder.
            viewHolder.groupDetailBus = new GroupDetailBus();
            GroupMembersRequester groupMembersRequester = new GroupMembersRequester();
            groupMembersRequester.apiClient = createApiClient();
            groupMembersRequester.userCompactApiResponseParser = new UserCompactApiResponseParser();
            groupMembersRequester.userCompactMapper = new UserCompactMapper();
            groupMembersRequester.userDetails = createUserDetails();
            viewHolder.clubFeatures = provideClubFeatures();
        }

        @Override
        public final void injectDiaryDayWorkoutViewHolder(
            DiaryDayWorkoutDelegateAdapter.ViewHolder viewHolder
        ) {
            viewHolder.imageLoader = createImageLoader();
        }

        @Override
        public final void injectUserProfileHeaderItemViewHolder(
            UserProfileHeaderItemViewHolder userProfileHeaderItemViewHolder
        ) {
            createImageLoader();
        }

        /**
         * Returns a new DialogFactory on each call. It is bound to the current screen's Activity,
         * which is why it must not outlive that screen.
         */
        public final DialogFactory getDialogFactory() {
            DialogFactory dialogFactory = new DialogFactory();
            dialogFactory.activity = ViewModule_ProvidesActivityFactory.provideActivity(viewModule);
            AccentColor accentColor = Objects.requireNonNull(applicationComponent.accentColor(), "Cannot return null from a non-@Nullable component method");
            dialogFactory.accentColor = accentColor;
            ResourceRetriever resourceRetriever = Objects.requireNonNull(applicationComponent.resourceRetriever(), "Cannot return null from a non-@Nullable component method");
            dialogFactory.resourceRetriever = resourceRetriever;
            // The velocity and distance units are read when the factory is built. A later change
            // of units is not reflected in a factory that already exists.
            VelocityUnit velocityUnit = Objects.requireNonNull(applicationComponent.velocityUnit(), "Cannot return null from a non-@Nullable component method");
            dialogFactory.velocityUnit = velocityUnit;
            DistanceUnit distanceUnit = Objects.requireNonNull(applicationComponent.distanceUnit(), "Cannot return null from a non-@Nullable component method");
            dialogFactory.distanceUnit = distanceUnit;
            return dialogFactory;
        }

        @Override
        public final void injectWeekPagerDayView(WeekPagerDayView weekPagerDayView) {
            // The primary colour is resolved once for each view at injection time.
            PrimaryColor primaryColor = Objects.requireNonNull(applicationComponent.primaryColor(), "Cannot return null from a non-@Nullable component method");
            weekPagerDayView.primaryColor = primaryColor;
            weekPagerDayView.dateFormatter = new DateFormatter();
        }

        @Override
        public final void injectNotificationItemViewHolder(NotificationItemViewHolder viewHolder) {
            viewHolder.imageLoader = createImageLoader();
            NotificationItemPresenter notificationItemPresenter = new NotificationItemPresenter();
            // Each notification row gets its own DeeplinkHandler, and with it its own
            // ClubRepository and DeeplinkBus, because getDeeplinkHandler builds a new one every
            // time.
            notificationItemPresenter.deeplinkHandler = getDeeplinkHandler();
            notificationItemPresenter.notificationDataMapper = new NotificationDataMapper();
            viewHolder.presenter = notificationItemPresenter;
        }

        @Override
        public final void injectActivityLibraryCard(ActivityLibraryCard activityLibraryCard) {
            activityLibraryCard.accentColor = Objects.requireNonNull(applicationComponent.accentColor(), "Cannot return null from a non-@Nullable component method");
            ActivityLibraryCardPresenter activityLibraryCardPresenter = new ActivityLibraryCardPresenter();
            // The presenter follows the hosting screen's Lifecycle.
            activityLibraryCardPresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(viewModule);
            activityLibraryCardPresenter.navigator = createNavigator();
            activityLibraryCard.presenter = activityLibraryCardPresenter;
        }

        @Override
        public final void injectExploreSearchResultItemViewHolder(
            ExploreSearchResultItemViewHolder viewHolder
        ) {
            viewHolder.imageLoader = createImageLoader();
        }

        /**
         * Returns a new repository on each call. Its DiaryDayInfoMapper is created and filled
         * before it is assigned to the repository.
         */
        public final DiaryActivityItemRepository getDiaryActivityItemRepository() {
            DiaryActivityItemRepository diaryActivityItemRepository = new DiaryActivityItemRepository();
            DiaryDayInfoMapper diaryDayInfoMapper = new DiaryDayInfoMapper();
            diaryDayInfoMapper.resourceRetriever = Objects.requireNonNull(applicationComponent.resourceRetriever(), "Cannot return null from a non-@Nullable component method");
            diaryDayInfoMapper.userDetails = createUserDetails();
            diaryActivityItemRepository.mapper = diaryDayInfoMapper;
            diaryActivityItemRepository.userDetails = createUserDetails();
            return diaryActivityItemRepository;
        }
    }
}
