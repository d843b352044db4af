package velrato.android.virtuagym.data.injection.component;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import velrato.android.activity_core.domain.db.plandefinition.PlanDefinitionRepository;
import velrato.android.common.data.unit.DistanceUnit;
import velrato.android.common.domain.asset.VideoClient;
import velrato.android.common.domain.asset.requester.VideoRequester;
import velrato.android.common.domain.branding.AccentColor;
import velrato.android.common.domain.branding.PrimaryColor;
import velrato.android.common.domain.conversion.DimensionConverter;
import velrato.android.common.domain.conversion.WeightConverter;
import velrato.android.common.domain.db.clubsubscribedcontent.ClubSubscribedContentRepository;
import velrato.android.common.domain.model.club.ClubFeatures;
import velrato.android.common.domain.model.clubsubscribedcontent.ClubSubscribedContentMapper;
import velrato.android.common.domain.url.PlatformUrl;
import velrato.android.common.injection.component.ApplicationComponent;
import velrato.android.common.injection.module.ViewModule;
import velrato.android.common.injection.module.ViewModule_ProvidesActivityFactory;
import velrato.android.common.injection.module.ViewModule_ProvidesAppCompatActivityFactory;
import velrato.android.common.injection.module.ViewModule_ProvidesContextFactory;
import velrato.android.common.injection.module.ViewModule_ProvidesLifecycleFactory;
import velrato.android.common.presentation.color.ColorFilterFactory;
import velrato.android.common.presentation.keyboard.SoftKeyboardController;
import velrato.android.common.presentation.permission.PermissionRequester;
import velrato.android.common.presentation.resource.ResourceRetriever;
import velrato.android.common.presentation.widget.dayselector.DaySelectorWidget;
import velrato.android.common.presentation.widget.dialog.base.RadioGroupDialog;
import velrato.android.common.presentation.widget.graph.TimeFrameFactory;
import velrato.android.common.presentation.widget.picker.base.BrandAwareNumberPicker;
import velrato.android.common.presentation.widget.swiperefreshlayout.BrandAwareSwipeRefreshLayout;
import velrato.android.features.achievements.presentation.widget.AchievementBadge;
import velrato.android.features.devices.presentation.deviceconnection.DeviceConnectionBottomSheetContent;
import velrato.android.features.progress.domain.db.bodymetric.BodyMetricRepository;
import velrato.android.features.progress.domain.model.bodymetric.BodyMetricMapper;
import velrato.android.features.progress.domain.model.bodymetric.BodyMetricUnitSystemConverter;
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinitionMapper;
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinitionRepository;
import velrato.android.features.progress.presentation.screen.detail.model.BodyMetricValueUnitFormatter;
import velrato.android.features.progress.presentation.screen.detail.model.graph.DeltaValueFormatter;
import velrato.android.features.progress.presentation.screen.detail.model.graph.TimeFrameSelector;
import velrato.android.features.progress.presentation.screen.detail.model.graph.TimeFrameSelector_MembersInjector;
import velrato.android.features.progress.presentation.widget.card.model.ProgressCardModel;
import velrato.android.features.progress.presentation.widget.card.presenter.ProgressCardPresenter;
import velrato.android.features.progress.presentation.widget.card.view.ProgressCard;
import velrato.android.ui.activity.domain.activityplayer.ActivityPlayerBus;
import velrato.android.ui.activity.presentation.screen.activity.player.view.ActivityPlayerTimelineItemImage;
import velrato.android.ui.activity.presentation.widget.activity.cardio.ActivityCardioDataBus;
import velrato.android.ui.activity.presentation.widget.activity.strength.ActivityStrengthDataBus;
import velrato.android.ui.activity.presentation.widget.activity.strength.ActivityStrengthDataPresenter;
import velrato.android.ui.activity.presentation.widget.activity.strength.ActivityStrengthDataView;
import velrato.android.ui.activity.presentation.widget.dialog.ActivityUIDialogFactory;
import velrato.android.ui.activity.presentation.widget.heartrategraph.HeartRateGraphView;
import velrato.android.ui.activity.presentation.widget.heartrategraph.HeartRateLineGraph;
import velrato.android.ui.activity.presentation.widget.video.activity.model.LocalUriRetrieveInteractor;
import velrato.android.ui.activity.presentation.widget.video.activity.model.LocalVideoDownloadInteractor;
import velrato.android.ui.activity.presentation.widget.video.activity.presenter.ActivityPlayerViewBus;
import velrato.android.ui.activity.presentation.widget.video.activity.presenter.ActivityVideoViewPresenter;
import velrato.android.ui.activity.presentation.widget.video.activity.view.ActivityVideoView;
import velrato.android.ui.activity.presentation.widget.video.youtube.view.YoutubeVideoView;
import velrato.android.ui.activity.presentation.widget.workoutcomplete.TrainingFinishedAnimationView;
import velrato.android.virtuagym.data.injection.module.FitnessLibraryNavigationModule;
import velrato.android.virtuagym.data.injection.module.FitnessLibraryNavigationModule_ProvideProNavigatorFactory;
import velrato.android.virtuagym.data.injection.module.FitnessLibraryNavigationModule_ProvideProgressNavigatorFactory;
import velrato.android.virtuagym.data.injection.module.FitnessProgressModule;
import velrato.android.virtuagym.domain.api.challenge.ChallengeRequester;
import velrato.android.virtuagym.domain.api.challenge.response.ChallengeApiResponseParser;
import velrato.android.virtuagym.domain.api.challenge.response.ChallengesApiResponseParser;
import velrato.android.virtuagym.domain.model.challenge.ChallengeMapper;
import velrato.android.virtuagym.presentation.navigation.Navigator;
import velrato.android.virtuagym.presentation.screen.club.detail.view.openinghours.ClubOpeninghoursCard;
import velrato.android.virtuagym.presentation.screen.group.overview.GroupOverviewBus;
import velrato.android.virtuagym.presentation.screen.group.overview.view.GroupOverviewItemViewHolder;
import velrato.android.virtuagym.presentation.screen.neohealth.JStyleSyncingDialog;
import velrato.android.virtuagym.presentation.screen.schedule.overview.view.ScheduleEventItemViewHolder;
import velrato.android.virtuagym.presentation.screen.workout.browser.main.model.WorkoutBus;
import velrato.android.virtuagym.presentation.screen.workout.browser.overview.model.WorkoutPreviewListItemMapper;
import velrato.android.virtuagym.presentation.screen.workout.detail.view.header.WorkoutDetailHeaderItemDelegateAdapter;
import velrato.android.virtuagym.presentation.screen.workout.history.view.WorkoutHistoryItemViewHolder;
import velrato.android.virtuagym.presentation.widget.activitystatisticstotal.ActivityStatisticsTotalPresenter;
import velrato.android.virtuagym.presentation.widget.activitystatisticstotal.ActivityStatisticsTotalView;
import velrato.android.virtuagym.presentation.widget.card.coach.clubworkouts.model.WorkoutsCardRetrieveInteractor;
import velrato.android.virtuagym.presentation.widget.card.coach.clubworkouts.presenter.WorkoutsLibraryCardPresenter;
import velrato.android.virtuagym.presentation.widget.card.coach.clubworkouts.view.WorkoutsLibraryCard;
import velrato.android.virtuagym.presentation.widget.card.progress.FitnessProgressCardBottomBarPresenter;
import velrato.android.virtuagym.presentation.widget.navigationfab.NavigationFabItemHolder;
import velrato.android.virtuagym.presentation.widget.settings.SettingsNavigationView;

