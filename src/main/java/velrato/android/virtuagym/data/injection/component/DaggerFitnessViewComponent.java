package velrato.android.virtuagym.data.injection.component;

import android.content.Context;
import android.content.pm.PackageManager;

import dagger.internal.DaggerGenerated;
import velrato.android.coaching.domain.api.coachprofile.requester.CoachProfileRequester;
import velrato.android.coaching.domain.db.permission.MemberPermissionsRepository;
import velrato.android.coaching.domain.model.coachprofile.CoachProfileMapper;
import velrato.android.coaching.domain.model.credit.ClubMemberCreditMapper;
import velrato.android.common.data.remoteconfig.FirebaseRemoteConfigInteractor;
import velrato.android.common.data.unit.DistanceUnit;
import velrato.android.common.data.unit.WeightUnit;
import velrato.android.common.domain.branding.AccentColor;
import velrato.android.common.domain.branding.PrimaryColor;
import velrato.android.common.domain.conversion.DateFormatter;
import velrato.android.common.domain.conversion.DimensionConverter;
import velrato.android.common.domain.prefs.UserSettingsPrefsDataMapper;
import velrato.android.common.domain.url.AutologinUrlGenerator;
import velrato.android.common.injection.component.ApplicationComponent;
import velrato.android.common.injection.module.ViewModule;
import velrato.android.common.injection.module.ViewModule_ProvidesActivityFactory;
import velrato.android.common.injection.module.ViewModule_ProvidesAppCompatActivityFactory;
import velrato.android.common.injection.module.ViewModule_ProvidesLifecycleFactory;
import velrato.android.common.presentation.resource.ResourceRetriever;
import velrato.android.common.presentation.widget.chip.BrandAwareChip;
import velrato.android.common.presentation.widget.dialog.feedback.FeedbackOptionsPresenter;
import velrato.android.common.presentation.widget.dialog.feedback.FeedbackOptionsPresenter_MembersInjector;
import velrato.android.common.presentation.widget.loader.BrandAwareLoader;
import velrato.android.common.presentation.widget.nocontent.NoContentView;
import velrato.android.features.devices.domain.model.beat.NeoHealthBeat;
import velrato.android.features.devices.domain.model.jstyle.device.go.NeoHealthGo;
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyx;
import velrato.android.features.devices.domain.model.thirdparty.myzone.MyzoneDevice;
import velrato.android.features.vod.domain.navigation.NavigatorVideoWorkout;
import velrato.android.ui.activity.presentation.navigation.NavigatorActivityUI;
import velrato.android.ui.activity.presentation.widget.activity.strength.setcontainer.StrengthSetContainerView;
import velrato.android.ui.activity.presentation.widget.activityusedmusclegroups.model.MuscleGroupsUsedInteractor;
import velrato.android.ui.activity.presentation.widget.activityusedmusclegroups.presenter.MuscleGroupsUsedPresenter;
import velrato.android.ui.activity.presentation.widget.activityusedmusclegroups.view.MuscleGroupsView;
import velrato.android.ui.activity.presentation.widget.musclegroup.presenter.SelectMuscleGroupPresenter;
import velrato.android.ui.activity.presentation.widget.musclegroup.view.RotatingSelectMuscleGroupView;
import velrato.android.virtuagym.data.injection.module.FitnessLibraryNavigationModule;
import velrato.android.virtuagym.data.injection.module.FitnessProgressModule;
import velrato.android.virtuagym.domain.api.nutrition.history.requester.NutritionHistoryRequester;
import velrato.android.virtuagym.domain.api.nutrition.history.response.NutritionHistoryItemApiResponseParser;
import velrato.android.virtuagym.domain.reporting.BlockUserInteractor;
import velrato.android.virtuagym.presentation.navigation.Navigator;
import velrato.android.virtuagym.presentation.screen.challenge.detail.tabs.leaderboard.view.ChallengeLeaderboardHeaderItemViewHolder;
import velrato.android.virtuagym.presentation.screen.club.detail.view.location.ClubLocationCard;
import velrato.android.virtuagym.presentation.screen.club.detail.view.location.ClubLocationItemPresenter;
import velrato.android.virtuagym.presentation.screen.coach.membership.model.CoachMembershipInteractor;
import velrato.android.virtuagym.presentation.screen.coachfinder.coachdetail.presenter.CoachDetailsBus;
import velrato.android.virtuagym.presentation.screen.coachfinder.coachoverview.view.CoachOverviewAdapter;
import velrato.android.virtuagym.presentation.screen.diary.overview.view.list.DiaryDaySingleActivitiesDelegateAdapter;
import velrato.android.virtuagym.presentation.screen.home.community.HomeCommunityBus;
import velrato.android.virtuagym.presentation.screen.home.community.view.compose.presenter.CommunityComposeItemPresenter;
import velrato.android.virtuagym.presentation.screen.home.community.view.compose.view.CommunityComposeItemDelegateAdapter;
import velrato.android.virtuagym.presentation.screen.home.custom.view.CustomHomeScreenItemBannerDelegateAdapter;
import velrato.android.virtuagym.presentation.screen.home.custom.view.CustomHomeScreenItemTileDelegateAdapter;
import velrato.android.virtuagym.presentation.screen.home.me.view.devices.list.ActiveConnectionsAdapter;
import velrato.android.virtuagym.presentation.screen.streamitem.detail.StreamItemDetailBus;
import velrato.android.virtuagym.presentation.screen.streamitem.detail.view.StreamItemDetailCommentItemDelegateAdapter;
import velrato.android.virtuagym.presentation.screen.workout.editor.view.WorkoutEditorImagesAdapter;
import velrato.android.virtuagym.presentation.widget.card.accountnavigation.presenter.AccountNavigationCardPresenter;
import velrato.android.virtuagym.presentation.widget.card.accountnavigation.view.AccountNavigationCard;
import velrato.android.virtuagym.presentation.widget.card.challenge.model.ChallengeCardModel;
import velrato.android.virtuagym.presentation.widget.card.challenge.presenter.ChallengeCardPresenter;
import velrato.android.virtuagym.presentation.widget.card.challenge.view.ChallengeCard;
import velrato.android.virtuagym.presentation.widget.card.coach.product.ClubMemberProductCard;
import velrato.android.virtuagym.presentation.widget.card.coach.product.ClubMemberProductCardPresenter;
import velrato.android.virtuagym.presentation.widget.card.coachfinder.products.presenter.CoachProductsCardPresenter;
import velrato.android.virtuagym.presentation.widget.card.coachfinder.products.view.CoachProductsCard;
import velrato.android.virtuagym.presentation.widget.card.nutrition.history.model.NutritionHistoryRetrieveInteractor;
import velrato.android.virtuagym.presentation.widget.card.nutrition.history.presenter.NutritionHistoryCardPresenter;
import velrato.android.virtuagym.presentation.widget.card.nutrition.history.view.NutritionHistoryCard;
import velrato.android.virtuagym.presentation.widget.card.statistics.model.StatisticsCardRetrieveInteractor;
import velrato.android.virtuagym.presentation.widget.card.statistics.presenter.StatisticsCardPresenter;
import velrato.android.virtuagym.presentation.widget.card.statistics.view.StatisticsCard;
import velrato.android.virtuagym.presentation.widget.coachselection.MyCoachSelectorView;
import velrato.android.virtuagym.presentation.widget.dialog.bleScanner.BLEDeviceScannerDialog;

