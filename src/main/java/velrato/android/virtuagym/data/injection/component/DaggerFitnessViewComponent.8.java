package velrato.android.virtuagym.data.injection.component;

import android.content.Context;
import android.content.pm.PackageManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

import velrato.android.activity_core.domain.db.activity.ActivityDataMapper;
import velrato.android.activity_core.domain.db.plandefinition.UnusedPlanDefinitionRepository;
import velrato.android.coaching.domain.db.medical.MedicalInfoRepository;
import velrato.android.coaching.domain.model.medicalinfo.MedicalInfoMapper;
import velrato.android.common.data.api.ActAsOtherAccountProvider;
import velrato.android.common.data.api.AppInformationProvider;
import velrato.android.common.data.api.CertificateTransparencyProvider;
import velrato.android.common.data.api.MonolithRetrofitFactory;
import velrato.android.common.data.remoteconfig.FirebaseRemoteConfigInteractor;
import velrato.android.common.domain.api.message.requester.MessageRequester;
import velrato.android.common.domain.api.usercompact.response.UserCompactApiResponseParser;
import velrato.android.common.domain.branding.AccentColor;
import velrato.android.common.domain.branding.PrimaryColor;
import velrato.android.common.domain.conversion.DateFormatter;
import velrato.android.common.domain.conversion.DimensionConverter;
import velrato.android.common.domain.db.clubgoal.ClubGoalRepository;
import velrato.android.common.domain.ibanvalidation.IbanValidationRequester;
import velrato.android.common.domain.model.clubgoal.ClubGoalMapper;
import velrato.android.common.domain.model.goal.GoalRetrieveInteractor;
import velrato.android.common.domain.model.message.MessageMapper;
import velrato.android.common.domain.model.usercompact.UserCompactMapper;
import velrato.android.common.domain.url.PlatformUrl;
import velrato.android.common.injection.component.ApplicationComponent;
import velrato.android.common.injection.module.ViewModule;
import velrato.android.common.injection.module.ViewModule_ProvidesActivityFactory;
import velrato.android.common.injection.module.ViewModule_ProvidesAppCompatActivityFactory;
import velrato.android.common.injection.module.ViewModule_ProvidesLifecycleFactory;
import velrato.android.common.presentation.image.loader.ImageLoader;
import velrato.android.common.presentation.keyboard.SoftKeyboardController;
import velrato.android.common.presentation.resource.ResourceRetriever;
import velrato.android.common.presentation.screen.devsettings.model.DevSettingsModel;
import velrato.android.common.presentation.widget.edittext.RoundedCornersInputEditText;
import velrato.android.common.presentation.widget.image.BrandAwareImageView;
import velrato.android.common.presentation.widget.radio.BrandAwareRadioButtonView;
import velrato.android.common.presentation.widget.text.BrandAwareTextView;
import velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar;
import velrato.android.features.achievements.presentation.widget.AchievementDialog;
import velrato.android.features.devices.domain.model.thirdparty.garmin.GarminDevice;
import velrato.android.features.habits.domain.HabitFactory;
import velrato.android.features.habits.domain.HabitInteractor;
import velrato.android.features.habits.domain.HabitWeekInteractor;
import velrato.android.features.habits.domain.db.habit.HabitDataMapper;
import velrato.android.features.habits.domain.db.habit.HabitRepository;
import velrato.android.features.habits.domain.model.habitactivity.HabitActivityMapper;
import velrato.android.features.habits.domain.model.habitactivity.HabitActivityRepository;
import velrato.android.features.habits.presentation.navigation.NavigatorHabits;
import velrato.android.features.habits.presentation.widget.habitsweekoverview.presenter.HabitsWeekOverviewWidgetPresenter;
import velrato.android.features.habits.presentation.widget.habitsweekoverview.view.HabitsWeekOverviewWidget;
import velrato.android.features.habits.presentation.widget.habitweek.view.HabitWeekWidgetView;
import velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list.TrainingDetailsActivityItemViewHolder;
import velrato.android.ui.activity.presentation.screen.activity.editor_strength.view.AdjustResizeKeyboardScrollViewHelper;
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItemViewHolder;
import velrato.android.virtuagym.data.injection.module.FitnessLibraryNavigationModule;
import velrato.android.virtuagym.data.injection.module.FitnessProgressModule;
import velrato.android.virtuagym.domain.db.notification.NotificationRepository;
import velrato.android.virtuagym.domain.model.notification.NotificationMapper;
import velrato.android.virtuagym.presentation.adapter.clientlist.view.CoachClientListAdapter;
import velrato.android.virtuagym.presentation.adapter.workoutcompact.WorkoutPreviewViewHolder;
import velrato.android.virtuagym.presentation.navigation.Navigator;
import velrato.android.virtuagym.presentation.screen.activity.editor.view.StrengthEditorView;
import velrato.android.virtuagym.presentation.screen.club.detail.view.contact.ClubNameHeader;
import velrato.android.virtuagym.presentation.screen.club.finder.view.ClubFinderBus;
import velrato.android.virtuagym.presentation.screen.club.finder.view.list.ClubFinderListItemViewHolder;
import velrato.android.virtuagym.presentation.screen.coach.client.add.presenter.advancedinfo.ClientBankInfoPresenter;
import velrato.android.virtuagym.presentation.screen.coach.client.add.view.advancedinfo.bank.CoachClientBankForm;
import velrato.android.virtuagym.presentation.screen.coach.client.select.view.selectedclientlist.SelectedCoachClientAdapter;
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryVideoWorkoutItemInteractor;
import velrato.android.virtuagym.presentation.screen.home.custom.view.CustomHomeScreenItemHeaderDelegateAdapter;
import velrato.android.virtuagym.presentation.screen.home.me.view.profile.ProfilePickerBus;
import velrato.android.virtuagym.presentation.screen.profile.view.header.presenter.HomeMeHeaderPresenter;
import velrato.android.virtuagym.presentation.screen.profile.view.header.view.HomeMeHeaderView;
import velrato.android.virtuagym.presentation.screen.workout.browser.main.model.WorkoutBus;
import velrato.android.virtuagym.presentation.screen.workout.browser.overview.model.WorkoutPreviewListItemMapper;
import velrato.android.virtuagym.presentation.screen.workout.history.model.WorkoutHistoryModel;
import velrato.android.virtuagym.presentation.widget.calendar.model.CalendarWidgetInteractor;
import velrato.android.virtuagym.presentation.widget.calendar.presenter.CalendarWidgetPresenter;
import velrato.android.virtuagym.presentation.widget.calendar.view.CalendarWidget;
import velrato.android.virtuagym.presentation.widget.card.achievement.AchievementCardBus;
import velrato.android.virtuagym.presentation.widget.card.achievement.view.AchievementCardItemView;
import velrato.android.virtuagym.presentation.widget.card.challenge.view.ChallengeItemView;
import velrato.android.virtuagym.presentation.widget.card.coach.activateclient.ActivateClientBus;
import velrato.android.virtuagym.presentation.widget.card.coach.activateclient.ActivateCoachClientCard;
import velrato.android.virtuagym.presentation.widget.card.coach.activateclient.ActivateCoachClientCardPresenter;
import velrato.android.virtuagym.presentation.widget.card.currentworkoutplan.model.CurrentWorkoutPlanModel;
import velrato.android.virtuagym.presentation.widget.discoverworkouts.model.DiscoverWorkoutsInteractor;
import velrato.android.virtuagym.presentation.widget.discoverworkouts.presenter.WorkoutsCardPresenter;
import velrato.android.virtuagym.presentation.widget.discoverworkouts.view.WorkoutsCard;
import velrato.android.virtuagym.presentation.widget.stream.view.viewholder.base.view.StreamItemBaseViewHolder;