import java.util.Objects;

/**
 * Dagger component that builds and injects the fitness views. Every dependency is built by hand
 * from the application component and the view, navigation and progress modules held by the inner
 * implementation.
 */
@DaggerGenerated
public final class DaggerFitnessViewComponent {

  /**
   * Holds the modules and parent component it was built with. Every inject method reads from these
   * final fields, so an instance is tied to one view scope.
   */
  public static final class FitnessViewComponentImpl implements FitnessViewComponent {
    public final ApplicationComponent applicationComponent;

    /**
     * Supplies the per-view Activity, AppCompatActivity, Context and Lifecycle through the
     * generated proxy factories.
     */
    public final ViewModule viewModule;

    public final FitnessLibraryNavigationModule fitnessLibraryNavigationModule;

    public final FitnessProgressModule fitnessProgressModule;

    /**
     * Returns a new repository on every call, with a freshly built mapper. Callers that need a
     * shared instance must keep the returned reference themselves.
     */
    public final BodyMetricRepository bodyMetricRepository() {
      BodyMetricRepository repository = new BodyMetricRepository();
      repository.bodyMetricMapper = bodyMetricMapper();
      return repository;
    }

    /**
     * Each call builds a whole new converter chain beneath the mapper, so every caller gets its
     * own graph.
     */
    public final BodyMetricMapper bodyMetricMapper() {
      BodyMetricMapper mapper = new BodyMetricMapper();
      mapper.bodyMetricUnitSystemConverter = bodyMetricUnitSystemConverter();
      return mapper;
    }