import java.util.Objects;

// Generated component that wires up the fitness view injections and creates the devices,
// navigators and presenters they need.
@DaggerGenerated
public final class DaggerFitnessViewComponent {
    /**
     * Per-view graph built from three modules plus the application component. Nothing here is
     * cached: every inject or create call builds fresh presenters, interactors, requesters and
     * buses, so two views injected separately never share one of these instances.
     */
    public static final class FitnessViewComponentImpl implements FitnessViewComponent {
        public final ApplicationComponent applicationComponent;

        public final ViewModule viewModule;

        public final FitnessLibraryNavigationModule fitnessLibraryNavigationModule;

        public final FitnessProgressModule fitnessProgressModule;

        /**
         * The argument order differs from the field order below, so a caller passing modules by
         * position must follow this signature, not the field list. No argument is checked for null
         * here; a null module or component only fails later, when an inject or create method first
         * uses it.
         */
        public FitnessViewComponentImpl(
            ViewModule viewModuleParam,
            FitnessProgressModule fitnessProgressModuleParam,
            FitnessLibraryNavigationModule fitnessLibraryNavigationModuleParam,
            ApplicationComponent applicationComponentParam) {
            this.applicationComponent = applicationComponentParam;
            this.viewModule = viewModuleParam;
            this.fitnessLibraryNavigationModule = fitnessLibraryNavigationModuleParam;
            this.fitnessProgressModule = fitnessProgressModuleParam;
        }