import java.util.Objects;

/**
 * Dagger component for view-level injection. Each inject method fills the fields of one view, view
 * holder or dialog, and the create methods build one object graph per call.
 */
@DaggerGenerated
public final class DaggerFitnessViewComponent {
  /**
   * Holds the application component and three modules that the builder passes in. It does not keep
   * any built object, so every provision is constructed again on each request.
   */
  public static final class FitnessViewComponentImpl implements FitnessViewComponent {
    public final ApplicationComponent applicationComponent;

    /**
     * Source of the hosting activity and its lifecycle for presenters and navigators. Views
     * injected through this component are tied to that activity.
     */
    public final ViewModule viewModule;

    /**
     * Never null after build(), because the builder creates a default instance when none is given.
     */
    public final FitnessLibraryNavigationModule fitnessLibraryNavigationModule;

    /**
     * Like the navigation module, this is defaulted by the builder when it is left unset.
     */
    public final FitnessProgressModule fitnessProgressModule;

    /**
     * Lifecycle callbacks are no-ops; this component has nothing to start, stop or release.
     */
    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void onDestroy() {
    }

    /**
     * Colors and dimension converter are copied from the application component. A null from either
     * throws before the dialog's field is set, so the dialog is never left half-filled with a null
     * color.
     */
    @Override
    public final void injectAchievementDialog(AchievementDialog achievementDialog) {
      AccentColor accentColor = applicationComponent.accentColor();
      Objects.requireNonNull(accentColor, "Cannot return null from a non-@Nullable component method");
      achievementDialog.accentColor = accentColor;
      DimensionConverter dimensionConverter = applicationComponent.dimensionConverter();
      Objects.requireNonNull(dimensionConverter, "Cannot return null from a non-@Nullable component method");
      achievementDialog.dimensionConverter = dimensionConverter;
      ImageLoader imageLoader = createImageLoader();
    }

