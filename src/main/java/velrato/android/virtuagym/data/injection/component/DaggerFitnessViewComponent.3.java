package velrato.android.virtuagym.data.injection.component;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;

import dagger.internal.DaggerGenerated;
import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionRepository;
import velrato.android.activity_core.domain.model.activity.ActivityDurationCalculator;
import velrato.android.activity_core.domain.model.activity.ActivityFactory;
import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinitionMapper;
import velrato.android.activity_core.domain.model.activityinfo.ActivityCalorieCalculator;
import velrato.android.coaching.domain.api.clubmember.coaches.requester.ClubMemberCoachesRequester;
import velrato.android.coaching.domain.db.client.CoachClientDataMapper;
import velrato.android.coaching.domain.db.medical.MedicalInfoDataMapper;
import velrato.android.coaching.domain.db.medical.MedicalInfoFactory;
import velrato.android.coaching.domain.model.client.CoachClientMapper;
import velrato.android.coaching.domain.model.medicalinfo.MedicalInfoMapper;
import velrato.android.coaching.presentation.widget.bottombar.CoachSelectedClientBottomBar;
import velrato.android.coaching.presentation.widget.bottombar.CoachSelectedClientBottomBarPresenter;
import velrato.android.common.data.api.AppInformationProvider;
import velrato.android.common.data.api.CertificateTransparencyProvider;
import velrato.android.common.data.api.MicroservicesNetworkingFactory;
import velrato.android.common.data.api.RetrofitApiClient;
import velrato.android.common.data.unit.DistanceUnit;
import velrato.android.common.data.unit.VelocityUnit;
import velrato.android.common.data.unit.WeightUnit;
import velrato.android.common.domain.api.socialupdate.requester.SocialUpdateRequester;
import velrato.android.common.domain.api.socialupdate.response.SocialUpdateApiResponseParser;
import velrato.android.common.domain.api.socialupdate.response.SocialUpdateDetailApiResponseParser;
import velrato.android.common.domain.api.usercompact.response.UserCompactApiResponseParser;
import velrato.android.common.domain.branding.AccentColor;
import velrato.android.common.domain.branding.PrimaryColor;
import velrato.android.common.domain.conversion.DateFormatter;
import velrato.android.common.domain.conversion.DimensionConverter;
import velrato.android.common.domain.conversion.WeightConverter;
import velrato.android.common.domain.model.socialupdate.SocialUpdateMapper;
import velrato.android.common.domain.model.usercompact.UserCompactMapper;
import velrato.android.common.domain.sync.SyncBus;
import velrato.android.common.injection.component.ApplicationComponent;
import velrato.android.common.injection.module.ViewModule;
import velrato.android.common.injection.module.ViewModule_ProvidesActivityFactory;
import velrato.android.common.injection.module.ViewModule_ProvidesContextFactory;
import velrato.android.common.injection.module.ViewModule_ProvidesLifecycleFactory;
import velrato.android.common.presentation.resource.ResourceRetriever;
import velrato.android.common.presentation.widget.button.BrandAwareRoundedButton;
import velrato.android.common.presentation.widget.dialog.base.BrandAwareBaseDialog;
import velrato.android.common.presentation.widget.subheader.BrandAwareSubHeaderView;
import velrato.android.common.presentation.widget.toggle.BrandAwareToggleOption;
import velrato.android.features.achievements.domain.db.AchievementDataMapper;
import velrato.android.features.achievements.domain.db.AchievementRepository;
import velrato.android.features.achievements.domain.model.achievement.AchievementMapper;
import velrato.android.features.achievements.domain.model.achievementdefinition.AchievementDefinitionMapper;
import velrato.android.features.achievements.domain.model.achievementinstance.AchievementInstanceMapper;
import velrato.android.features.devices.domain.model.thirdparty.polar.PolarDevice;
import velrato.android.features.habits.presentation.dialog.HabitIntroductionDialog;
import velrato.android.features.heartrate.presentation.widget.clubsharingbutton.ClubSharingButton;
import velrato.android.features.progress.presentation.screen.detail.view.list.ProgressDetailListItemDelegateAdapter;
import velrato.android.features.vod.presentation.screen.overview.view.VideoWorkoutViewHolder;
import velrato.android.ui.activity.presentation.screen.activity.player.model.audio.ActivityAudioPlayer;
import velrato.android.ui.activity.presentation.screen.activity.player.model.audio.AudioPreferences;
import velrato.android.ui.activity.presentation.screen.settings.training.model.TrainingSettingsDisplayDensityInteractor;
import velrato.android.ui.activity.presentation.widget.activity.player.ActivityPlayerCountdown;
import velrato.android.virtuagym.data.injection.module.FitnessLibraryNavigationModule;
import velrato.android.virtuagym.data.injection.module.FitnessLibraryNavigationModule_ProvideCoachNavigatorFactory;
import velrato.android.virtuagym.domain.reporting.BlockUserInteractor;
import velrato.android.virtuagym.domain.reporting.ReportPresenter;
import velrato.android.virtuagym.presentation.navigation.Navigator;
import velrato.android.virtuagym.presentation.screen.coach.client.account.model.CoachClientDisconnectInteractor;
import velrato.android.virtuagym.presentation.screen.coach.client.coaching.intake.model.IntakeModel;
import velrato.android.virtuagym.presentation.screen.coach.client.coaching.intake.presenter.IntakePresenter;
import velrato.android.virtuagym.presentation.screen.coach.client.coaching.intake.view.IntakeCard;
import velrato.android.virtuagym.presentation.screen.coach.client.goal.CoachClientGoalInteractor;
import velrato.android.virtuagym.presentation.screen.connectionoverview.base.view.ConnectionListItemViewHolder;
import velrato.android.virtuagym.presentation.screen.diary.overview.view.list.DiaryDayEventDelegateAdapter;
import velrato.android.virtuagym.presentation.screen.diary.overview.view.list.DiaryDayHeaderDelegateAdapter;
import velrato.android.virtuagym.presentation.screen.diary.overview.view.list.DiaryDayStepsDelegateAdapter;
import velrato.android.virtuagym.presentation.screen.diary.overview.view.list.DiaryDayVideoWorkoutDelegateAdapter;
import velrato.android.virtuagym.presentation.screen.home.me.view.club.AccountClubView;
import velrato.android.virtuagym.presentation.screen.home.me.view.club.AccountClubViewPresenter;
import velrato.android.virtuagym.presentation.screen.userlist.UserListBus;
import velrato.android.virtuagym.presentation.screen.userlist.view.UserListItemViewHolder;
import velrato.android.virtuagym.presentation.screen.workout.editor.WorkoutEditorBus;
import velrato.android.virtuagym.presentation.screen.workout.editor.view.WorkoutEditorAddDayItemViewHolder;
import velrato.android.virtuagym.presentation.widget.card.achievement.AchievementCardBus;
import velrato.android.virtuagym.presentation.widget.card.achievement.presenter.AchievementCardPresenter;
import velrato.android.virtuagym.presentation.widget.card.achievement.view.AchievementCard;
import velrato.android.virtuagym.presentation.widget.card.coach.disconnectclient.presenter.DisconnectClientCardPresenter;
import velrato.android.virtuagym.presentation.widget.card.coach.disconnectclient.view.DisconnectClientCard;
import velrato.android.virtuagym.presentation.widget.card.nutrition.history.view.NutritionHistoryItemView;
import velrato.android.virtuagym.presentation.widget.stream.view.viewholder.base.model.StreamItemLikeInteractor;
import velrato.android.virtuagym.presentation.widget.stream.view.viewholder.base.model.StreamItemLikersInteractor;
import velrato.android.virtuagym.presentation.widget.stream.view.viewholder.base.presenter.StreamItemBasePresenter;