        @Override
        public final void inject(NutritionHistoryCard nutritionHistoryCard) {
            // Every value taken from the application component is checked with requireNonNull
            // before it is stored. A null from that component throws a NullPointerException at
            // injection time, so a view is never left holding a null color, unit or retriever.
            AccentColor accentColor = applicationComponent.getAccentColor();
            Objects.requireNonNull(accentColor, "Cannot return null from a non-@Nullable component method");
            nutritionHistoryCard.accentColor = accentColor;
            // The presenter gets the lifecycle from the view module, so it is tied to that view
            // module's screen rather than to the application.
            NutritionHistoryCardPresenter presenter = new NutritionHistoryCardPresenter();
            presenter.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(viewModule);
            // The requester is fully built, with API client and parser, before it is handed to the
            // interactor, so the interactor never sees a half-built requester.
            NutritionHistoryRetrieveInteractor retrieveInteractor = new NutritionHistoryRetrieveInteractor();
            NutritionHistoryRequester requester = new NutritionHistoryRequester();
            requester.apiClient = createApiClient();
            requester.responseParser = new NutritionHistoryItemApiResponseParser();
            retrieveInteractor.requester = requester;
            // createUserDetails is called again for each consumer: the interactor, presenter and
            // card each get the result of a separate call. Whether those results are the same
            // object depends on that method, so code that relies on shared user state should not
            // assume it from this method alone.
            retrieveInteractor.userDetails = createUserDetails();
            presenter.retrieveInteractor = retrieveInteractor;
            presenter.dateFormatter = new DateFormatter();
            presenter.foodAppNavigator = createFoodAppNavigator();
            presenter.userDetails = createUserDetails();
            nutritionHistoryCard.presenter = presenter;
            nutritionHistoryCard.userDetails = createUserDetails();
            nutritionHistoryCard.clubFeatures = provideClubFeatures();
        }

        @Override
        public final void inject(CustomHomeScreenItemBannerDelegateAdapter.ViewHolder viewHolder) {
            viewHolder.activity = ViewModule_ProvidesAppCompatActivityFactory.provideAppCompatActivity(viewModule);
        }

        @Override
        public final void inject(CoachOverviewAdapter.CoachProfileViewHolder coachProfileViewHolder) {
            coachProfileViewHolder.imageLoader = createImageLoader();
        }

        @Override
        public final void inject(StreamItemDetailCommentItemDelegateAdapter.StreamItemDetailCommentItemViewHolder holder) {
            // A new StreamItemDetailBus is made for each view holder. Holders injected separately
            // therefore get separate bus instances, so an event posted on one holder's bus does
            // not reach another through this wiring.
            holder.bus = new StreamItemDetailBus();
            holder.imageLoader = createImageLoader();
            holder.userDetails = createUserDetails();
            holder.clubFeatures = provideClubFeatures();
            AccentColor accentColor = applicationComponent.getAccentColor();
            Objects.requireNonNull(accentColor, "Cannot return null from a non-@Nullable component method");
            holder.accentColor = accentColor;
            holder.blockUserInteractor = new BlockUserInteractor();
            holder.reportPresenter = createReportPresenter();
        }