    /**
     * Needs four collaborators. The definition repository and user details are rebuilt on each
     * call, never reused across calls.
     */
    public final BodyMetricUnitSystemConverter bodyMetricUnitSystemConverter() {
      BodyMetricUnitSystemConverter converter = new BodyMetricUnitSystemConverter();
      converter.weightConverter = new WeightConverter();
      converter.distanceConverter = createDistanceConverter();
      converter.bodyMetricDefinitionRepository = bodyMetricDefinitionRepository();
      converter.userDetails = createUserDetails();
      return converter;
    }

    public final BodyMetricDefinitionRepository bodyMetricDefinitionRepository() {
      BodyMetricDefinitionRepository repository = new BodyMetricDefinitionRepository();
      repository.bodyMetricDefinitionMapper = new BodyMetricDefinitionMapper();
      return repository;
    }

    /**
     * The formatter gets its own converter instance, separate from the one the card model uses in
     * injectProgressCard.
     */
    public final BodyMetricValueUnitFormatter bodyMetricValueUnitFormatter() {
      BodyMetricValueUnitFormatter formatter = new BodyMetricValueUnitFormatter();
      formatter.durationFormatter = createDurationFormatter();
      formatter.bodyMetricUnitSystemConverter = bodyMetricUnitSystemConverter();
      return formatter;
    }

    /**
     * Builds the challenge requester with a fresh API client and new, stateless parsers and mapper
     * on each call.
     */
    public final ChallengeRequester challengeRequester() {
      ChallengeRequester requester = new ChallengeRequester();
      requester.apiClient = createApiClient();
      requester.challengeMapper = new ChallengeMapper();
      requester.challengeApiResponseParser = new ChallengeApiResponseParser();
      requester.challengesApiResponseParser = new ChallengesApiResponseParser();
      return requester;
    }

    public final ClubFeatures provideClubFeatures() {
      ClubFeatures features = new ClubFeatures();
      Context context = applicationComponent.applicationContext();
      // This check throws immediately rather than letting a null context reach ClubFeatures. The
      // same pattern repeats after every parent-component getter below.
      Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
      features.context = context;
      features.userDetails = createUserDetails();
      return features;
    }

    @Override
    public final void injectActivityStatisticsTotalView(ActivityStatisticsTotalView activityStatisticsTotalView) {
      ActivityStatisticsTotalPresenter presenter = new ActivityStatisticsTotalPresenter();
      presenter.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(viewModule);
      DistanceUnit unit = applicationComponent.distanceUnit();
      Objects.requireNonNull(unit, "Cannot return null from a non-@Nullable component method");
      presenter.distanceUnit = unit;
      presenter.distanceConverter = createDistanceConverter();
      activityStatisticsTotalView.presenter = presenter;
    }

