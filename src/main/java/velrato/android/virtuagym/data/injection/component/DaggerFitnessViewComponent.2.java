package velrato.android.virtuagym.data.injection.component;

import android.content.Context;
import android.content.pm.PackageManager;

import dagger.internal.DaggerGenerated;
import velrato.android.activity_core.domain.model.activity.ActivityDurationCalculator;
import velrato.android.activity_core.domain.model.plandefinition.PlanDefinitionMapper;
import velrato.android.coaching.presentation.widget.bottombar.CoachSelectedClientImage;
import velrato.android.coaching.presentation.widget.fab.CoachSelectedClientImagePresenter;
import velrato.android.common.data.http.HttpRequester_MembersInjector;
import velrato.android.common.data.network.NetworkDetector;
import velrato.android.common.domain.branding.AccentColor;
import velrato.android.common.domain.branding.PrimaryColor;
import velrato.android.common.domain.conversion.DateFormatter;
import velrato.android.common.domain.vimeothumbnail.VimeoMetaDetailRequester;
import velrato.android.common.injection.component.ApplicationComponent;
import velrato.android.common.injection.module.ViewModule;
import velrato.android.common.injection.module.ViewModule_ProvidesLifecycleFactory;
import velrato.android.common.presentation.resource.ResourceRetriever;
import velrato.android.common.presentation.widget.circle.BrandAwareCircledCharacter;
import velrato.android.features.achievements.presentation.AchievementBus;
import velrato.android.features.achievements.presentation.view.AchievementViewHolder;
import velrato.android.features.devices.domain.model.onyx.NeoHealthOnyxSeController;
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyxMeasurementBus;
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyxSe;
import velrato.android.features.devices.domain.model.pulse.NeoHealthPulse;
import velrato.android.features.devices.domain.model.thirdparty.other.OtherOpenBluetoothDevice;
import velrato.android.features.devices.presentation.deviceconnection.DeviceConnectionListAdapter;
import velrato.android.features.devices.presentation.navigation.NavigatorExternalDevices;
import velrato.android.ui.activity.presentation.screen.activity.detail.view.CardioDataCollectionView;
import velrato.android.ui.activity.presentation.screen.activity.history.view.ActivityHistoryBus;
import velrato.android.ui.activity.presentation.screen.activity.history.view.graph.ActivityHistoryGraphItemViewHolder;
import velrato.android.ui.activity.presentation.screen.activity.history.view.list.ActivityHistoryListItemViewHolder;
import velrato.android.ui.activity.presentation.screen.activity.notes.presenter.ActivityNoteCardPresenter;
import velrato.android.ui.activity.presentation.screen.activity.notes.view.ActivityNoteCard;
import velrato.android.ui.activity.presentation.screen.training.summary.model.TrainingSummaryOptionsInteractor;
import velrato.android.ui.activity.presentation.widget.workoutcomplete.WorkoutCompletedView;
import velrato.android.virtuagym.data.injection.module.FitnessLibraryNavigationModule;
import velrato.android.virtuagym.data.injection.module.FitnessLibraryNavigationModule_ProvideCoachNavigatorFactory;
import velrato.android.virtuagym.domain.api.schedule.requester.ScheduleRequester;
import velrato.android.virtuagym.domain.api.schedule.response.ScheduleApiResponseParser;
import velrato.android.virtuagym.domain.api.schedule.response.ScheduleEventApiResponseParser;
import velrato.android.virtuagym.domain.api.schedule.response.ScheduleEventDetailApiResponseParser;
import velrato.android.virtuagym.domain.model.schedule.ScheduleEventMapper;
import velrato.android.virtuagym.presentation.navigation.Navigator;
import velrato.android.virtuagym.presentation.screen.club.detail.view.services.ClubDetailServiceItemViewHolder;
import velrato.android.virtuagym.presentation.screen.coach.client.add.presenter.advancedinfo.ClientAddressPresenter;
import velrato.android.virtuagym.presentation.screen.coach.client.add.view.advancedinfo.address.CoachClientAddressForm;
import velrato.android.virtuagym.presentation.screen.coachfinder.coachdetail.presenter.CoachDetailsBus;
import velrato.android.virtuagym.presentation.screen.home.community.view.groups.view.GroupCardMoreItemDelegateAdapter;
import velrato.android.virtuagym.presentation.screen.home.me.view.profile.ProfilePickerBus;
import velrato.android.virtuagym.presentation.screen.onboarding.pro.view.ProSubscriptionCard;
import velrato.android.virtuagym.presentation.screen.schedule.overview.model.ScheduleRetrieveInteractor;
import velrato.android.virtuagym.presentation.screen.socialsearch._page.group.SearchGroupsBus;
import velrato.android.virtuagym.presentation.screen.socialsearch._page.group.view.SearchGroupsItemAdapter;
import velrato.android.virtuagym.presentation.screen.workout.browser.main.model.WorkoutBus;
import velrato.android.virtuagym.presentation.widget.card.coach.accountheaderuserprofile.presenter.CoachUserProfilePresenter;
import velrato.android.virtuagym.presentation.widget.card.coach.accountheaderuserprofile.view.CoachUserProfileCard;
import velrato.android.virtuagym.presentation.widget.card.coach.profileheader.presenter.CoachProfileHeaderCardPresenter;
import velrato.android.virtuagym.presentation.widget.card.coach.profileheader.view.CoachProfileHeaderCard;
import velrato.android.virtuagym.presentation.widget.card.coach.tabtip.TipCard;
import velrato.android.virtuagym.presentation.widget.card.coachfinder.skills.presenter.CoachSkillsCardPresenter;
import velrato.android.virtuagym.presentation.widget.card.coachfinder.skills.view.CoachSkillsCard;
import velrato.android.virtuagym.presentation.widget.card.explore.challenge.ChallengeExploreItemInteractor;
import velrato.android.virtuagym.presentation.widget.card.explore.challenge.presenter.ChallengeExploreCardPresenter;
import velrato.android.virtuagym.presentation.widget.card.explore.challenge.view.ChallengeExploreCard;
import velrato.android.virtuagym.presentation.widget.card.explore.event.model.EventExploreItemInteractor;
import velrato.android.virtuagym.presentation.widget.card.explore.event.presenter.EventExploreCardPresenter;
import velrato.android.virtuagym.presentation.widget.card.explore.event.view.EventExploreCard;
import velrato.android.virtuagym.presentation.widget.card.explore.event.view.EventExploreCardAdapter;
import velrato.android.virtuagym.presentation.widget.card.fitnessapp.presenter.FitnessAppCardPresenter;
import velrato.android.virtuagym.presentation.widget.card.fitnessapp.view.FitnessAppCard;
import velrato.android.virtuagym.presentation.widget.card.group.JoinedGroupsCard;
import velrato.android.virtuagym.presentation.widget.card.history.HistoryCardBus;
import velrato.android.virtuagym.presentation.widget.card.history.model.HistoryCardMapper;
import velrato.android.virtuagym.presentation.widget.card.history.model.HistoryCardModel;
import velrato.android.virtuagym.presentation.widget.card.history.model.HistoryCardRepository;
import velrato.android.virtuagym.presentation.widget.card.history.presenter.HistoryCardPresenter;
import velrato.android.virtuagym.presentation.widget.card.history.view.HistoryCard;
import velrato.android.virtuagym.presentation.widget.navigationfab.BrandAwareNavigationFab;
import velrato.android.virtuagym.presentation.widget.navigationfab.NavigationItemView;
import velrato.android.virtuagym.presentation.widget.progressindicator.BrandAwareStepsProgressIndicator;
import velrato.android.virtuagym.presentation.widget.stream.view.adapter.StreamItemDefaultDelegateAdapter;