        /**
         * Device factory: it returns a new MyzoneDevice on every call with club features, package
         * manager, resources and user details set. It throws if the application component returns
         * null for the package manager or resource retriever.
         */
        public final MyzoneDevice createMyzoneDevice() {
            MyzoneDevice device = new MyzoneDevice();
            device.clubFeatures = provideClubFeatures();
            PackageManager packageManager = applicationComponent.getPackageManager();
            Objects.requireNonNull(packageManager, "Cannot return null from a non-@Nullable component method");
            device.packageManager = packageManager;
            ResourceRetriever resourceRetriever = applicationComponent.getResourceRetriever();
            Objects.requireNonNull(resourceRetriever, "Cannot return null from a non-@Nullable component method");
            device.resourceRetriever = resourceRetriever;
            device.userDetails = createUserDetails();
            return device;
        }

        @Override
        public final void inject(ChallengeCard challengeCard) {
            AccentColor accentColor = applicationComponent.getAccentColor();
            Objects.requireNonNull(accentColor, "Cannot return null from a non-@Nullable component method");
            challengeCard.accentColor = accentColor;
            ChallengeCardPresenter presenter = new ChallengeCardPresenter();
            presenter.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(viewModule);
            ChallengeCardModel model = new ChallengeCardModel();
            model.userDetails = createUserDetails();
            model.challengeRequester = provideChallengeRequester();
            presenter.model = model;
            presenter.navigator = createNavigator();
            ResourceRetriever resourceRetriever = applicationComponent.getResourceRetriever();
            Objects.requireNonNull(resourceRetriever, "Cannot return null from a non-@Nullable component method");
            presenter.resourceRetriever = resourceRetriever;
            presenter.userDetails = createUserDetails();
            presenter.clubFeatures = provideClubFeatures();
            challengeCard.presenter = presenter;
            challengeCard.userDetails = createUserDetails();
            challengeCard.clubFeatures = provideClubFeatures();
        }

        @Override
        public final void inject(BrandAwareLoader brandAwareLoader) {
            PrimaryColor primaryColor = applicationComponent.getPrimaryColor();
            Objects.requireNonNull(primaryColor, "Cannot return null from a non-@Nullable component method");
            brandAwareLoader.primaryColor = primaryColor;
        }

        @Override
        public final void inject(WorkoutEditorImagesAdapter.WorkoutImageViewHolder workoutImageViewHolder) {
            workoutImageViewHolder.imageLoader = createImageLoader();
            AccentColor accentColor = applicationComponent.getAccentColor();
            Objects.requireNonNull(accentColor, "Cannot return null from a non-@Nullable component method");
            workoutImageViewHolder.accentColor = accentColor;
        }

        @Override
        public final void inject(ActiveConnectionsAdapter.ViewHolder holder) {
            PrimaryColor primaryColor = applicationComponent.getPrimaryColor();
            Objects.requireNonNull(primaryColor, "Cannot return null from a non-@Nullable component method");
            holder.primaryColor = primaryColor;
        }

        /**
         * Builds a new Navigator on every call. Each presenter that gets a navigator here has its
         * own, bound to the activity from the view module.
         */
        public final Navigator createNavigator() {
            Navigator navigator = new Navigator();
            navigator.activity = ViewModule_ProvidesActivityFactory.provideActivity(viewModule);
            navigator.userDetails = createUserDetails();
            navigator.externalActionHandler = createExternalActionHandler();
            // These two checks keep the same null contract for the brand colors even though the
            // Navigator does not store them. Removing them would let a null primary or accent
            // color pass silently here instead of failing.
            Objects.requireNonNull(applicationComponent.getPrimaryColor(), "Cannot return null from a non-@Nullable component method");
            Objects.requireNonNull(applicationComponent.getAccentColor(), "Cannot return null from a non-@Nullable component method");
            navigator.displayDensityInteractor = createTrainingSettingsDisplayDensityInteractor();
            NavigatorVideoWorkout videoWorkoutNavigator = new NavigatorVideoWorkout();
            videoWorkoutNavigator.activity = ViewModule_ProvidesActivityFactory.provideActivity(viewModule);
            navigator.videoWorkoutNavigator = videoWorkoutNavigator;
            // The instance is created and dropped, and the provideClubFeatures result below is
            // discarded too. Only side effects of those constructors or calls remain, so dropping
            // the lines changes behaviour only if they have any.
            new FirebaseRemoteConfigInteractor();
            provideClubFeatures();
            // The autologin generator gets its own Context and user details from the application
            // component. It throws if the component returns a null Context.
            AutologinUrlGenerator autologinUrlGenerator = new AutologinUrlGenerator();
            Context context = applicationComponent.getContext();
            Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
            autologinUrlGenerator.context = context;
            autologinUrlGenerator.userDetails = createUserDetails();
            navigator.autologinUrlGenerator = autologinUrlGenerator;
            return navigator;
        }