    @Override
    public final void injectActivityStrengthDataView(ActivityStrengthDataView activityStrengthDataView) {
      ActivityStrengthDataPresenter presenter = new ActivityStrengthDataPresenter();
      // Reads the Kotlin companion objects only for their class-initialization side effects. The
      // values are never stored.
      Object strengthDataBusCompanion = ActivityStrengthDataBus.Companion;
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Objects.requireNonNull(retriever, "Cannot return null from a non-@Nullable component method");
      presenter.resourceRetriever = retriever;
      getDialogFactory();
      createActivityCalorieCalculator();
      presenter.activityPlayerViewBus = new ActivityPlayerViewBus();
      Object playerBusCompanion = ActivityPlayerBus.Companion;
      createNavigatorActivityUI();
      createUserDetails();
      activityStrengthDataView.presenter = presenter;
      AccentColor color = applicationComponent.accentColor();
      Objects.requireNonNull(color, "Cannot return null from a non-@Nullable component method");
      activityStrengthDataView.accentColor = color;
      // This navigator is a second instance, separate from the one created and dropped a few lines
      // above.
      activityStrengthDataView.navigator = createNavigatorActivityUI();
    }

    @Override
    public final void injectActivityPlayerTimelineItemImage(
        ActivityPlayerTimelineItemImage activityPlayerTimelineItemImage) {
      activityPlayerTimelineItemImage.imageLoader = createImageLoader();
    }

    @Override
    public final void injectActivityVideoView(ActivityVideoView activityVideoView) {
      ActivityVideoViewPresenter presenter = new ActivityVideoViewPresenter();
      Context context = applicationComponent.context();
      Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
      presenter.context = context;
      presenter.userDetails = createUserDetails();
      presenter.activityPlayerViewBus = new ActivityPlayerViewBus();
      presenter.activityPlayerBus = new ActivityPlayerBus();
      presenter.activityCardioDataBus = new ActivityCardioDataBus();
      presenter.activityStrengthDataBus = new ActivityStrengthDataBus();
      // Retrieving local URIs uses the application component's context, while the video requester
      // below uses the application context. These are two distinct getters on the parent
      // component.
      LocalUriRetrieveInteractor localUriRetrieveInteractor = new LocalUriRetrieveInteractor();
      Context context1 = applicationComponent.context();
      Objects.requireNonNull(context1, "Cannot return null from a non-@Nullable component method");
      localUriRetrieveInteractor.context = context1;
      presenter.localUriRetrieveInteractor = localUriRetrieveInteractor;
      LocalVideoDownloadInteractor localVideoDownloadInteractor = new LocalVideoDownloadInteractor();
      VideoRequester requester = new VideoRequester();
      VideoClient client = new VideoClient();
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Objects.requireNonNull(retriever, "Cannot return null from a non-@Nullable component method");
      client.resourceRetriever = retriever;
      requester.videoClient = client;
      Context context2 = applicationComponent.applicationContext();
      Objects.requireNonNull(context2, "Cannot return null from a non-@Nullable component method");
      requester.context = context2;
      localVideoDownloadInteractor.videoRequester = requester;
      presenter.localVideoDownloadInteractor = localVideoDownloadInteractor;
      // The AppCompatActivity is fetched here and thrown away. The view's activity field is only
      // set at the end of the method.
      ViewModule_ProvidesAppCompatActivityFactory.proxyProvidesAppCompatActivity(viewModule);
      activityVideoView.presenter = presenter;
      // This dialog factory is built locally with its own resource retriever. The result of
      // getDialogFactory() just below is not used for the view.
      ActivityUIDialogFactory factory = new ActivityUIDialogFactory();
      ViewModule_ProvidesContextFactory.proxyProvidesContext(viewModule);
      ResourceRetriever retriever1 = applicationComponent.resourceRetriever();
      Objects.requireNonNull(retriever1, "Cannot return null from a non-@Nullable component method");
      factory.resourceRetriever = retriever1;
      getDialogFactory();
      activityVideoView.dialogFactory = factory;
      activityVideoView.imageLoader = createImageLoader();
      // Both the Lifecycle and the AppCompatActivity come from the same viewModule. The view
      // therefore shares its host's lifecycle.
      activityVideoView.becomeProController = createBecomeProController();
      activityVideoView.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(viewModule);
      activityVideoView.activity = ViewModule_ProvidesAppCompatActivityFactory.proxyProvidesAppCompatActivity(viewModule);
    }