import java.util.Objects;

@DaggerGenerated
public final class DaggerFitnessViewComponent {
    /**
     * Holds the three sources every inject method draws from. Application-wide values (colors,
     * resources, context, package manager) come through applicationComponent, the view lifecycle
     * comes from viewModule, and coach navigation comes from fitnessLibraryNavigationModule.
     */
    public static final class FitnessViewComponentImpl implements FitnessViewComponent {
        public final ViewModule viewModule;

        public final ApplicationComponent applicationComponent;

        public final FitnessLibraryNavigationModule fitnessLibraryNavigationModule;

        @Override
        public final void injectHistoryCard(HistoryCard historyCard) {
            // Every applicationComponent getter is wrapped in requireNonNull. A null from the
            // parent component fails here with a NullPointerException, during injection, rather
            // than later when the view draws.
            historyCard.accentColor = Objects.requireNonNull(this.applicationComponent.accentColor(), "Cannot return null from a non-@Nullable component method");
            // The presenter is built and fully wired before it is stored in historyCard.presenter,
            // so the card never holds a half-wired presenter.
            HistoryCardPresenter historyCardPresenter = new HistoryCardPresenter();
            // The lifecycle comes from viewModule, so this presenter is tied to the view the
            // component was created for, not to the application.
            historyCardPresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(this.viewModule);
            HistoryCardModel historyCardModel = new HistoryCardModel();
            HistoryCardRepository historyCardRepository = new HistoryCardRepository();
            historyCardRepository.mapper = new HistoryCardMapper();
            // This call and the one for historyCard.userDetails below each invoke
            // createUserDetails separately. The repository and the card therefore get their own
            // objects unless that factory returns a shared one.
            historyCardRepository.userDetails = createUserDetails();
            historyCardModel.repository = historyCardRepository;
            historyCardPresenter.model = historyCardModel;
            // A new HistoryCardBus is created for each injection. Whether two cards see each
            // other's events depends on how the bus class itself is built, not on this component.
            historyCardPresenter.historyCardBus = new HistoryCardBus();
            historyCardPresenter.navigator = createNavigator();
            historyCard.presenter = historyCardPresenter;
            historyCard.userDetails = createUserDetails();
            historyCard.clubFeatures = provideClubFeatures();
        }