        @Override
        public final void inject(CommunityComposeItemDelegateAdapter.CommunityComposeItemViewHolder communityComposeItemViewHolder) {
            // The compose presenter gets its own navigator and a new HomeCommunityBus. Views
            // injected separately do not share a bus instance through this method.
            CommunityComposeItemPresenter presenter = new CommunityComposeItemPresenter();
            presenter.userDetails = createUserDetails();
            presenter.navigator = createNavigator();
            presenter.homeCommunityBus = new HomeCommunityBus();
            communityComposeItemViewHolder.presenter = presenter;
            communityComposeItemViewHolder.imageLoader = createImageLoader();
            AccentColor accentColor = applicationComponent.getAccentColor();
            Objects.requireNonNull(accentColor, "Cannot return null from a non-@Nullable component method");
            communityComposeItemViewHolder.accentColor = accentColor;
        }

        @Override
        public final void inject(CoachProductsCard coachProductsCard) {
            AccentColor accentColor = applicationComponent.getAccentColor();
            Objects.requireNonNull(accentColor, "Cannot return null from a non-@Nullable component method");
            coachProductsCard.accentColor = accentColor;
            CoachProductsCardPresenter presenter = new CoachProductsCardPresenter();
            presenter.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(viewModule);
            ResourceRetriever resourceRetriever = applicationComponent.getResourceRetriever();
            Objects.requireNonNull(resourceRetriever, "Cannot return null from a non-@Nullable component method");
            presenter.resourceRetriever = resourceRetriever;
            // A new CoachDetailsBus is made per card, so this presenter is not connected by
            // instance to any other bus made elsewhere in this component.
            presenter.coachDetailsBus = new CoachDetailsBus();
            coachProductsCard.presenter = presenter;
        }

        @Override
        public final void inject(StrengthSetContainerView strengthSetContainerView) {
            // The weight unit comes from the application component, so the set container shows
            // weights in the app-wide unit. It throws if that unit is null.
            WeightUnit weightUnit = applicationComponent.getWeightUnit();
            Objects.requireNonNull(weightUnit, "Cannot return null from a non-@Nullable component method");
            strengthSetContainerView.weightUnit = weightUnit;
        }

        @Override
        public final void inject(CustomHomeScreenItemTileDelegateAdapter.ViewHolder tileHolder) {
            tileHolder.imageLoader = createImageLoader();
        }

        /**
         * Returns a new navigator holding only the activity from the view module. No other field
         * is set here.
         */
        public final NavigatorActivityUI createNavigatorActivityUI() {
            NavigatorActivityUI navigatorActivityUI = new NavigatorActivityUI();
            navigatorActivityUI.activity = ViewModule_ProvidesActivityFactory.provideActivity(viewModule);
            return navigatorActivityUI;
        }

        @Override
        public final void inject(BrandAwareChip brandAwareChip) {
            PrimaryColor primaryColor = applicationComponent.getPrimaryColor();
            Objects.requireNonNull(primaryColor, "Cannot return null from a non-@Nullable component method");
            brandAwareChip.primaryColor = primaryColor;
        }

        @Override
        public final void inject(MyCoachSelectorView myCoachSelectorView) {
            myCoachSelectorView.userDetails = createUserDetails();
            myCoachSelectorView.userSettingsPrefsDataMapper = new UserSettingsPrefsDataMapper();
        }