    @Override
    public final void injectAchievementBadge(AchievementBadge achievementBadge) {
      achievementBadge.imageLoader = createImageLoader();
      PrimaryColor color = applicationComponent.primaryColor();
      Objects.requireNonNull(color, "Cannot return null from a non-@Nullable component method");
      achievementBadge.primaryColor = color;
      PlatformUrl url = applicationComponent.platformUrl();
      Objects.requireNonNull(url, "Cannot return null from a non-@Nullable component method");
      achievementBadge.platformUrl = url;
    }

    @Override
    public final void injectBrandAwareNumberPicker(BrandAwareNumberPicker brandAwareNumberPicker) {
      AccentColor color = applicationComponent.accentColor();
      Objects.requireNonNull(color, "Cannot return null from a non-@Nullable component method");
      brandAwareNumberPicker.accentColor = color;
      SoftKeyboardController controller = applicationComponent.softKeyboardController();
      Objects.requireNonNull(controller, "Cannot return null from a non-@Nullable component method");
      brandAwareNumberPicker.softKeyboardController = controller;
    }

    @Override
    public final void injectBrandAwareSwipeRefreshLayout(
        BrandAwareSwipeRefreshLayout brandAwareSwipeRefreshLayout) {
      AccentColor color = applicationComponent.accentColor();
      Objects.requireNonNull(color, "Cannot return null from a non-@Nullable component method");
      brandAwareSwipeRefreshLayout.accentColor = color;
    }

    @Override
    public final void injectClubOpeninghoursCard(ClubOpeninghoursCard clubOpeninghoursCard) {
      AccentColor color = applicationComponent.accentColor();
      Objects.requireNonNull(color, "Cannot return null from a non-@Nullable component method");
      clubOpeninghoursCard.accentColor = color;
    }

    @Override
    public final void injectDaySelectorWidget(DaySelectorWidget daySelectorWidget) {
      AccentColor color = applicationComponent.accentColor();
      Objects.requireNonNull(color, "Cannot return null from a non-@Nullable component method");
      daySelectorWidget.accentColor = color;
    }

    @Override
    public final void injectDeviceConnectionBottomSheetContent(
        DeviceConnectionBottomSheetContent deviceConnectionBottomSheetContent) {
      deviceConnectionBottomSheetContent.dialogFactory = getDialogFactory();
      PermissionRequester permissionRequester = new PermissionRequester();
      permissionRequester.activity = ViewModule_ProvidesActivityFactory.proxyProvidesActivity(viewModule);
      deviceConnectionBottomSheetContent.permissionRequester = permissionRequester;
      deviceConnectionBottomSheetContent.neoHealthGo = createNeoHealthGo();
      deviceConnectionBottomSheetContent.neoHealthBeat = createNeoHealthBeat();
      deviceConnectionBottomSheetContent.neoHealthPulse = createNeoHealthPulse();
      deviceConnectionBottomSheetContent.garminDevice = createGarminDevice();
      deviceConnectionBottomSheetContent.polarDevice = createPolarDevice();
      deviceConnectionBottomSheetContent.myzoneDevice = createMyzoneDevice();
      deviceConnectionBottomSheetContent.otherOpenBluetoothDevice = createOtherOpenBluetoothDevice();
      deviceConnectionBottomSheetContent.analyticsInteractor = createAnalyticsInteractor();
      deviceConnectionBottomSheetContent.bluetoothDeviceBondInteractor = createBluetoothDeviceBondInteractor();
      deviceConnectionBottomSheetContent.bluetoothDeviceHeartRateInteractor = createBluetoothDeviceHeartRateInteractor();
      deviceConnectionBottomSheetContent.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(viewModule);
    }