        @Override
        public final void injectNavigationFab(BrandAwareNavigationFab navigationFab) {
            navigationFab.accentColor = Objects.requireNonNull(this.applicationComponent.accentColor(), "Cannot return null from a non-@Nullable component method");
        }

        @Override
        public final void injectDeviceConnectionViewHolder(DeviceConnectionListAdapter.ViewHolder deviceConnectionViewHolder) {
            deviceConnectionViewHolder.primaryColor = Objects.requireNonNull(this.applicationComponent.primaryColor(), "Cannot return null from a non-@Nullable component method");
        }

        @Override
        public final void injectClientAddressForm(CoachClientAddressForm coachClientAddressForm) {
            // The presenter receives only the resource retriever. The form then gets the wired
            // presenter.
            ClientAddressPresenter clientAddressPresenter = new ClientAddressPresenter();
            clientAddressPresenter.resourceRetriever = Objects.requireNonNull(this.applicationComponent.resourceRetriever(), "Cannot return null from a non-@Nullable component method");
            coachClientAddressForm.presenter = clientAddressPresenter;
        }

        @Override
        public final void injectActivityHistoryListItemViewHolder(ActivityHistoryListItemViewHolder activityHistoryListItemViewHolder) {
            activityHistoryListItemViewHolder.primaryColor = Objects.requireNonNull(this.applicationComponent.primaryColor(), "Cannot return null from a non-@Nullable component method");
            // A new ActivityHistoryBus is made per view holder. The graph item view holder also
            // gets its own new instance.
            activityHistoryListItemViewHolder.activityHistoryBus = new ActivityHistoryBus();
            activityHistoryListItemViewHolder.clubFeatures = provideClubFeatures();
        }

        @Override
        public final void injectActivityNoteCard(ActivityNoteCard activityNoteCard) {
            activityNoteCard.accentColor = Objects.requireNonNull(this.applicationComponent.accentColor(), "Cannot return null from a non-@Nullable component method");
            // Only the lifecycle is set on this presenter. The accent color is injected into the
            // card itself, not into the presenter.
            ActivityNoteCardPresenter activityNoteCardPresenter = new ActivityNoteCardPresenter();
            activityNoteCardPresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(this.viewModule);
            activityNoteCard.presenter = activityNoteCardPresenter;
        }