        @Override
        public final void inject(RotatingSelectMuscleGroupView rotatingSelectMuscleGroupView) {
            // The muscle group selector presenter gets only a lifecycle and a resource retriever.
            // It throws if the resource retriever is null.
            SelectMuscleGroupPresenter presenter = new SelectMuscleGroupPresenter();
            presenter.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(viewModule);
            ResourceRetriever resourceRetriever = applicationComponent.getResourceRetriever();
            Objects.requireNonNull(resourceRetriever, "Cannot return null from a non-@Nullable component method");
            presenter.resourceRetriever = resourceRetriever;
            rotatingSelectMuscleGroupView.presenter = presenter;
        }

        @Override
        public final void inject(MuscleGroupsView muscleGroupsView) {
            // The view and its presenter's lifecycle both come from the same view module, so they
            // belong to the same screen.
            muscleGroupsView.activity = ViewModule_ProvidesActivityFactory.provideActivity(viewModule);
            MuscleGroupsUsedPresenter presenter = new MuscleGroupsUsedPresenter();
            presenter.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(viewModule);
            MuscleGroupsUsedInteractor interactor = new MuscleGroupsUsedInteractor();
            interactor.activityDefinitionRepository = createActivityDefinitionRepository();
            presenter.interactor = interactor;
            // The activity is fetched again and the result is discarded. The view already got its
            // activity above, so this call affects nothing except any side effects of the
            // provider.
            ViewModule_ProvidesActivityFactory.provideActivity(viewModule);
            muscleGroupsView.presenter = presenter;
            PrimaryColor primaryColor = applicationComponent.getPrimaryColor();
            Objects.requireNonNull(primaryColor, "Cannot return null from a non-@Nullable component method");
            muscleGroupsView.primaryColor = primaryColor;
        }

        /**
         * Same shape as the other device factories: a new NeoHealthBeat on every call, with club
         * features, package manager, resources and user details. It throws on a null package
         * manager or resource retriever.
         */
        public final NeoHealthBeat createNeoHealthBeat() {
            NeoHealthBeat beat = new NeoHealthBeat();
            beat.clubFeatures = provideClubFeatures();
            PackageManager packageManager = applicationComponent.getPackageManager();
            Objects.requireNonNull(packageManager, "Cannot return null from a non-@Nullable component method");
            beat.packageManager = packageManager;
            ResourceRetriever resourceRetriever = applicationComponent.getResourceRetriever();
            Objects.requireNonNull(resourceRetriever, "Cannot return null from a non-@Nullable component method");
            beat.resourceRetriever = resourceRetriever;
            beat.userDetails = createUserDetails();
            return beat;
        }

        @Override
        public final void inject(ClubMemberProductCard clubMemberProductCard) {
            AccentColor accentColor = applicationComponent.getAccentColor();
            Objects.requireNonNull(accentColor, "Cannot return null from a non-@Nullable component method");
            clubMemberProductCard.accentColor = accentColor;
            ClubMemberProductCardPresenter presenter = new ClubMemberProductCardPresenter();
            presenter.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(viewModule);
            presenter.clubMemberCreditApiRequester = getClubMemberCreditApiRequester();
            presenter.userDetails = createUserDetails();
            // A new MemberPermissionsRepository is made per card presenter and is not shared with
            // other presenters by this component.
            presenter.memberPermissionsRepository = new MemberPermissionsRepository();
            presenter.coachClientRepository = getCoachClientRepository();
            // The result is discarded. This presenter gets no clubFeatures field from this method,
            // unlike most other presenters here.
            provideClubFeatures();
            presenter.clubMemberCreditMapper = new ClubMemberCreditMapper();
            clubMemberProductCard.presenter = presenter;
            clubMemberProductCard.userDetails = createUserDetails();
        }