    /**
     * Each view holder gets its own ImageLoader, because createImageLoader builds a new one per
     * call.
     */
    @Override
    public final void injectCoachClientListAdapterViewHolder(CoachClientListAdapter.ViewHolder viewHolder) {
      viewHolder.imageLoader = createImageLoader();
    }

    @Override
    public final void injectSelectedCoachClientAdapterViewHolder(SelectedCoachClientAdapter.ViewHolder viewHolder) {
      viewHolder.imageLoader = createImageLoader();
    }

    /**
     * Field assignment order follows the calls below. Each helper is invoked once per view holder,
     * so recycling many holders builds many presenters and loaders.
     */
    @Override
    public final void injectStreamItemBaseViewHolder(StreamItemBaseViewHolder streamItemBaseViewHolder) {
      streamItemBaseViewHolder.deeplinkHandler = getDeeplinkHandler();
      streamItemBaseViewHolder.imageLoader = createImageLoader();
      streamItemBaseViewHolder.userDetails = createUserDetails();
      streamItemBaseViewHolder.clubFeatures = provideClubFeatures();
      streamItemBaseViewHolder.streamItemBasePresenter = createStreamItemBasePresenter();
      // Accent color is resolved after the presenters are built. A null here throws after the
      // earlier fields were already assigned.
      AccentColor accentColor = applicationComponent.accentColor();
      Objects.requireNonNull(accentColor, "Cannot return null from a non-@Nullable component method");
      streamItemBaseViewHolder.accentColor = accentColor;
      streamItemBaseViewHolder.reportPresenter = createReportPresenter();
    }

    @Override
    public final void injectWorkoutPreviewViewHolder(WorkoutPreviewViewHolder workoutPreviewViewHolder) {
      workoutPreviewViewHolder.imageLoader = createImageLoader();
      // A fresh WorkoutBus per view holder. Holders do not share a bus instance through this
      // method.
      WorkoutBus workoutBus = new WorkoutBus();
      workoutPreviewViewHolder.workoutBus = workoutBus;
    }

    /**
     * Primary color is required. A null provision throws NullPointerException rather than leaving
     * the header uncolored.
     */
    @Override
    public final void injectCustomHomeScreenItemHeaderDelegateAdapterViewHolder(CustomHomeScreenItemHeaderDelegateAdapter.ViewHolder viewHolder) {
      viewHolder.imageLoader = createImageLoader();
      PrimaryColor primaryColor = applicationComponent.primaryColor();
      Objects.requireNonNull(primaryColor, "Cannot return null from a non-@Nullable component method");
      viewHolder.primaryColor = primaryColor;
    }

    /**
     * Brand-aware widgets all need both accent and primary colors. Either being null aborts
     * injection with a NullPointerException.
     */
    @Override
    public final void injectBrandAwareTextView(BrandAwareTextView brandAwareTextView) {
      AccentColor accentColor = applicationComponent.accentColor();
      Objects.requireNonNull(accentColor, "Cannot return null from a non-@Nullable component method");
      brandAwareTextView.accentColor = accentColor;
      PrimaryColor primaryColor = applicationComponent.primaryColor();
      Objects.requireNonNull(primaryColor, "Cannot return null from a non-@Nullable component method");
      brandAwareTextView.primaryColor = primaryColor;
    }

    @Override
    public final void injectBrandAwareImageView(BrandAwareImageView brandAwareImageView) {
      AccentColor accentColor = applicationComponent.accentColor();
      Objects.requireNonNull(accentColor, "Cannot return null from a non-@Nullable component method");
      brandAwareImageView.accentColor = accentColor;
      PrimaryColor primaryColor = applicationComponent.primaryColor();
      Objects.requireNonNull(primaryColor, "Cannot return null from a non-@Nullable component method");
      brandAwareImageView.primaryColor = primaryColor;
    }