        @Override
        public final void injectEventExploreCard(EventExploreCard eventExploreCard) {
            eventExploreCard.accentColor = Objects.requireNonNull(this.applicationComponent.accentColor(), "Cannot return null from a non-@Nullable component method");
            EventExploreCardPresenter eventExploreCardPresenter = new EventExploreCardPresenter();
            eventExploreCardPresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(this.viewModule);
            // This method builds the deepest chain in the class. The order runs from requester, to
            // schedule interactor, to item interactor, to presenter, to card; each object is
            // complete before it is handed to the next one.
            EventExploreItemInteractor eventExploreItemInteractor = new EventExploreItemInteractor();
            ScheduleRetrieveInteractor scheduleRetrieveInteractor = new ScheduleRetrieveInteractor();
            ScheduleRequester scheduleRequester = new ScheduleRequester();
            scheduleRequester.apiClient = createApiClient();
            // These two parsers are constructed and then dropped without being stored. Only the
            // event detail parser is kept on the requester.
            new ScheduleApiResponseParser();
            new ScheduleEventApiResponseParser();
            // The requester holds both apiClient and retrofitApiClient, each from its own factory
            // call.
            scheduleRequester.eventDetailParser = new ScheduleEventDetailApiResponseParser();
            scheduleRequester.dateFormatter = new DateFormatter();
            scheduleRequester.retrofitApiClient = createRetrofitApiClient();
            scheduleRetrieveInteractor.scheduleRequester = scheduleRequester;
            eventExploreItemInteractor.scheduleRetrieveInteractor = scheduleRetrieveInteractor;
            ScheduleEventMapper scheduleEventMapper = new ScheduleEventMapper();
            // The mapper needs the activity definition repository to resolve schedule events
            // before the item interactor can use them.
            scheduleEventMapper.activityDefinitionRepository = createActivityDefinitionRepository();
            eventExploreItemInteractor.scheduleEventMapper = scheduleEventMapper;
            eventExploreItemInteractor.userDetails = createUserDetails();
            // provideClubFeatures is called once for the interactor here and again for the card
            // below, so each gets its own call result.
            eventExploreItemInteractor.clubFeatures = provideClubFeatures();
            eventExploreCardPresenter.itemInteractor = eventExploreItemInteractor;
            eventExploreCardPresenter.navigator = createNavigator();
            eventExploreCardPresenter.analyticsInteractor = createAnalyticsInteractor();
            eventExploreCard.presenter = eventExploreCardPresenter;
            eventExploreCard.clubFeatures = provideClubFeatures();
            // The adapter is created here and handed to the card along with its own image loader,
            // not taken from the presenter.
            EventExploreCardAdapter eventExploreCardAdapter = new EventExploreCardAdapter();
            eventExploreCardAdapter.imageLoader = createImageLoader();
            eventExploreCard.adapter = eventExploreCardAdapter;
        }

        @Override
        public final void injectChallengeExploreCard(ChallengeExploreCard challengeExploreCard) {
            challengeExploreCard.accentColor = Objects.requireNonNull(this.applicationComponent.accentColor(), "Cannot return null from a non-@Nullable component method");
            ChallengeExploreCardPresenter challengeExploreCardPresenter = new ChallengeExploreCardPresenter();
            challengeExploreCardPresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(this.viewModule);
            ChallengeExploreItemInteractor challengeExploreItemInteractor = new ChallengeExploreItemInteractor();
            // The challenge requester comes from a provide method instead of being built inline,
            // unlike the schedule requester in the event card.
            challengeExploreItemInteractor.challengeRequester = provideChallengeRequester();
            challengeExploreItemInteractor.userDetails = createUserDetails();
            challengeExploreCardPresenter.itemInteractor = challengeExploreItemInteractor;
            challengeExploreCardPresenter.navigator = createNavigator();
            challengeExploreCardPresenter.analyticsInteractor = createAnalyticsInteractor();
            challengeExploreCard.presenter = challengeExploreCardPresenter;
            challengeExploreCard.userDetails = createUserDetails();
            challengeExploreCard.clubFeatures = provideClubFeatures();
        }