/**
 * Dagger component that builds and injects the view-level objects of the fitness app. It takes
 * app-wide values from ApplicationComponent and per-screen values such as lifecycle, context and
 * activity from ViewModule.
 */
@DaggerGenerated
public final class DaggerFitnessViewComponent {
  /**
   * Every inject method assigns fields straight onto the target, so those fields must stay
   * non-private and must keep the exact types used here. A renamed or retyped field stops this
   * class from compiling.
   */
  public static final class FitnessViewComponentImpl implements FitnessViewComponent {
    /**
     * This is the source of every app-wide dependency, such as colors, resources, units and
     * context. Each value read from it is null-checked before use, because the component methods
     * are declared non-null.
     */
    public final ApplicationComponent applicationComponent;

    /**
     * This supplies lifecycle, context and activity. All objects built through one instance share
     * the screen that this module was created for.
     */
    public final ViewModule viewModule;

    /**
     * This is used only to give the navigator to the coach navigator provider in
     * injectCoachSelectedClientBottomBar.
     */
    public final FitnessLibraryNavigationModule fitnessLibraryNavigationModule;

    @Override
    public final void injectSubHeaderView(BrandAwareSubHeaderView brandAwareSubHeaderView) {
      // A null primary color from the application component fails here with NullPointerException,
      // before the view is touched. The view is never left half injected.
      PrimaryColor primaryColor = applicationComponent.primaryColor();
      if (primaryColor == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      brandAwareSubHeaderView.primaryColor = primaryColor;
    }

    /**
     * This builds a fresh PolarDevice on every call and keeps no cached instance. The null checks
     * run in field order, so a missing PackageManager throws before resourceRetriever is read.
     */
    public final PolarDevice createPolarDevice() {
      PolarDevice polarDevice = new PolarDevice();
      polarDevice.clubFeatures = provideClubFeatures();
      PackageManager packageManager = applicationComponent.packageManager();
      if (packageManager == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      polarDevice.packageManager = packageManager;
      ResourceRetriever resourceRetriever = applicationComponent.resourceRetriever();
      if (resourceRetriever == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      polarDevice.resourceRetriever = resourceRetriever;
      polarDevice.userDetails = createUserDetails();
      return polarDevice;
    }

    @Override
    public final void injectAddDayItemViewHolder(WorkoutEditorAddDayItemViewHolder workoutEditorAddDayItemViewHolder) {
      // A new WorkoutEditorBus is created for every view holder. Whether separate instances share
      // events depends on WorkoutEditorBus itself.
      workoutEditorAddDayItemViewHolder.bus = new WorkoutEditorBus();
      AccentColor accentColor = applicationComponent.accentColor();
      if (accentColor == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      workoutEditorAddDayItemViewHolder.accentColor = accentColor;
    }

    @Override
    public final void injectVideoWorkoutViewHolder(VideoWorkoutViewHolder videoWorkoutViewHolder) {
      videoWorkoutViewHolder.imageLoader = createImageLoader();
    }

    @Override
    public final void injectIntakeCard(IntakeCard intakeCard) {
      AccentColor accentColor = applicationComponent.accentColor();
      if (accentColor == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      intakeCard.accentColor = accentColor;
      // The presenter is built fully before it is assigned to the card at the end. If any
      // dependency lookup throws, the card keeps no presenter at all.
      IntakePresenter intakePresenter = new IntakePresenter();
      intakePresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(viewModule);
      ResourceRetriever resourceRetriever = applicationComponent.resourceRetriever();
      if (resourceRetriever == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      intakePresenter.resourceRetriever = resourceRetriever;
      IntakeModel intakeModel = new IntakeModel();
      // IntakeModel and CoachClientGoalInteractor each get their own MedicalInfoRepository from
      // separate factory calls.
      intakeModel.medicalInfoRepository = createMedicalInfoRepository();
      MedicalInfoDataMapper medicalInfoDataMapper = new MedicalInfoDataMapper();
      medicalInfoDataMapper.coachClientRepository = getCoachClientRepository();
      medicalInfoDataMapper.medicalInfoMapper = new MedicalInfoMapper();
      intakeModel.medicalInfoDataMapper = medicalInfoDataMapper;
      // The result of this call is discarded, so it affects the outcome only through side effects
      // inside createUserDetails.
      createUserDetails();
      intakePresenter.model = intakeModel;
      intakePresenter.navigator = createNavigator();
      MedicalInfoFactory medicalInfoFactory = new MedicalInfoFactory();
      // getCoachClientRepository is called again here rather than reusing the mapper's value.
      // Whether both callers get the same object depends on the getter.
      medicalInfoFactory.coachClientRepository = getCoachClientRepository();
      intakePresenter.medicalInfoFactory = medicalInfoFactory;
      intakePresenter.clubFeatures = provideClubFeatures();
      // The presenter and coachClientGoalInteractor each get a goal retrieve interactor from
      // separate create calls.
      intakePresenter.goalRetrieveInteractor = createGoalRetrieveInteractor();
      CoachClientGoalInteractor coachClientGoalInteractor = new CoachClientGoalInteractor();
      coachClientGoalInteractor.medicalInfoRepository = createMedicalInfoRepository();
      coachClientGoalInteractor.goalRetrieveInteractor = createGoalRetrieveInteractor();
      intakePresenter.coachClientGoalInteractor = coachClientGoalInteractor;
      intakePresenter.analyticsInteractor = createAnalyticsInteractor();
      intakeCard.presenter = intakePresenter;
    }

    @Override
    public final void injectClubSharingButton(ClubSharingButton clubSharingButton) {
      clubSharingButton.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(viewModule);
    }

    /**
     * This builds a new ReportPresenter on every call. It is bound to this component's lifecycle
     * and context, so it must not outlive the screen.
     */
    public final ReportPresenter createReportPresenter() {
      ReportPresenter reportPresenter = new ReportPresenter();
      reportPresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(viewModule);
      reportPresenter.context = ViewModule_ProvidesContextFactory.provideContext(viewModule);
      reportPresenter.dialogFactory = getDialogFactory();
      // A full RetrofitApiClient is built here for each presenter. See createRetrofitApiClient for
      // what that involves.
      reportPresenter.retrofitApiClient = createRetrofitApiClient();
      reportPresenter.userDetails = createUserDetails();
      return reportPresenter;
    }

    @Override
    public final void injectDiaryDayEventViewHolder(DiaryDayEventDelegateAdapter.ViewHolder viewHolder) {
      viewHolder.imageLoader = createImageLoader();
      // The result of this call is discarded. The view holder receives no user details from this
      // method.
      createUserDetails();
      ResourceRetriever resourceRetriever = applicationComponent.resourceRetriever();
      if (resourceRetriever == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      viewHolder.resourceRetriever = resourceRetriever;
    }

    @Override
    public final void injectDiaryDayStepsAdapter(DiaryDayStepsDelegateAdapter diaryDayStepsDelegateAdapter) {
      PrimaryColor primaryColor = applicationComponent.primaryColor();
      if (primaryColor == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      diaryDayStepsDelegateAdapter.primaryColor = primaryColor;
    }

    @Override
    public final void injectRoundedButton(BrandAwareRoundedButton brandAwareRoundedButton) {
      AccentColor accentColor = applicationComponent.accentColor();
      if (accentColor == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      brandAwareRoundedButton.accentColor = accentColor;
    }

    @Override
    public final void injectUserListItemViewHolder(UserListItemViewHolder userListItemViewHolder) {
      userListItemViewHolder.imageLoader = createImageLoader();
      userListItemViewHolder.userListBus = new UserListBus();
    }

    /**
     * This assembles a new networking stack on every call, with a fresh
     * CertificateTransparencyProvider and AppInformationProvider each time. Callers that build it
     * per view pay that cost each time.
     */
    public final RetrofitApiClient createRetrofitApiClient() {
      RetrofitApiClient retrofitApiClient = new RetrofitApiClient();
      MicroservicesNetworkingFactory microservicesNetworkingFactory = new MicroservicesNetworkingFactory();
      microservicesNetworkingFactory.userDetails = createUserDetails();
      // The application context is null-checked before it is stored. A null value throws, and the
      // partly built factory is dropped.
      Context context = applicationComponent.context();
      if (context == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      microservicesNetworkingFactory.context = context;
      microservicesNetworkingFactory.userCredentialsProvider = createUserCredentialsProvider();
      CertificateTransparencyProvider certificateTransparencyProvider = new CertificateTransparencyProvider();
      microservicesNetworkingFactory.certificateTransparencyProvider = certificateTransparencyProvider;
      AppInformationProvider appInformationProvider = new AppInformationProvider();
      microservicesNetworkingFactory.appInformationProvider = appInformationProvider;
      retrofitApiClient.microservicesNetworkingFactory = microservicesNetworkingFactory;
      retrofitApiClient.monolithRetrofitFactory = createMonolithRetrofitFactory();
      return retrofitApiClient;
    }

    @Override
    public final void injectNutritionHistoryItemView(NutritionHistoryItemView nutritionHistoryItemView) {
      DimensionConverter dimensionConverter = applicationComponent.dimensionConverter();
      if (dimensionConverter == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      nutritionHistoryItemView.dimensionConverter = dimensionConverter;
    }

    @Override
    public final void injectAccountClubView(AccountClubView accountClubView) {
      AccentColor accentColor = applicationComponent.accentColor();
      if (accentColor == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      accountClubView.accentColor = accentColor;
      AccountClubViewPresenter accountClubViewPresenter = new AccountClubViewPresenter();
      accountClubViewPresenter.navigator = createNavigator();
      // Presenter and view each receive user details from their own createUserDetails call. Those
      // are separate calls, not one shared reference.
      accountClubViewPresenter.userDetails = createUserDetails();
      accountClubViewPresenter.clubRepository = getClubRepository();
      PrimaryColor primaryColor = applicationComponent.primaryColor();
      if (primaryColor == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      accountClubViewPresenter.primaryColor = primaryColor;
      accountClubViewPresenter.clubFeatures = provideClubFeatures();
      accountClubView.presenter = accountClubViewPresenter;
      accountClubView.imageLoader = createImageLoader();
      accountClubView.userDetails = createUserDetails();
    }

    @Override
    public final void injectActivityPlayerCountdown(ActivityPlayerCountdown activityPlayerCountdown) {
      activityPlayerCountdown.audioPlayer = createActivityAudioPlayer();
    }

    @Override
    public final void injectDiaryDayHeaderViewHolder(DiaryDayHeaderDelegateAdapter.ViewHolder viewHolder) {
      AccentColor accentColor = applicationComponent.accentColor();
      if (accentColor == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      viewHolder.accentColor = accentColor;
    }

    public final SocialUpdateRequester createSocialUpdateRequester() {
      SocialUpdateRequester socialUpdateRequester = new SocialUpdateRequester();
      socialUpdateRequester.apiClient = createApiClient();
      SocialUpdateApiResponseParser socialUpdateApiResponseParser = new SocialUpdateApiResponseParser();
      socialUpdateRequester.socialUpdateApiResponseParser = socialUpdateApiResponseParser;
      SocialUpdateDetailApiResponseParser socialUpdateDetailApiResponseParser = new SocialUpdateDetailApiResponseParser();
      socialUpdateRequester.socialUpdateDetailApiResponseParser = socialUpdateDetailApiResponseParser;
      SocialUpdateMapper socialUpdateMapper = new SocialUpdateMapper();
      socialUpdateRequester.socialUpdateMapper = socialUpdateMapper;
      UserCompactApiResponseParser userCompactApiResponseParser = new UserCompactApiResponseParser();
      socialUpdateRequester.userCompactApiResponseParser = userCompactApiResponseParser;
      UserCompactMapper userCompactMapper = new UserCompactMapper();
      socialUpdateRequester.userCompactMapper = userCompactMapper;
      return socialUpdateRequester;
    }

    @Override
    public final void injectDiaryDayVideoWorkoutAdapter(DiaryDayVideoWorkoutDelegateAdapter diaryDayVideoWorkoutDelegateAdapter) {
      // The primary color is fetched and null-checked but never assigned. Its only effect is to
      // throw when the color is null.
      PrimaryColor primaryColor = applicationComponent.primaryColor();
      if (primaryColor == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      diaryDayVideoWorkoutDelegateAdapter.imageLoader = createImageLoader();
      // The repository built here is discarded. Only its construction side effects remain.
      createActivityDefinitionRepository();
    }

    @Override
    public final void injectToggleOption(BrandAwareToggleOption brandAwareToggleOption) {
      PrimaryColor primaryColor = applicationComponent.primaryColor();
      if (primaryColor == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      brandAwareToggleOption.primaryColor = primaryColor;
    }

    @Override
    public final void injectDisconnectClientCard(DisconnectClientCard disconnectClientCard) {
      AccentColor accentColor = applicationComponent.accentColor();
      if (accentColor == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      disconnectClientCard.accentColor = accentColor;
      // clubFeatures is set on the card here and is also available to other presenters through
      // provideClubFeatures.
      disconnectClientCard.clubFeatures = provideClubFeatures();
      DisconnectClientCardPresenter disconnectClientCardPresenter = new DisconnectClientCardPresenter();
      disconnectClientCardPresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(viewModule);
      ResourceRetriever resourceRetriever = applicationComponent.resourceRetriever();
      if (resourceRetriever == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      disconnectClientCardPresenter.resourceRetriever = resourceRetriever;
      disconnectClientCardPresenter.userDetails = createUserDetails();
      disconnectClientCardPresenter.networkDetector = createNetworkDetector();
      CoachClientDisconnectInteractor coachClientDisconnectInteractor = new CoachClientDisconnectInteractor();
      // The interactor and the presenter each call getCoachClientRepository. Both store whatever
      // that getter returns.
      coachClientDisconnectInteractor.coachClientRepository = getCoachClientRepository();
      ClubMemberCoachesRequester clubMemberCoachesRequester = new ClubMemberCoachesRequester();
      clubMemberCoachesRequester.coachApiClient = getCoachApiClient();
      coachClientDisconnectInteractor.clubMemberCoachesRequester = clubMemberCoachesRequester;
      // A new CoachClientDataMapper with its own CoachClientMapper is created for each card.
      CoachClientDataMapper coachClientDataMapper = new CoachClientDataMapper();
      coachClientDataMapper.coachClientMapper = new CoachClientMapper();
      coachClientDisconnectInteractor.coachClientDataMapper = coachClientDataMapper;
      disconnectClientCardPresenter.disconnectInteractor = coachClientDisconnectInteractor;
      disconnectClientCardPresenter.coachClientRepository = getCoachClientRepository();
      disconnectClientCard.presenter = disconnectClientCardPresenter;
      disconnectClientCard.imageLoader = createImageLoader();
      disconnectClientCard.dialogFactory = getDialogFactory();
    }

    /**
     * The like and likers interactors each get new SocialUpdateRequester and message requester
     * instances. Every stream item presenter therefore builds four requesters.
     */
    public final StreamItemBasePresenter createStreamItemBasePresenter() {
      StreamItemBasePresenter streamItemBasePresenter = new StreamItemBasePresenter();
      streamItemBasePresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(viewModule);
      streamItemBasePresenter.navigator = createNavigator();
      StreamItemLikeInteractor streamItemLikeInteractor = new StreamItemLikeInteractor();
      streamItemLikeInteractor.messageRequester = createMessageRequester();
      streamItemLikeInteractor.socialUpdateRequester = createSocialUpdateRequester();
      streamItemBasePresenter.likeInteractor = streamItemLikeInteractor;
      StreamItemLikersInteractor streamItemLikersInteractor = new StreamItemLikersInteractor();
      streamItemLikersInteractor.userDetails = createUserDetails();
      ResourceRetriever resourceRetriever = applicationComponent.resourceRetriever();
      if (resourceRetriever == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      streamItemLikersInteractor.resourceRetriever = resourceRetriever;
      streamItemLikersInteractor.socialUpdateRequester = createSocialUpdateRequester();
      streamItemLikersInteractor.messageRequester = createMessageRequester();
      streamItemBasePresenter.likersInteractor = streamItemLikersInteractor;
      streamItemBasePresenter.userDetails = createUserDetails();
      CoachClientDataMapper coachClientDataMapper = new CoachClientDataMapper();
      coachClientDataMapper.coachClientMapper = new CoachClientMapper();
      streamItemBasePresenter.coachClientDataMapper = coachClientDataMapper;
      streamItemBasePresenter.coachClientRepository = getCoachClientRepository();
      streamItemBasePresenter.analyticsInteractor = createAnalyticsInteractor();
      // BlockUserInteractor is created with no dependencies assigned here.
      streamItemBasePresenter.blockUserInteractor = new BlockUserInteractor();
      return streamItemBasePresenter;
    }

    @Override
    public final void injectAchievementCard(AchievementCard achievementCard) {
      AccentColor accentColor = applicationComponent.accentColor();
      if (accentColor == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      achievementCard.accentColor = accentColor;
      AchievementCardPresenter achievementCardPresenter = new AchievementCardPresenter();
      achievementCardPresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(viewModule);
      // The achievement repository graph is wired by hand. Its mapper needs both the instance
      // mapper and the definition mapper set before the repository is used.
      AchievementRepository achievementRepository = new AchievementRepository();
      AchievementMapper achievementMapper = new AchievementMapper();
      AchievementInstanceMapper achievementInstanceMapper = new AchievementInstanceMapper();
      achievementMapper.achievementInstanceMapper = achievementInstanceMapper;
      AchievementDefinitionMapper achievementDefinitionMapper = new AchievementDefinitionMapper();
      achievementMapper.achievementDefinitionMapper = achievementDefinitionMapper;
      achievementRepository.achievementMapper = achievementMapper;
      achievementCardPresenter.achievementRepository = achievementRepository;
      achievementCardPresenter.achievementDataMapper = new AchievementDataMapper();
      ResourceRetriever resourceRetriever = applicationComponent.resourceRetriever();
      if (resourceRetriever == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      achievementCardPresenter.resourceRetriever = resourceRetriever;
      achievementCardPresenter.achievementCardBus = new AchievementCardBus();
      // A new SyncBus is created for each card. Whether it reaches app-wide sync events depends on
      // SyncBus itself.
      achievementCardPresenter.syncBus = new SyncBus();
      achievementCardPresenter.navigator = createNavigator();
      achievementCardPresenter.clubFeatures = provideClubFeatures();
      achievementCard.presenter = achievementCardPresenter;
    }

    @Override
    public final void injectProgressDetailViewHolder(ProgressDetailListItemDelegateAdapter.ViewHolder viewHolder) {
      // Every view holder gets its own DateFormatter.
      DateFormatter dateFormatter = new DateFormatter();
      viewHolder.dateFormatter = dateFormatter;
      viewHolder.valueUnitFormatter = provideBodyMetricValueUnitFormatter();
    }

    @Override
    public final void injectConnectionListItemViewHolder(ConnectionListItemViewHolder connectionListItemViewHolder) {
      PrimaryColor primaryColor = applicationComponent.primaryColor();
      if (primaryColor == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      connectionListItemViewHolder.primaryColor = primaryColor;
    }

    /**
     * This returns a new calculator on every call, each with its own WeightConverter and
     * ActivityDurationCalculator.
     */
    public final ActivityCalorieCalculator createActivityCalorieCalculator() {
      ActivityCalorieCalculator activityCalorieCalculator = new ActivityCalorieCalculator();
      activityCalorieCalculator.userDetails = createUserDetails();
      WeightConverter weightConverter = new WeightConverter();
      activityCalorieCalculator.weightConverter = weightConverter;
      ActivityDurationCalculator activityDurationCalculator = new ActivityDurationCalculator();
      activityCalorieCalculator.durationCalculator = activityDurationCalculator;
      return activityCalorieCalculator;
    }

    public final TrainingSettingsDisplayDensityInteractor createTrainingSettingsDisplayDensityInteractor() {
      TrainingSettingsDisplayDensityInteractor trainingSettingsDisplayDensityInteractor = new TrainingSettingsDisplayDensityInteractor();
      // The units are read in order: velocity, distance, then weight. The first null stops
      // construction with NullPointerException.
      ActivityFactory activityFactory = new ActivityFactory();
      activityFactory.activityDefinitionRepository = createActivityDefinitionRepository();
      activityFactory.activityRepository = createActivityRepository();
      VelocityUnit velocityUnit = applicationComponent.velocityUnit();
      if (velocityUnit == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      activityFactory.velocityUnit = velocityUnit;
      DistanceUnit distanceUnit = applicationComponent.distanceUnit();
      if (distanceUnit == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      activityFactory.distanceUnit = distanceUnit;
      WeightUnit weightUnit = applicationComponent.weightUnit();
      if (weightUnit == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      activityFactory.weightUnit = weightUnit;
      activityFactory.userDetails = createUserDetails();
      // The factory's calorie calculator holds its own duration calculator, which is separate from
      // the one assigned on the next lines.
      activityFactory.calorieCalculator = createActivityCalorieCalculator();
      ActivityDurationCalculator activityDurationCalculator = new ActivityDurationCalculator();
      activityFactory.durationCalculator = activityDurationCalculator;
      trainingSettingsDisplayDensityInteractor.activityFactory = activityFactory;
      trainingSettingsDisplayDensityInteractor.userDetails = createUserDetails();
      ResourceRetriever resourceRetriever = applicationComponent.resourceRetriever();
      if (resourceRetriever == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      trainingSettingsDisplayDensityInteractor.resourceRetriever = resourceRetriever;
      return trainingSettingsDisplayDensityInteractor;
    }

    @Override
    public final void injectCoachSelectedClientBottomBar(CoachSelectedClientBottomBar coachSelectedClientBottomBar) {
      CoachSelectedClientBottomBarPresenter coachSelectedClientBottomBarPresenter = new CoachSelectedClientBottomBarPresenter();
      coachSelectedClientBottomBarPresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(viewModule);
      // The dimension converter is only null-checked and never assigned. A null value still aborts
      // injection.
      DimensionConverter dimensionConverter = applicationComponent.dimensionConverter();
      if (dimensionConverter == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      ResourceRetriever resourceRetriever = applicationComponent.resourceRetriever();
      if (resourceRetriever == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      coachSelectedClientBottomBarPresenter.resourceRetriever = resourceRetriever;
      // The image loader built here is discarded.
      createImageLoader();
      FitnessLibraryNavigationModule fitnessLibraryNavigationModule = this.fitnessLibraryNavigationModule;
      Navigator navigator = createNavigator();
      // The return value of provideCoachNavigator is ignored. The presenter gets the plain
      // navigator from createNavigator.
      FitnessLibraryNavigationModule_ProvideCoachNavigatorFactory.provideCoachNavigator(fitnessLibraryNavigationModule, navigator);
      coachSelectedClientBottomBarPresenter.navigator = navigator;
      coachSelectedClientBottomBarPresenter.userDetails = createUserDetails();
      coachSelectedClientBottomBar.presenter = coachSelectedClientBottomBarPresenter;
    }

    @Override
    public final void injectBaseDialog(BrandAwareBaseDialog brandAwareBaseDialog) {
      AccentColor accentColor = applicationComponent.accentColor();
      if (accentColor == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      brandAwareBaseDialog.accentColor = accentColor;
      DimensionConverter dimensionConverter = applicationComponent.dimensionConverter();
      if (dimensionConverter == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      brandAwareBaseDialog.dimensionConverter = dimensionConverter;
    }

    @Override
    public final void injectHabitIntroductionDialog(HabitIntroductionDialog habitIntroductionDialog) {
      // The accent color is checked for null but not stored. A null value is the only way this
      // method has any effect.
      AccentColor accentColor = applicationComponent.accentColor();
      if (accentColor == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
    }

    /**
     * This returns a new repository with a new mapper on every call. Nothing is cached between
     * callers.
     */
    public final ActivityDefinitionRepository createActivityDefinitionRepository() {
      ActivityDefinitionRepository activityDefinitionRepository = new ActivityDefinitionRepository();
      ActivityDefinitionMapper activityDefinitionMapper = new ActivityDefinitionMapper();
      activityDefinitionMapper.userDetails = createUserDetails();
      activityDefinitionRepository.activityDefinitionMapper = activityDefinitionMapper;
      return activityDefinitionRepository;
    }

    public final ActivityAudioPlayer createActivityAudioPlayer() {
      ActivityAudioPlayer activityAudioPlayer = new ActivityAudioPlayer();
      AudioPreferences audioPreferences = new AudioPreferences();
      // Audio preferences and the player each read resourceRetriever separately, and each read is
      // null-checked on its own.
      ResourceRetriever preferencesResourceRetriever = applicationComponent.resourceRetriever();
      if (preferencesResourceRetriever == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      audioPreferences.resourceRetriever = preferencesResourceRetriever;
      activityAudioPlayer.audioPreferences = audioPreferences;
      AssetManager assetManager = applicationComponent.assetManager();
      if (assetManager == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      activityAudioPlayer.assetManager = assetManager;
      ResourceRetriever playerResourceRetriever = applicationComponent.resourceRetriever();
      if (playerResourceRetriever == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      activityAudioPlayer.resourceRetriever = playerResourceRetriever;
      // The activity comes from ViewModule, so the player is tied to the screen this component was
      // built for.
      activityAudioPlayer.activity = ViewModule_ProvidesActivityFactory.provideActivity(viewModule);
      activityAudioPlayer.durationFormatter = createDurationFormatter();
      return activityAudioPlayer;
    }
  }
}