    @Override
    public final void injectGroupOverviewItemViewHolder(
        GroupOverviewItemViewHolder groupOverviewItemViewHolder) {
      groupOverviewItemViewHolder.imageLoader = createImageLoader();
      groupOverviewItemViewHolder.groupOverviewBus = new GroupOverviewBus();
    }

    @Override
    public final void injectHeartRateGraphView(HeartRateGraphView heartRateGraphView) {
      heartRateGraphView.userDetails = createUserDetails();
      PrimaryColor color = applicationComponent.primaryColor();
      Objects.requireNonNull(color, "Cannot return null from a non-@Nullable component method");
      heartRateGraphView.primaryColor = color;
    }

    @Override
    public final void injectHeartRateLineGraph(HeartRateLineGraph heartRateLineGraph) {
      heartRateLineGraph.userDetails = createUserDetails();
    }

    @Override
    public final void injectJStyleSyncingDialog(JStyleSyncingDialog jStyleSyncingDialog) {
      AccentColor color = applicationComponent.accentColor();
      Objects.requireNonNull(color, "Cannot return null from a non-@Nullable component method");
      jStyleSyncingDialog.accentColor = color;
    }

    @Override
    public final void injectNavigationFabItemHolder(NavigationFabItemHolder navigationFabItemHolder) {
      navigationFabItemHolder.userDetails = createUserDetails();
    }