        @Override
        public final void injectStreamItemDefaultViewHolder(StreamItemDefaultDelegateAdapter.StreamItemDefaultViewHolder streamItemDefaultViewHolder) {
            streamItemDefaultViewHolder.deeplinkHandler = getDeeplinkHandler();
            streamItemDefaultViewHolder.imageLoader = createImageLoader();
            streamItemDefaultViewHolder.userDetails = createUserDetails();
            streamItemDefaultViewHolder.clubFeatures = provideClubFeatures();
            streamItemDefaultViewHolder.streamItemBasePresenter = createStreamItemBasePresenter();
            streamItemDefaultViewHolder.accentColor = Objects.requireNonNull(this.applicationComponent.accentColor(), "Cannot return null from a non-@Nullable component method");
            streamItemDefaultViewHolder.reportPresenter = createReportPresenter();
            streamItemDefaultViewHolder.navigator = createNavigator();
            // The Vimeo requester is built here and gets its HTTP client through
            // HttpRequester_MembersInjector before the view holder stores it.
            VimeoMetaDetailRequester vimeoMetaDetailRequester = new VimeoMetaDetailRequester();
            HttpRequester_MembersInjector.injectClient(vimeoMetaDetailRequester);
            streamItemDefaultViewHolder.vimeoMetaDetailRequester = vimeoMetaDetailRequester;
            // The external action handler is created and its result is dropped. Any effect comes
            // only from what the factory itself does when called.
            createExternalActionHandler();
        }

        @Override
        public final void injectAchievementViewHolder(AchievementViewHolder achievementViewHolder) {
            achievementViewHolder.achievementBus = new AchievementBus();
        }

        @Override
        public final void injectCoachUserProfileCard(CoachUserProfileCard coachUserProfileCard) {
            coachUserProfileCard.accentColor = Objects.requireNonNull(this.applicationComponent.accentColor(), "Cannot return null from a non-@Nullable component method");
            CoachUserProfilePresenter coachUserProfilePresenter = new CoachUserProfilePresenter();
            coachUserProfilePresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(this.viewModule);
            // A new ProfilePickerBus is created for this presenter on each injection.
            coachUserProfilePresenter.profilePickerBus = new ProfilePickerBus();
            coachUserProfilePresenter.userDetails = createUserDetails();
            coachUserProfileCard.presenter = coachUserProfilePresenter;
            coachUserProfileCard.imageLoader = createImageLoader();
        }

        /**
         * Builds a NetworkDetector bound to the application context, not to a view context. The
         * workout completed view uses it.
         */
        public final NetworkDetector createNetworkDetector() {
            NetworkDetector networkDetector = new NetworkDetector();
            // Uses applicationContext(), whereas the Onyx controller below uses context(). These
            // are separate getters on the parent component.
            networkDetector.context = Objects.requireNonNull(this.applicationComponent.applicationContext(), "Cannot return null from a non-@Nullable component method");
            return networkDetector;
        }

        @Override
        public final void injectNavigationItemView(NavigationItemView navigationItemView) {
            navigationItemView.accentColor = Objects.requireNonNull(this.applicationComponent.accentColor(), "Cannot return null from a non-@Nullable component method");
            navigationItemView.analyticsInteractor = createAnalyticsInteractor();
        }

        @Override
        public final void injectCoachSkillsCard(CoachSkillsCard coachSkillsCard) {
            coachSkillsCard.accentColor = Objects.requireNonNull(this.applicationComponent.accentColor(), "Cannot return null from a non-@Nullable component method");
            CoachSkillsCardPresenter coachSkillsCardPresenter = new CoachSkillsCardPresenter();
            coachSkillsCardPresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(this.viewModule);
            // Skills card and profile header card each get a new CoachDetailsBus per injection.
            coachSkillsCardPresenter.coachDetailsBus = new CoachDetailsBus();
            coachSkillsCard.presenter = coachSkillsCardPresenter;
            // This card gets both accent and primary color, the primary one after its presenter is
            // assigned. The order has no dependency here.
            coachSkillsCard.primaryColor = Objects.requireNonNull(this.applicationComponent.primaryColor(), "Cannot return null from a non-@Nullable component method");
        }