    @Override
    public final void injectBrandAwareRadioButtonView(BrandAwareRadioButtonView brandAwareRadioButtonView) {
      AccentColor accentColor = applicationComponent.accentColor();
      Objects.requireNonNull(accentColor, "Cannot return null from a non-@Nullable component method");
      brandAwareRadioButtonView.accentColor = accentColor;
      PrimaryColor primaryColor = applicationComponent.primaryColor();
      Objects.requireNonNull(primaryColor, "Cannot return null from a non-@Nullable component method");
      brandAwareRadioButtonView.primaryColor = primaryColor;
    }

    @Override
    public final void injectRoundedCornersInputEditText(RoundedCornersInputEditText roundedCornersInputEditText) {
      roundedCornersInputEditText.dialogFactory = getDialogFactory();
    }

    /**
     * Primary color is read before accent here, so with both null the error is raised for the
     * primary color.
     */
    @Override
    public final void injectBrandAwareToolbar(BrandAwareToolbar brandAwareToolbar) {
      PrimaryColor primaryColor = applicationComponent.primaryColor();
      Objects.requireNonNull(primaryColor, "Cannot return null from a non-@Nullable component method");
      brandAwareToolbar.primaryColor = primaryColor;
      AccentColor accentColor = applicationComponent.accentColor();
      Objects.requireNonNull(accentColor, "Cannot return null from a non-@Nullable component method");
      brandAwareToolbar.accentColor = accentColor;
    }

    /**
     * Builds the whole calendar presenter graph per widget. The presenter, interactor, formatter
     * and navigator are new instances each time and are not shared with other widgets.
     */
    @Override
    public final void injectCalendarWidget(CalendarWidget calendarWidget) {
      AccentColor accentColor = applicationComponent.accentColor();
      Objects.requireNonNull(accentColor, "Cannot return null from a non-@Nullable component method");
      calendarWidget.accentColor = accentColor;
      CalendarWidgetPresenter calendarWidgetPresenter = new CalendarWidgetPresenter();
      // The lifecycle comes from the view module, so the presenter follows the hosting activity's
      // lifecycle rather than the widget's attachment.
      calendarWidgetPresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(viewModule);
      CalendarWidgetInteractor calendarWidgetInteractor = new CalendarWidgetInteractor();
      createUserDetails();
      DiaryVideoWorkoutItemInteractor diaryVideoWorkoutItemInteractor = new DiaryVideoWorkoutItemInteractor();
      // The video workout interactor is wired before being handed to the calendar interactor, so
      // it is complete when the interactor receives it.
      diaryVideoWorkoutItemInteractor.userDetails = createUserDetails();
      diaryVideoWorkoutItemInteractor.imageLoader = createImageLoader();
      calendarWidgetInteractor.diaryVideoWorkoutItemInteractor = diaryVideoWorkoutItemInteractor;
      calendarWidgetInteractor.diaryActivityItemRepository = getDiaryActivityItemRepository();
      calendarWidgetInteractor.diaryEventItemInteractor = createDiaryEventItemInteractor();
      calendarWidgetInteractor.clubFeatures = provideClubFeatures();
      calendarWidgetPresenter.calendarWidgetInteractor = calendarWidgetInteractor;
      DateFormatter dateFormatter = new DateFormatter();
      calendarWidgetPresenter.dateFormatter = dateFormatter;
      Navigator navigator = createNavigator();
      calendarWidgetPresenter.navigator = navigator;
      ResourceRetriever resourceRetriever = applicationComponent.resourceRetriever();
      Objects.requireNonNull(resourceRetriever, "Cannot return null from a non-@Nullable component method");
      calendarWidgetPresenter.resourceRetriever = resourceRetriever;
      calendarWidget.presenter = calendarWidgetPresenter;
      calendarWidget.userDetails = createUserDetails();
      calendarWidget.clubFeatures = provideClubFeatures();
      // The widget holds the AppCompat activity from the view module. It lives no longer than the
      // view module's activity.
      calendarWidget.activity = ViewModule_ProvidesAppCompatActivityFactory.provideAppCompatActivity(viewModule);
    }

    @Override
    public final void injectAchievementCardItemView(AchievementCardItemView achievementCardItemView) {
      AchievementCardBus achievementCardBus = new AchievementCardBus();
      achievementCardItemView.achievementCardBus = achievementCardBus;
    }