    @Override
    public final void injectProgressCard(ProgressCard progressCard) {
      AccentColor color = applicationComponent.accentColor();
      Objects.requireNonNull(color, "Cannot return null from a non-@Nullable component method");
      progressCard.accentColor = color;
      ProgressCardPresenter presenter = new ProgressCardPresenter();
      presenter.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(viewModule);
      ProgressCardModel model = new ProgressCardModel();
      model.bodyMetricMapper = bodyMetricMapper();
      model.bodyMetricDefinitionRepository = bodyMetricDefinitionRepository();
      model.bodyMetricRepository = bodyMetricRepository();
      model.bodyMetricUnitSystemConverter = bodyMetricUnitSystemConverter();
      model.userDetails = createUserDetails();
      TimeFrameSelector selector = new TimeFrameSelector();
      TimeFrameFactory factory = new TimeFrameFactory();
      // The context proxy and the timeFrameSettings lookup are called only so that their null
      // checks and provisioning run. Neither result is stored, so a null from timeFrameSettings()
      // still throws here.
      ViewModule_ProvidesContextFactory.proxyProvidesContext(viewModule);
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Objects.requireNonNull(retriever, "Cannot return null from a non-@Nullable component method");
      factory.resourceRetriever = retriever;
      selector.timeFrameFactory = factory;
      Objects.requireNonNull(applicationComponent.timeFrameSettings(), "Cannot return null from a non-@Nullable component method");
      bodyMetricMapper();
      createUserDetails();
      selector.bodyMetricRepository = bodyMetricRepository();
      selector.userDetails = createUserDetails();
      // Runs the selector's init member injection only after its factory, repository and user
      // details are set. Moving this call earlier would run init with those fields still unset.
      TimeFrameSelector_MembersInjector.injectInit(selector);
      model.timeFrameSelector = selector;
      ResourceRetriever retriever1 = applicationComponent.resourceRetriever();
      Objects.requireNonNull(retriever1, "Cannot return null from a non-@Nullable component method");
      model.resourceRetriever = retriever1;
      presenter.model = model;
      presenter.valueUnitFormatter = bodyMetricValueUnitFormatter();
      DeltaValueFormatter formatter = new DeltaValueFormatter();
      formatter.durationFormatter = createDurationFormatter();
      formatter.bodyMetricUnitSystemConverter = bodyMetricUnitSystemConverter();
      presenter.deltaValueFormatter = formatter;
      FitnessLibraryNavigationModule fitnessLibraryNavigationModule = this.fitnessLibraryNavigationModule;
      // The navigation module's provider method is called for its side effects, and its return
      // value is ignored. The presenter gets the Navigator that was passed in, not whatever the
      // module returns.
      Navigator navigator = createNavigator();
      FitnessLibraryNavigationModule_ProvideProgressNavigatorFactory.provideProgressNavigator(fitnessLibraryNavigationModule, navigator);
      presenter.progressNavigator = navigator;
      FitnessLibraryNavigationModule fitnessLibraryNavigationModule2 = this.fitnessLibraryNavigationModule;
      // The pro navigator is a second, independent Navigator instance, handled the same way as the
      // progress navigator above.
      Navigator navigator2 = createNavigator();
      FitnessLibraryNavigationModule_ProvideProNavigatorFactory.provideProNavigator(fitnessLibraryNavigationModule2, navigator2);
      presenter.proNavigator = navigator2;
      AccentColor color1 = applicationComponent.accentColor();
      Objects.requireNonNull(color1, "Cannot return null from a non-@Nullable component method");
      presenter.accentColor = color1;
      createUserDetails();
      // These results are discarded. The card later gets new user details and club features of its
      // own at the end of the method.
      provideClubFeatures();
      FitnessProgressModule fitnessProgressModule = this.fitnessProgressModule;
      FitnessProgressCardBottomBarPresenter bottomBarPresenter = new FitnessProgressCardBottomBarPresenter();
      bottomBarPresenter.neoHealthOnyx = createNeoHealthOnyx();
      bottomBarPresenter.neoHealthOnyxSe = createNeoHealthOnyxSe();
      bottomBarPresenter.navigator = createNavigator();
      ResourceRetriever retriever2 = applicationComponent.resourceRetriever();
      Objects.requireNonNull(retriever2, "Cannot return null from a non-@Nullable component method");
      bottomBarPresenter.resourceRetriever = retriever2;
      bottomBarPresenter.activity = ViewModule_ProvidesActivityFactory.proxyProvidesActivity(viewModule);
      // Throws if the component was built without a FitnessProgressModule, even though the bottom
      // bar presenter is assembled by hand here.
      Objects.requireNonNull(fitnessProgressModule);
      presenter.bottomBarPresenter = bottomBarPresenter;
      progressCard.presenter = presenter;
      progressCard.becomeProController = createBecomeProController();
      progressCard.userDetails = createUserDetails();
      progressCard.clubFeatures = provideClubFeatures();
    }

    @Override
    public final void injectRadioGroupDialog(RadioGroupDialog radioGroupDialog) {
      AccentColor color = applicationComponent.accentColor();
      Objects.requireNonNull(color, "Cannot return null from a non-@Nullable component method");
      radioGroupDialog.accentColor = color;
      DimensionConverter converter = applicationComponent.dimensionConverter();
      Objects.requireNonNull(converter, "Cannot return null from a non-@Nullable component method");
      radioGroupDialog.dimensionConverter = converter;
    }

    @Override
    public final void injectScheduleEventItemViewHolder(
        ScheduleEventItemViewHolder scheduleEventItemViewHolder) {
      scheduleEventItemViewHolder.imageLoader = createImageLoader();
      createUserDetails();
    }

    @Override
    public final void injectSettingsNavigationView(SettingsNavigationView settingsNavigationView) {
      PrimaryColor color = applicationComponent.primaryColor();
      Objects.requireNonNull(color, "Cannot return null from a non-@Nullable component method");
      settingsNavigationView.primaryColor = color;
    }