        @Override
        public final void injectJoinedGroupsCard(JoinedGroupsCard joinedGroupsCard) {
            joinedGroupsCard.accentColor = Objects.requireNonNull(this.applicationComponent.accentColor(), "Cannot return null from a non-@Nullable component method");
            joinedGroupsCard.navigator = createNavigator();
        }

        @Override
        public final void injectFitnessAppCard(FitnessAppCard fitnessAppCard) {
            fitnessAppCard.accentColor = Objects.requireNonNull(this.applicationComponent.accentColor(), "Cannot return null from a non-@Nullable component method");
            FitnessAppCardPresenter fitnessAppCardPresenter = new FitnessAppCardPresenter();
            fitnessAppCardPresenter.navigator = createNavigator();
            // The fitness app presenter gets the club repository and the primary color. The card
            // itself gets the accent color.
            fitnessAppCardPresenter.clubRepository = getClubRepository();
            fitnessAppCardPresenter.primaryColor = Objects.requireNonNull(this.applicationComponent.primaryColor(), "Cannot return null from a non-@Nullable component method");
            fitnessAppCard.presenter = fitnessAppCardPresenter;
            fitnessAppCard.clubFeatures = provideClubFeatures();
            fitnessAppCard.imageLoader = createImageLoader();
        }

        @Override
        public final void injectSearchGroupsViewHolder(SearchGroupsItemAdapter.ViewHolder viewHolder) {
            viewHolder.imageLoader = createImageLoader();
            viewHolder.searchGroupsBus = new SearchGroupsBus();
        }

        @Override
        public final void injectStepsProgressIndicator(BrandAwareStepsProgressIndicator brandAwareStepsProgressIndicator) {
            brandAwareStepsProgressIndicator.primaryColor = Objects.requireNonNull(this.applicationComponent.primaryColor(), "Cannot return null from a non-@Nullable component method");
        }

        @Override
        public final void injectTipCard(TipCard tipCard) {
            tipCard.primaryColor = Objects.requireNonNull(this.applicationComponent.primaryColor(), "Cannot return null from a non-@Nullable component method");
        }

        @Override
        public final void injectWorkoutCompletedView(WorkoutCompletedView workoutCompletedView) {
            workoutCompletedView.audioPlayer = createActivityAudioPlayer();
            workoutCompletedView.activityDurationCalculator = new ActivityDurationCalculator();
            workoutCompletedView.primaryColor = Objects.requireNonNull(this.applicationComponent.primaryColor(), "Cannot return null from a non-@Nullable component method");
            // The navigator here is a NavigatorExternalDevices, built inline with club features
            // and an external action handler, not the usual createNavigator result.
            NavigatorExternalDevices navigatorExternalDevices = new NavigatorExternalDevices();
            navigatorExternalDevices.clubFeatures = provideClubFeatures();
            navigatorExternalDevices.externalActionHandler = createExternalActionHandler();
            workoutCompletedView.navigator = navigatorExternalDevices;
            workoutCompletedView.userDetails = createUserDetails();
            TrainingSummaryOptionsInteractor trainingSummaryOptionsInteractor = new TrainingSummaryOptionsInteractor();
            trainingSummaryOptionsInteractor.resourceRetriever = Objects.requireNonNull(this.applicationComponent.resourceRetriever(), "Cannot return null from a non-@Nullable component method");
            trainingSummaryOptionsInteractor.activityDurationCalculator = new ActivityDurationCalculator();
            trainingSummaryOptionsInteractor.durationFormatter = createDurationFormatter();
            trainingSummaryOptionsInteractor.userDetails = createUserDetails();
            workoutCompletedView.trainingSummaryOptionsInteractor = trainingSummaryOptionsInteractor;
            workoutCompletedView.clubFeatures = provideClubFeatures();
            workoutCompletedView.bluetoothDeviceHeartRateInteractor = createBluetoothDeviceHeartRateInteractor();
            // The network detector is created last. No other field depends on it.
            workoutCompletedView.networkDetector = createNetworkDetector();
        }