    @Override
    public final void injectChallengeItemView(ChallengeItemView challengeItemView) {
      challengeItemView.imageLoader = createImageLoader();
    }

    /**
     * Builds the workouts card presenter graph. Repositories and mappers are created per card, and
     * the resource retriever must be non-null or the card is not injected.
     */
    @Override
    public final void injectWorkoutsCard(WorkoutsCard workoutsCard) {
      AccentColor accentColor = applicationComponent.accentColor();
      Objects.requireNonNull(accentColor, "Cannot return null from a non-@Nullable component method");
      workoutsCard.accentColor = accentColor;
      WorkoutsCardPresenter workoutsCardPresenter = new WorkoutsCardPresenter();
      workoutsCardPresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(viewModule);
      DiscoverWorkoutsInteractor discoverWorkoutsInteractor = new DiscoverWorkoutsInteractor();
      // The plan repository gets its mapper before it is stored on the interactor.
      UnusedPlanDefinitionRepository unusedPlanDefinitionRepository = new UnusedPlanDefinitionRepository();
      unusedPlanDefinitionRepository.planDefinitionMapper = createPlanDefinitionMapper();
      discoverWorkoutsInteractor.repository = unusedPlanDefinitionRepository;
      WorkoutPreviewListItemMapper workoutPreviewListItemMapper = new WorkoutPreviewListItemMapper();
      ResourceRetriever resourceRetriever = applicationComponent.resourceRetriever();
      Objects.requireNonNull(resourceRetriever, "Cannot return null from a non-@Nullable component method");
      workoutPreviewListItemMapper.resourceRetriever = resourceRetriever;
      discoverWorkoutsInteractor.mapper = workoutPreviewListItemMapper;
      discoverWorkoutsInteractor.userDetails = createUserDetails();
      discoverWorkoutsInteractor.clubFeatures = provideClubFeatures();
      workoutsCardPresenter.discoverWorkoutsInteractor = discoverWorkoutsInteractor;
      CurrentWorkoutPlanModel currentWorkoutPlanModel = new CurrentWorkoutPlanModel();
      currentWorkoutPlanModel.repository = createWorkoutHistoryItemRepository();
      currentWorkoutPlanModel.userDetails = createUserDetails();
      // A new Navigator per card, built by createNavigator.
      Navigator navigator = createNavigator();
      workoutsCardPresenter.navigator = navigator;
      workoutsCardPresenter.userDetails = createUserDetails();
      WorkoutHistoryModel workoutHistoryModel = new WorkoutHistoryModel();
      workoutHistoryModel.repository = createWorkoutHistoryItemRepository();
      ActivityDataMapper activityDataMapper = new ActivityDataMapper();
      activityDataMapper.activityMapper = createActivityMapper();
      workoutHistoryModel.userDetails = createUserDetails();
      workoutsCardPresenter.workoutHistoryModel = workoutHistoryModel;
      ViewModule_ProvidesAppCompatActivityFactory.provideAppCompatActivity(viewModule);
      workoutsCardPresenter.analyticsInteractor = createAnalyticsInteractor();
      workoutsCard.presenter = workoutsCardPresenter;
      workoutsCard.userDetails = createUserDetails();
      workoutsCard.clubFeatures = provideClubFeatures();
      workoutsCard.becomeProController = createBecomeProController();
      // A new remote-config interactor per card instance.
      FirebaseRemoteConfigInteractor firebaseRemoteConfigInteractor = new FirebaseRemoteConfigInteractor();
      workoutsCard.firebaseRemoteConfigInteractor = firebaseRemoteConfigInteractor;
    }

    /**
     * A new ClubFinderBus per list item, so items do not share a bus through this method.
     */
    @Override
    public final void injectClubFinderListItemViewHolder(ClubFinderListItemViewHolder clubFinderListItemViewHolder) {
      clubFinderListItemViewHolder.imageLoader = createImageLoader();
      clubFinderListItemViewHolder.clubFinderBus = new ClubFinderBus();
    }