    @Override
    public final void injectTrainingFinishedAnimationView(
        TrainingFinishedAnimationView trainingFinishedAnimationView) {
      trainingFinishedAnimationView.activityAudioPlayer = createActivityAudioPlayer();
      PrimaryColor color = applicationComponent.primaryColor();
      Objects.requireNonNull(color, "Cannot return null from a non-@Nullable component method");
      trainingFinishedAnimationView.primaryColor = color;
      AccentColor color1 = applicationComponent.accentColor();
      Objects.requireNonNull(color1, "Cannot return null from a non-@Nullable component method");
      trainingFinishedAnimationView.accentColor = color1;
    }

    @Override
    public final void injectWorkoutDetailHeaderViewHolder(
        WorkoutDetailHeaderItemDelegateAdapter.ViewHolder workoutDetailHeaderItemDelegateAdapterViewHolder) {
      workoutDetailHeaderItemDelegateAdapterViewHolder.activity = ViewModule_ProvidesAppCompatActivityFactory.proxyProvidesAppCompatActivity(viewModule);
      PrimaryColor color = applicationComponent.primaryColor();
      Objects.requireNonNull(color, "Cannot return null from a non-@Nullable component method");
      workoutDetailHeaderItemDelegateAdapterViewHolder.primaryColor = color;
    }

    @Override
    public final void injectWorkoutHistoryItemViewHolder(
        WorkoutHistoryItemViewHolder workoutHistoryItemViewHolder) {
      workoutHistoryItemViewHolder.imageLoader = createImageLoader();
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Objects.requireNonNull(retriever, "Cannot return null from a non-@Nullable component method");
      workoutHistoryItemViewHolder.resourceRetriever = retriever;
      workoutHistoryItemViewHolder.colorFilterFactory = new ColorFilterFactory();
      workoutHistoryItemViewHolder.navigator = createNavigator();
    }

    @Override
    public final void injectWorkoutsLibraryCard(WorkoutsLibraryCard workoutsLibraryCard) {
      AccentColor color = applicationComponent.accentColor();
      Objects.requireNonNull(color, "Cannot return null from a non-@Nullable component method");
      workoutsLibraryCard.accentColor = color;
      WorkoutsLibraryCardPresenter presenter = new WorkoutsLibraryCardPresenter();
      presenter.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(viewModule);
      presenter.navigator = createNavigator();
      WorkoutsCardRetrieveInteractor interactor = new WorkoutsCardRetrieveInteractor();
      PlanDefinitionRepository repository = new PlanDefinitionRepository();
      repository.planDefinitionMapper = createPlanDefinitionMapper();
      repository.activityRepository = createActivityRepository();
      repository.clubFeatures = provideClubFeatures();
      ClubSubscribedContentRepository repository1 = new ClubSubscribedContentRepository();
      ClubSubscribedContentMapper mapper = new ClubSubscribedContentMapper();
      // This user details result is discarded. The repository's userDetails field receives a
      // separate instance two lines below.
      createUserDetails();
      repository1.clubSubscribedContentMapper = mapper;
      repository1.userDetails = createUserDetails();
      repository.clubSubscribedContentRepository = repository1;
      interactor.planDefinitionRepository = repository;
      WorkoutPreviewListItemMapper mapper1 = new WorkoutPreviewListItemMapper();
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Objects.requireNonNull(retriever, "Cannot return null from a non-@Nullable component method");
      mapper1.resourceRetriever = retriever;
      interactor.workoutPreviewListItemMapper = mapper1;
      presenter.retrieveInteractor = interactor;
      presenter.workoutBus = new WorkoutBus();
      workoutsLibraryCard.presenter = presenter;
    }

    @Override
    public final void injectYoutubeVideoView(YoutubeVideoView youtubeVideoView) {
      youtubeVideoView.imageLoader = createImageLoader();
      youtubeVideoView.activity = ViewModule_ProvidesAppCompatActivityFactory.proxyProvidesAppCompatActivity(viewModule);
    }
  }
}