        @Override
        public final void injectCoachProfileHeaderCard(CoachProfileHeaderCard coachProfileHeaderCard) {
            coachProfileHeaderCard.accentColor = Objects.requireNonNull(this.applicationComponent.accentColor(), "Cannot return null from a non-@Nullable component method");
            CoachProfileHeaderCardPresenter coachProfileHeaderCardPresenter = new CoachProfileHeaderCardPresenter();
            coachProfileHeaderCardPresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(this.viewModule);
            coachProfileHeaderCardPresenter.coachDetailsBus = new CoachDetailsBus();
            coachProfileHeaderCardPresenter.clubFeatures = provideClubFeatures();
            coachProfileHeaderCard.presenter = coachProfileHeaderCardPresenter;
            coachProfileHeaderCard.imageLoader = createImageLoader();
        }

        /**
         * Factory for the pulse device model, which uses the package manager, resources, club
         * features and user details.
         */
        public final NeoHealthPulse createNeoHealthPulse() {
            NeoHealthPulse neoHealthPulse = new NeoHealthPulse();
            neoHealthPulse.clubFeatures = provideClubFeatures();
            neoHealthPulse.packageManager = Objects.requireNonNull(this.applicationComponent.packageManager(), "Cannot return null from a non-@Nullable component method");
            neoHealthPulse.resourceRetriever = Objects.requireNonNull(this.applicationComponent.resourceRetriever(), "Cannot return null from a non-@Nullable component method");
            neoHealthPulse.userDetails = createUserDetails();
            return neoHealthPulse;
        }

        @Override
        public final void injectProSubscriptionCard(ProSubscriptionCard proSubscriptionCard) {
            proSubscriptionCard.accentColor = Objects.requireNonNull(this.applicationComponent.accentColor(), "Cannot return null from a non-@Nullable component method");
        }

        @Override
        public final void injectGroupCardMoreItemViewHolder(GroupCardMoreItemDelegateAdapter.GroupCardMoreItemViewHolder groupCardMoreItemViewHolder) {
            // Reads WorkoutBus.Companion into a local that is not used after.
            Object workoutBusCompanion = WorkoutBus.Companion;
            groupCardMoreItemViewHolder.accentColor = Objects.requireNonNull(this.applicationComponent.accentColor(), "Cannot return null from a non-@Nullable component method");
            groupCardMoreItemViewHolder.navigator = createNavigator();
        }

        @Override
        public final void injectClubDetailServiceItemViewHolder(ClubDetailServiceItemViewHolder clubDetailServiceItemViewHolder) {
            // An image loader is created and not assigned, and the view holder receives only the
            // accent color.
            createImageLoader();
            clubDetailServiceItemViewHolder.accentColor = Objects.requireNonNull(this.applicationComponent.accentColor(), "Cannot return null from a non-@Nullable component method");
        }

        @Override
        public final void injectCircledCharacter(BrandAwareCircledCharacter brandAwareCircledCharacter) {
            brandAwareCircledCharacter.primaryColor = Objects.requireNonNull(this.applicationComponent.primaryColor(), "Cannot return null from a non-@Nullable component method");
        }

        @Override
        public final void injectCoachSelectedClientImage(CoachSelectedClientImage coachSelectedClientImage) {
            CoachSelectedClientImagePresenter coachSelectedClientImagePresenter = new CoachSelectedClientImagePresenter();
            coachSelectedClientImagePresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(this.viewModule);
            // The client dependency is only checked for null and not stored. Injection fails if
            // the parent component returns null.
            Objects.requireNonNull(this.applicationComponent.coachSelectedClientDependency(), "Cannot return null from a non-@Nullable component method");
            coachSelectedClientImagePresenter.resourceRetriever = Objects.requireNonNull(this.applicationComponent.resourceRetriever(), "Cannot return null from a non-@Nullable component method");
            // This first image loader is dropped. The card gets a second one from the last line.
            createImageLoader();
            Navigator navigator = createNavigator();
            // The factory's return value is ignored. The presenter gets the plain navigator
            // created above.
            FitnessLibraryNavigationModule_ProvideCoachNavigatorFactory.provideCoachNavigator(this.fitnessLibraryNavigationModule, navigator);
            coachSelectedClientImagePresenter.coachNavigator = navigator;
            coachSelectedClientImagePresenter.userDetails = createUserDetails();
            coachSelectedClientImage.presenter = coachSelectedClientImagePresenter;
            coachSelectedClientImage.imageLoader = createImageLoader();
        }