        @Override
        public final void inject(StatisticsCard statisticsCard) {
            AccentColor accentColor = applicationComponent.getAccentColor();
            Objects.requireNonNull(accentColor, "Cannot return null from a non-@Nullable component method");
            statisticsCard.accentColor = accentColor;
            StatisticsCardPresenter presenter = new StatisticsCardPresenter();
            presenter.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(viewModule);
            // Distance unit and converter are both set on the presenter, so statistics can be
            // shown in the app-wide distance unit. It throws if the unit is null.
            DistanceUnit distanceUnit = applicationComponent.getDistanceUnit();
            Objects.requireNonNull(distanceUnit, "Cannot return null from a non-@Nullable component method");
            presenter.distanceUnit = distanceUnit;
            presenter.distanceConverter = createDistanceConverter();
            presenter.clubFeatures = provideClubFeatures();
            presenter.userDetails = createUserDetails();
            ResourceRetriever resourceRetriever = applicationComponent.getResourceRetriever();
            Objects.requireNonNull(resourceRetriever, "Cannot return null from a non-@Nullable component method");
            presenter.resourceRetriever = resourceRetriever;
            // The interactor gets only a user profile requester, created fresh for this card.
            StatisticsCardRetrieveInteractor retrieveInteractor = new StatisticsCardRetrieveInteractor();
            retrieveInteractor.userProfileRequester = createUserProfileRequester();
            presenter.retrieveInteractor = retrieveInteractor;
            statisticsCard.presenter = presenter;
            statisticsCard.userDetails = createUserDetails();
            statisticsCard.clubFeatures = provideClubFeatures();
        }

        @Override
        public final void inject(AccountNavigationCard accountNavigationCard) {
            AccentColor accentColor = applicationComponent.getAccentColor();
            Objects.requireNonNull(accentColor, "Cannot return null from a non-@Nullable component method");
            accountNavigationCard.accentColor = accentColor;
            // This presenter gets its own navigator, network detector, coach membership interactor
            // and coach profile requester, all created for this card only.
            AccountNavigationCardPresenter presenter = new AccountNavigationCardPresenter();
            presenter.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(viewModule);
            presenter.userDetails = createUserDetails();
            presenter.clubFeatures = provideClubFeatures();
            presenter.navigator = createNavigator();
            presenter.networkDetector = createNetworkDetector();
            presenter.coachMembershipInteractor = new CoachMembershipInteractor();
            // The requester and the presenter each get their own CoachProfileMapper, built the
            // same way. Changing how one is set up does not change the other.
            CoachProfileRequester coachProfileRequester = new CoachProfileRequester();
            coachProfileRequester.coachApiClient = getCoachApiClient();
            CoachProfileMapper requesterMapper = new CoachProfileMapper();
            requesterMapper.userDetails = createUserDetails();
            coachProfileRequester.coachProfileMapper = requesterMapper;
            presenter.coachProfileRequester = coachProfileRequester;
            CoachProfileMapper coachProfileMapper = new CoachProfileMapper();
            coachProfileMapper.userDetails = createUserDetails();
            presenter.coachProfileMapper = coachProfileMapper;
            accountNavigationCard.presenter = presenter;
            accountNavigationCard.dialogFactory = getDialogFactory();
            // The feedback dialog presenter is built with the same view module lifecycle and
            // activity as the card. getDialogFactory is called once for the card and once for this
            // presenter.
            FeedbackOptionsPresenter feedbackDialogPresenter = new FeedbackOptionsPresenter();
            feedbackDialogPresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(viewModule);
            feedbackDialogPresenter.activity = ViewModule_ProvidesActivityFactory.provideActivity(viewModule);
            feedbackDialogPresenter.externalActionHandler = createExternalActionHandler();
            feedbackDialogPresenter.dialogFactory = getDialogFactory();
            feedbackDialogPresenter.userDetails = createUserDetails();
            feedbackDialogPresenter.clubRepository = getClubRepository();
            // The fields set above are assigned first, then the members injector is run. Any
            // members it sets are applied after those fields and may replace them.
            FeedbackOptionsPresenter_MembersInjector.injectClub(feedbackDialogPresenter);
            accountNavigationCard.feedbackDialogPresenter = feedbackDialogPresenter;
        }