    @Override
    public final void injectTrainingDetailsActivityItemViewHolder(TrainingDetailsActivityItemViewHolder trainingDetailsActivityItemViewHolder) {
      trainingDetailsActivityItemViewHolder.imageLoader = createImageLoader();
      // These provisions are only checked for null, their values are not injected.
      Objects.requireNonNull(applicationComponent.trainingDetailsDependency(), "Cannot return null from a non-@Nullable component method");
      trainingDetailsActivityItemViewHolder.durationFormatter = createDurationFormatter();
      Objects.requireNonNull(applicationComponent.dimensionConverter(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public final void injectHomeMeHeaderView(HomeMeHeaderView homeMeHeaderView) {
      AccentColor accentColor = applicationComponent.accentColor();
      Objects.requireNonNull(accentColor, "Cannot return null from a non-@Nullable component method");
      homeMeHeaderView.accentColor = accentColor;
      HomeMeHeaderPresenter homeMeHeaderPresenter = new HomeMeHeaderPresenter();
      ProfilePickerBus profilePickerBus = new ProfilePickerBus();
      homeMeHeaderPresenter.profilePickerBus = profilePickerBus;
      homeMeHeaderPresenter.userDetails = createUserDetails();
      Navigator navigator = createNavigator();
      homeMeHeaderPresenter.navigator = navigator;
      homeMeHeaderPresenter.clubFeatures = provideClubFeatures();
      NotificationRepository notificationRepository = new NotificationRepository();
      NotificationMapper notificationMapper = new NotificationMapper();
      notificationRepository.notificationMapper = notificationMapper;
      homeMeHeaderPresenter.notificationRepository = notificationRepository;
      homeMeHeaderView.presenter = homeMeHeaderPresenter;
      ImageLoader imageLoader = createImageLoader();
      homeMeHeaderView.imageLoader = imageLoader;
    }

    @Override
    public final void injectClubNameHeader(ClubNameHeader clubNameHeader) {
      ImageLoader imageLoader = createImageLoader();
      clubNameHeader.imageLoader = imageLoader;
    }

    @Override
    public final void injectActivityListItemViewHolder(ActivityListItemViewHolder activityListItemViewHolder) {
      activityListItemViewHolder.imageLoader = createImageLoader();
    }

    @Override
    public final void injectHabitWeekWidgetView(HabitWeekWidgetView habitWeekWidgetView) {
      // The module is read from the field that build() defaults, so the null check below only
      // fails if the field is changed later.
      FitnessLibraryNavigationModule navigationModule = this.fitnessLibraryNavigationModule;
      Navigator devicesNavigator = createNavigator();
      Objects.requireNonNull(navigationModule);
      habitWeekWidgetView.devicesNavigator = devicesNavigator;
    }

    /**
     * The soft keyboard controller and accent color are both required. The scroll helper is a new
     * instance per editor view.
     */
    @Override
    public final void injectStrengthEditorView(StrengthEditorView strengthEditorView) {
      SoftKeyboardController softKeyboardController = applicationComponent.softKeyboardController();
      Objects.requireNonNull(softKeyboardController, "Cannot return null from a non-@Nullable component method");
      strengthEditorView.softKeyboardController = softKeyboardController;
      AdjustResizeKeyboardScrollViewHelper adjustResizeKeyboardScrollViewHelper = new AdjustResizeKeyboardScrollViewHelper();
      strengthEditorView.adjustResizeKeyboardScrollViewHelper = adjustResizeKeyboardScrollViewHelper;
      AccentColor accentColor = applicationComponent.accentColor();
      Objects.requireNonNull(accentColor, "Cannot return null from a non-@Nullable component method");
      strengthEditorView.accentColor = accentColor;
    }

    /**
     * The bank form gets a presenter bound to the view module's lifecycle, and a new IBAN
     * validation requester per form.
     */
    @Override
    public final void injectCoachClientBankForm(CoachClientBankForm coachClientBankForm) {
      ClientBankInfoPresenter clientBankInfoPresenter = new ClientBankInfoPresenter();
      clientBankInfoPresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(viewModule);
      IbanValidationRequester ibanValidationRequester = new IbanValidationRequester();
      clientBankInfoPresenter.ibanValidationRequester = ibanValidationRequester;
      coachClientBankForm.presenter = clientBankInfoPresenter;
    }

    /**
     * The presenter gets its lifecycle, user details, coach client repository and a new
     * ActivateClientBus before it is attached to the card.
     */
    @Override
    public final void injectActivateCoachClientCard(ActivateCoachClientCard activateCoachClientCard) {
      AccentColor accentColor = applicationComponent.accentColor();
      Objects.requireNonNull(accentColor, "Cannot return null from a non-@Nullable component method");
      activateCoachClientCard.accentColor = accentColor;
      ActivateCoachClientCardPresenter activateCoachClientCardPresenter = new ActivateCoachClientCardPresenter();
      activateCoachClientCardPresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(viewModule);
      activateCoachClientCardPresenter.userDetails = createUserDetails();
      activateCoachClientCardPresenter.coachClientRepository = getCoachClientRepository();
      ActivateClientBus activateClientBus = new ActivateClientBus();
      activateCoachClientCardPresenter.activateClientBus = activateClientBus;
      createAnalyticsInteractor();
      activateCoachClientCard.presenter = activateCoachClientCardPresenter;
    }

    /**
     * Builds the habits widget graph. The habit interactor and activity repository are new per
     * widget, and the navigator uses the plain Activity from the view module, not the AppCompat
     * one.
     */
    @Override
    public final void injectHabitsWeekOverviewWidget(HabitsWeekOverviewWidget habitsWeekOverviewWidget) {
      HabitsWeekOverviewWidgetPresenter habitsWeekOverviewWidgetPresenter = new HabitsWeekOverviewWidgetPresenter();
      habitsWeekOverviewWidgetPresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(viewModule);
      habitsWeekOverviewWidgetPresenter.clubFeatures = provideClubFeatures();
      HabitWeekInteractor habitWeekInteractor = new HabitWeekInteractor();
      habitWeekInteractor.habitInteractor = createHabitInteractor();
      HabitActivityRepository habitActivityRepository = new HabitActivityRepository();
      habitActivityRepository.userDetails = createUserDetails();
      // The mapper gets its activity mapper before the repository stores it.
      HabitActivityMapper habitActivityMapper = new HabitActivityMapper();
      habitActivityMapper.activityMapper = createActivityMapper();
      habitActivityRepository.habitActivityMapper = habitActivityMapper;
      habitWeekInteractor.habitActivityRepository = habitActivityRepository;
      habitsWeekOverviewWidgetPresenter.habitWeekInteractor = habitWeekInteractor;
      NavigatorHabits navigatorHabits = new NavigatorHabits();
      navigatorHabits.activity = ViewModule_ProvidesActivityFactory.provideActivity(viewModule);
      habitsWeekOverviewWidgetPresenter.navigatorHabits = navigatorHabits;
      habitsWeekOverviewWidget.presenter = habitsWeekOverviewWidgetPresenter;
    }

    /**
     * Builds a device object with club features, package manager, resources and user details. A
     * null package manager or resource retriever throws before the device is returned.
     */
    public final GarminDevice createGarminDevice() {
      GarminDevice garminDevice = new GarminDevice();
      garminDevice.clubFeatures = provideClubFeatures();
      PackageManager packageManager = applicationComponent.packageManager();
      Objects.requireNonNull(packageManager, "Cannot return null from a non-@Nullable component method");
      garminDevice.packageManager = packageManager;
      ResourceRetriever resourceRetriever = applicationComponent.resourceRetriever();
      Objects.requireNonNull(resourceRetriever, "Cannot return null from a non-@Nullable component method");
      garminDevice.resourceRetriever = resourceRetriever;
      garminDevice.userDetails = createUserDetails();
      return garminDevice;
    }

    /**
     * The goal mapper and repository each call createUserDetails separately.
     */
    public final GoalRetrieveInteractor createGoalRetrieveInteractor() {
      GoalRetrieveInteractor goalRetrieveInteractor = new GoalRetrieveInteractor();
      ResourceRetriever resourceRetriever = applicationComponent.resourceRetriever();
      Objects.requireNonNull(resourceRetriever, "Cannot return null from a non-@Nullable component method");
      goalRetrieveInteractor.resourceRetriever = resourceRetriever;
      ClubGoalRepository clubGoalRepository = new ClubGoalRepository();
      ClubGoalMapper clubGoalMapper = new ClubGoalMapper();
      clubGoalMapper.userDetails = createUserDetails();
      clubGoalRepository.clubGoalMapper = clubGoalMapper;
      clubGoalRepository.userDetails = createUserDetails();
      goalRetrieveInteractor.clubGoalRepository = clubGoalRepository;
      goalRetrieveInteractor.clubFeatures = provideClubFeatures();
      return goalRetrieveInteractor;
    }

    /**
     * Returns a new ImageLoader on every call, built from the application component's context and
     * platform URL. Both must be non-null.
     */
    public final ImageLoader createImageLoader() {
      Context context = applicationComponent.context();
      Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
      ImageLoader imageLoader = new ImageLoader(context);
      PlatformUrl platformUrl = applicationComponent.platformUrl();
      Objects.requireNonNull(platformUrl, "Cannot return null from a non-@Nullable component method");
      imageLoader.platformUrl = platformUrl;
      return imageLoader;
    }

    /**
     * Mappers and parsers are new plain instances on every call. The API clients come from their
     * own create methods.
     */
    public final MessageRequester createMessageRequester() {
      MessageRequester messageRequester = new MessageRequester();
      messageRequester.apiClient = createApiClient();
      messageRequester.messageMapper = new MessageMapper();
      messageRequester.userCompactApiResponseParser = new UserCompactApiResponseParser();
      messageRequester.userCompactMapper = new UserCompactMapper();
      messageRequester.userDetails = createUserDetails();
      messageRequester.retrofitApiClient = createRetrofitApiClient();
      return messageRequester;
    }

    /**
     * A new mapper per repository. The coach client repository comes from
     * getCoachClientRepository.
     */
    public final MedicalInfoRepository createMedicalInfoRepository() {
      MedicalInfoRepository medicalInfoRepository = new MedicalInfoRepository();
      medicalInfoRepository.medicalInfoMapper = new MedicalInfoMapper();
      medicalInfoRepository.coachClientRepository = getCoachClientRepository();
      return medicalInfoRepository;
    }

    /**
     * The repository and factory each get user details from a separate createUserDetails call.
     */
    public final HabitInteractor createHabitInteractor() {
      HabitInteractor habitInteractor = new HabitInteractor();
      habitInteractor.habitDataMapper = new HabitDataMapper();
      HabitRepository habitRepository = new HabitRepository();
      habitRepository.userDetails = createUserDetails();
      habitInteractor.habitRepository = habitRepository;
      HabitFactory habitFactory = new HabitFactory();
      habitFactory.userDetails = createUserDetails();
      habitInteractor.habitFactory = habitFactory;
      return habitInteractor;
    }

    /**
     * Builds the Retrofit factory from platform URL, credentials, an act-as-other-account
     * provider, certificate transparency and app info. The application context, not the plain
     * context, is used here. Any null provision throws before the factory is returned.
     */
    public final MonolithRetrofitFactory createMonolithRetrofitFactory() {
      MonolithRetrofitFactory monolithRetrofitFactory = new MonolithRetrofitFactory();
      PlatformUrl platformUrl = applicationComponent.platformUrl();
      Objects.requireNonNull(platformUrl, "Cannot return null from a non-@Nullable component method");
      monolithRetrofitFactory.platformUrl = platformUrl;
      monolithRetrofitFactory.userCredentialsProvider = createUserCredentialsProvider();
      ActAsOtherAccountProvider actAsOtherAccountProvider = new ActAsOtherAccountProvider();
      ResourceRetriever resourceRetriever = applicationComponent.resourceRetriever();
      Objects.requireNonNull(resourceRetriever, "Cannot return null from a non-@Nullable component method");
      actAsOtherAccountProvider.resourceRetriever = resourceRetriever;
      actAsOtherAccountProvider.devSettingsModel = new DevSettingsModel();
      monolithRetrofitFactory.actAsOtherAccountProvider = actAsOtherAccountProvider;
      monolithRetrofitFactory.certificateTransparencyProvider = new CertificateTransparencyProvider();
      monolithRetrofitFactory.appInformationProvider = new AppInformationProvider();
      Context context = applicationComponent.applicationContext();
      Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
      monolithRetrofitFactory.context = context;
      return monolithRetrofitFactory;
    }
  }

  /**
   * Builder for the component. The view module and application component must be set; the two
   * fitness modules are optional.
   */
  public static final class Builder {
    public ViewModule viewModule;

    public FitnessProgressModule fitnessProgressModule;

    public FitnessLibraryNavigationModule fitnessLibraryNavigationModule;

    public ApplicationComponent applicationComponent;

    public final FitnessViewComponent build() {
      // The view module is checked first, so with both required parts missing the error names
      // ViewModule.
      Preconditions.checkBuilderRequirement(viewModule, ViewModule.class);
      // Default modules are made with their no-argument constructors when none were supplied.
      if (fitnessProgressModule == null) {
        this.fitnessProgressModule = new FitnessProgressModule();
      }
      if (fitnessLibraryNavigationModule == null) {
        this.fitnessLibraryNavigationModule = new FitnessLibraryNavigationModule();
      }
      // The application component has no default. A missing one makes build() throw.
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      // Constructor argument order is view, progress, navigation, application and must match the
      // Impl constructor.
      return new FitnessViewComponentImpl(viewModule, fitnessProgressModule, fitnessLibraryNavigationModule, applicationComponent);
    }
  }
}