        @Override
        public final void injectActivityHistoryGraphItemViewHolder(ActivityHistoryGraphItemViewHolder activityHistoryGraphItemViewHolder) {
            activityHistoryGraphItemViewHolder.primaryColor = Objects.requireNonNull(this.applicationComponent.primaryColor(), "Cannot return null from a non-@Nullable component method");
            // User details are created and discarded here. This view holder stores only the color
            // and the bus.
            createUserDetails();
            activityHistoryGraphItemViewHolder.activityHistoryBus = new ActivityHistoryBus();
        }

        /**
         * The controller is built after its Onyx SE model, from createNeoHealthOnyxSe. Each
         * controller gets its own device model and a new measurement bus.
         */
        public final NeoHealthOnyxSeController createNeoHealthOnyxSeController() {
            NeoHealthOnyxSeController neoHealthOnyxSeController = new NeoHealthOnyxSeController();
            // Uses context() from the parent component, not applicationContext().
            neoHealthOnyxSeController.context = Objects.requireNonNull(this.applicationComponent.context(), "Cannot return null from a non-@Nullable component method");
            neoHealthOnyxSeController.onyxSe = createNeoHealthOnyxSe();
            neoHealthOnyxSeController.measurementBus = new NeoHealthOnyxMeasurementBus();
            neoHealthOnyxSeController.userDetails = createUserDetails();
            return neoHealthOnyxSeController;
        }

        /**
         * Builds the same four fields as the pulse and other-device factories, in a different
         * order. Order does not matter because these are plain field assignments.
         */
        public final NeoHealthOnyxSe createNeoHealthOnyxSe() {
            NeoHealthOnyxSe neoHealthOnyxSe = new NeoHealthOnyxSe();
            neoHealthOnyxSe.clubFeatures = provideClubFeatures();
            neoHealthOnyxSe.packageManager = Objects.requireNonNull(this.applicationComponent.packageManager(), "Cannot return null from a non-@Nullable component method");
            neoHealthOnyxSe.userDetails = createUserDetails();
            neoHealthOnyxSe.resourceRetriever = Objects.requireNonNull(this.applicationComponent.resourceRetriever(), "Cannot return null from a non-@Nullable component method");
            return neoHealthOnyxSe;
        }

        public final PlanDefinitionMapper createPlanDefinitionMapper() {
            PlanDefinitionMapper planDefinitionMapper = new PlanDefinitionMapper();
            // The activity mapper must exist before the plan mapper can convert plan activities.
            // It comes from its own factory call.
            planDefinitionMapper.activityMapper = createActivityMapper();
            planDefinitionMapper.resourceRetriever = Objects.requireNonNull(this.applicationComponent.resourceRetriever(), "Cannot return null from a non-@Nullable component method");
            return planDefinitionMapper;
        }

        /**
         * Factory for a generic Bluetooth device model with the same dependency set as the
         * NeoHealth device models.
         */
        public final OtherOpenBluetoothDevice createOtherOpenBluetoothDevice() {
            OtherOpenBluetoothDevice otherOpenBluetoothDevice = new OtherOpenBluetoothDevice();
            otherOpenBluetoothDevice.clubFeatures = provideClubFeatures();
            otherOpenBluetoothDevice.packageManager = Objects.requireNonNull(this.applicationComponent.packageManager(), "Cannot return null from a non-@Nullable component method");
            otherOpenBluetoothDevice.resourceRetriever = Objects.requireNonNull(this.applicationComponent.resourceRetriever(), "Cannot return null from a non-@Nullable component method");
            otherOpenBluetoothDevice.userDetails = createUserDetails();
            return otherOpenBluetoothDevice;
        }

        @Override
        public final void injectCardioDataCollectionView(CardioDataCollectionView cardioDataCollectionView) {
            // This view only receives a duration formatter; no other field is injected.
            cardioDataCollectionView.durationFormatter = createDurationFormatter();
        }
    }
}