        @Override
        public final void inject(ClubLocationCard clubLocationCard) {
            AccentColor accentColor = applicationComponent.getAccentColor();
            Objects.requireNonNull(accentColor, "Cannot return null from a non-@Nullable component method");
            clubLocationCard.accentColor = accentColor;
            // The club location presenter is created without any dependencies from this component.
            clubLocationCard.presenter = new ClubLocationItemPresenter();
            clubLocationCard.activity = ViewModule_ProvidesActivityFactory.provideActivity(viewModule);
        }

        /**
         * Device factory: a new NeoHealthGo on every call. It sets user details before resources,
         * unlike the Beat factory, but sets the same fields. It throws on a null package manager
         * or resource retriever.
         */
        public final NeoHealthGo createNeoHealthGo() {
            NeoHealthGo go = new NeoHealthGo();
            go.clubFeatures = provideClubFeatures();
            PackageManager packageManager = applicationComponent.getPackageManager();
            Objects.requireNonNull(packageManager, "Cannot return null from a non-@Nullable component method");
            go.packageManager = packageManager;
            go.userDetails = createUserDetails();
            ResourceRetriever resourceRetriever = applicationComponent.getResourceRetriever();
            Objects.requireNonNull(resourceRetriever, "Cannot return null from a non-@Nullable component method");
            go.resourceRetriever = resourceRetriever;
            return go;
        }

        @Override
        public final void inject(DiaryDaySingleActivitiesDelegateAdapter.ViewHolder viewHolder) {
            PrimaryColor primaryColor = applicationComponent.getPrimaryColor();
            Objects.requireNonNull(primaryColor, "Cannot return null from a non-@Nullable component method");
            viewHolder.primaryColor = primaryColor;
            viewHolder.imageLoader = createImageLoader();
        }

        @Override
        public final void inject(NoContentView noContentView) {
            PrimaryColor primaryColor = applicationComponent.getPrimaryColor();
            Objects.requireNonNull(primaryColor, "Cannot return null from a non-@Nullable component method");
            noContentView.primaryColor = primaryColor;
        }

        @Override
        public final void inject(ChallengeLeaderboardHeaderItemViewHolder challengeLeaderboardHeaderItemViewHolder) {
            AccentColor accentColor = applicationComponent.getAccentColor();
            Objects.requireNonNull(accentColor, "Cannot return null from a non-@Nullable component method");
            challengeLeaderboardHeaderItemViewHolder.accentColor = accentColor;
            challengeLeaderboardHeaderItemViewHolder.imageLoader = createImageLoader();
        }

        /**
         * The scanner dialog gets only the accent color and the dimension converter from the
         * application component. It throws if either is null.
         */
        @Override
        public final void inject(BLEDeviceScannerDialog bleDeviceScannerDialog) {
            AccentColor accentColor = applicationComponent.getAccentColor();
            Objects.requireNonNull(accentColor, "Cannot return null from a non-@Nullable component method");
            bleDeviceScannerDialog.accentColor = accentColor;
            DimensionConverter dimensionConverter = applicationComponent.getDimensionConverter();
            Objects.requireNonNull(dimensionConverter, "Cannot return null from a non-@Nullable component method");
            bleDeviceScannerDialog.dimensionConverter = dimensionConverter;
        }

        /**
         * Device factory: a new NeoHealthOnyx on every call, with the same fields and null checks
         * as the Go factory.
         */
        public final NeoHealthOnyx createNeoHealthOnyx() {
            NeoHealthOnyx onyx = new NeoHealthOnyx();
            onyx.clubFeatures = provideClubFeatures();
            PackageManager packageManager = applicationComponent.getPackageManager();
            Objects.requireNonNull(packageManager, "Cannot return null from a non-@Nullable component method");
            onyx.packageManager = packageManager;
            onyx.userDetails = createUserDetails();
            ResourceRetriever resourceRetriever = applicationComponent.getResourceRetriever();
            Objects.requireNonNull(resourceRetriever, "Cannot return null from a non-@Nullable component method");
            onyx.resourceRetriever = resourceRetriever;
            return onyx;
        }
    }
}
