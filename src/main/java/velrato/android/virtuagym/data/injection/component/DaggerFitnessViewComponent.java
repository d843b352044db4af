/*
 * Builds the object graphs behind a fitness app's views, cards, dialogs and list view holders, and
 * stores them in those objects' public fields. A caller sets a ViewModule and an
 * ApplicationComponent (and optionally two navigation and progress modules) on Builder, and
 * build() hands them to FitnessViewComponentImpl. Each inject method then pulls app-wide values
 * (brand colors, units, resource retriever, contexts) from the application component and
 * screen-bound values (lifecycle, activity, context) from the view module. The create, get and
 * provide helpers construct new objects on every call and cache nothing, so nested helpers
 * multiply work: one createNavigator call builds twelve UserDetails. A null value from the
 * application component throws NullPointerException and leaves the fields assigned before that
 * point in place.
 */
package velrato.android.virtuagym.data.injection.component;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import java.util.Objects;
import velrato.android.activity_core.domain.db.activity.ActivityDataMapper;
import velrato.android.activity_core.domain.db.activity.ActivityRepository;
import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionRepository;
import velrato.android.activity_core.domain.db.plandefinition.PlanDefinitionRepository;
import velrato.android.activity_core.domain.db.plandefinition.UnusedPlanDefinitionRepository;
import velrato.android.activity_core.domain.model.activity.ActivityDurationCalculator;
import velrato.android.activity_core.domain.model.activity.ActivityFactory;
import velrato.android.activity_core.domain.model.activity.ActivityMapper;
import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinitionMapper;
import velrato.android.activity_core.domain.model.activityinfo.ActivityCalorieCalculator;
import velrato.android.activity_core.domain.model.plandefinition.PlanDefinitionMapper;
import velrato.android.coaching.domain.api.CoachApiClient;
import velrato.android.coaching.domain.api.clubmember.coaches.requester.ClubMemberCoachesRequester;
import velrato.android.coaching.domain.api.coachprofile.requester.CoachProfileRequester;
import velrato.android.coaching.domain.api.credit.requester.ClubMemberCreditApiRequester;
import velrato.android.coaching.domain.db.client.CoachClientDataMapper;
import velrato.android.coaching.domain.db.client.CoachClientRepository;
import velrato.android.coaching.domain.db.medical.MedicalInfoDataMapper;
import velrato.android.coaching.domain.db.medical.MedicalInfoFactory;
import velrato.android.coaching.domain.db.medical.MedicalInfoRepository;
import velrato.android.coaching.domain.db.permission.MemberPermissionsRepository;
import velrato.android.coaching.domain.model.client.CoachClientMapper;
import velrato.android.coaching.domain.model.coachprofile.CoachProfileMapper;
import velrato.android.coaching.domain.model.credit.ClubMemberCreditHistoryItemMapper;
import velrato.android.coaching.domain.model.credit.ClubMemberCreditMapper;
import velrato.android.coaching.domain.model.medicalinfo.MedicalInfoMapper;
import velrato.android.coaching.presentation.widget.bottombar.CoachSelectedClientBottomBar;
import velrato.android.coaching.presentation.widget.bottombar.CoachSelectedClientBottomBarPresenter;
import velrato.android.coaching.presentation.widget.bottombar.CoachSelectedClientImage;
import velrato.android.coaching.presentation.widget.fab.CoachSelectedClientImagePresenter;
import velrato.android.common.data.analytics.AnalyticsInteractor;
import velrato.android.common.data.api.ActAsOtherAccountProvider;
import velrato.android.common.data.api.ApiClient;
import velrato.android.common.data.api.AppInformationProvider;
import velrato.android.common.data.api.CertificateTransparencyProvider;
import velrato.android.common.data.api.MicroservicesNetworkingFactory;
import velrato.android.common.data.api.MonolithRetrofitFactory;
import velrato.android.common.data.api.RetrofitApiClient;
import velrato.android.common.data.api.UserCredentialsProvider;
import velrato.android.common.data.api.errorhandling.ApiErrorHandler;
import velrato.android.common.data.http.HttpRequester_MembersInjector;
import velrato.android.common.data.network.NetworkDetector;
import velrato.android.common.data.remoteconfig.FirebaseRemoteConfigInteractor;
import velrato.android.common.data.unit.DistanceUnit;
import velrato.android.common.data.unit.VelocityUnit;
import velrato.android.common.data.unit.WeightUnit;
import velrato.android.common.domain.UserDetails;
import velrato.android.common.domain.api.groupmember.requester.GroupMembersRequester;
import velrato.android.common.domain.api.message.requester.MessageRequester;
import velrato.android.common.domain.api.socialupdate.requester.SocialUpdateRequester;
import velrato.android.common.domain.api.socialupdate.response.SocialUpdateApiResponseParser;
import velrato.android.common.domain.api.socialupdate.response.SocialUpdateDetailApiResponseParser;
import velrato.android.common.domain.api.usercompact.response.UserCompactApiResponseParser;
import velrato.android.common.domain.api.userprofile.requester.UserProfileRequester;
import velrato.android.common.domain.api.userprofile.response.UserProfileApiResponseParser;
import velrato.android.common.domain.asset.VideoClient;
import velrato.android.common.domain.asset.requester.VideoRequester;
import velrato.android.common.domain.branding.AccentColor;
import velrato.android.common.domain.branding.PrimaryColor;
import velrato.android.common.domain.branding.PrimaryDarkColor;
import velrato.android.common.domain.conversion.DateFormatter;
import velrato.android.common.domain.conversion.DimensionConverter;
import velrato.android.common.domain.conversion.DistanceConverter;
import velrato.android.common.domain.conversion.DurationFormatter;
import velrato.android.common.domain.conversion.WeightConverter;
import velrato.android.common.domain.db.club.ClubRepository;
import velrato.android.common.domain.db.clubgoal.ClubGoalRepository;
import velrato.android.common.domain.db.clubmember.ClubMemberRepository;
import velrato.android.common.domain.db.clubsubscribedcontent.ClubSubscribedContentRepository;
import velrato.android.common.domain.db.foodplan.FoodPlanRepository;
import velrato.android.common.domain.ibanvalidation.IbanValidationRequester;
import velrato.android.common.domain.model.club.ClubFeatures;
import velrato.android.common.domain.model.club.ClubMapper;
import velrato.android.common.domain.model.club.feature.ClubFeatureMapper;
import velrato.android.common.domain.model.club.member.ClubMemberMapper;
import velrato.android.common.domain.model.clubgoal.ClubGoalMapper;
import velrato.android.common.domain.model.clubsubscribedcontent.ClubSubscribedContentMapper;
import velrato.android.common.domain.model.foodplan.FoodPlanMapper;
import velrato.android.common.domain.model.goal.GoalRetrieveInteractor;
import velrato.android.common.domain.model.message.MessageMapper;
import velrato.android.common.domain.model.socialupdate.SocialUpdateMapper;
import velrato.android.common.domain.model.usercompact.UserCompactMapper;
import velrato.android.common.domain.model.userprofile.UserProfileMapper;
import velrato.android.common.domain.prefs.UserSettingsPrefsDataMapper;
import velrato.android.common.domain.sync.SyncBus;
import velrato.android.common.domain.unitsystem.WeightUnitSystem;
import velrato.android.common.domain.url.AutologinUrlGenerator;
import velrato.android.common.domain.url.PlatformUrl;
import velrato.android.common.domain.vimeothumbnail.VimeoMetaDetailRequester;
import velrato.android.common.injection.component.ApplicationComponent;
import velrato.android.common.injection.module.ViewModule;
import velrato.android.common.injection.module.ViewModule_ProvidesActivityFactory;
import velrato.android.common.injection.module.ViewModule_ProvidesAppCompatActivityFactory;
import velrato.android.common.injection.module.ViewModule_ProvidesContextFactory;
import velrato.android.common.injection.module.ViewModule_ProvidesLifecycleFactory;
import velrato.android.common.presentation.color.ColorFilterFactory;
import velrato.android.common.presentation.dialog.UserHeightDialogFragment;
import velrato.android.common.presentation.dialog.UserWeightDialogFragment;
import velrato.android.common.presentation.image.loader.ImageLoader;
import velrato.android.common.presentation.keyboard.SoftKeyboardController;
import velrato.android.common.presentation.navigation.ExternalActionHandler;
import velrato.android.common.presentation.permission.PermissionChecker;
import velrato.android.common.presentation.permission.PermissionRequester;
import velrato.android.common.presentation.resource.ResourceRetriever;
import velrato.android.common.presentation.screen.devsettings.model.DevSettingsModel;
import velrato.android.common.presentation.screen.equipmentfilter.view.FilterEquipmentAdapter;
import velrato.android.common.presentation.widget.button.BrandAwareFlatButton;
import velrato.android.common.presentation.widget.button.BrandAwareRaisedButton;
import velrato.android.common.presentation.widget.button.BrandAwareRoundedButton;
import velrato.android.common.presentation.widget.card.base.ActionCard;
import velrato.android.common.presentation.widget.card.base.BaseCardView;
import velrato.android.common.presentation.widget.card.base.DoubleButtonActionCard;
import velrato.android.common.presentation.widget.checkbox.BrandAwareCheckBox;
import velrato.android.common.presentation.widget.chip.BrandAwareChip;
import velrato.android.common.presentation.widget.circle.BrandAwareCircle;
import velrato.android.common.presentation.widget.circle.BrandAwareCircledCharacter;
import velrato.android.common.presentation.widget.contentwidget.ContentBaseWidget;
import velrato.android.common.presentation.widget.dayselector.DaySelectorWidget;
import velrato.android.common.presentation.widget.dialog.DialogFactory;
import velrato.android.common.presentation.widget.dialog.base.BrandAwareBaseDialog;
import velrato.android.common.presentation.widget.dialog.base.RadioGroupDialog;
import velrato.android.common.presentation.widget.dialog.becomepro.BecomeProController;
import velrato.android.common.presentation.widget.dialog.feedback.FeedbackOptionsPresenter;
import velrato.android.common.presentation.widget.dialog.feedback.FeedbackOptionsPresenter_MembersInjector;
import velrato.android.common.presentation.widget.edittext.BrandAwareEditText;
import velrato.android.common.presentation.widget.edittext.RoundedCornersInputEditText;
import velrato.android.common.presentation.widget.fab.BrandAwareFab;
import velrato.android.common.presentation.widget.fab.BrandAwareFabMenu;
import velrato.android.common.presentation.widget.filterbutton.BrandAwareFilterButton;
import velrato.android.common.presentation.widget.graph.ChartYAxisDurationFormatter;
import velrato.android.common.presentation.widget.graph.TimeFrameFactory;
import velrato.android.common.presentation.widget.image.BrandAwareImageView;
import velrato.android.common.presentation.widget.loader.BrandAwareLoader;
import velrato.android.common.presentation.widget.nocontent.NoContentView;
import velrato.android.common.presentation.widget.picker.base.BrandAwareNumberPicker;
import velrato.android.common.presentation.widget.radio.BrandAwareRadioButtonView;
import velrato.android.common.presentation.widget.search.SearchBar;
import velrato.android.common.presentation.widget.subheader.BrandAwareSubHeaderView;
import velrato.android.common.presentation.widget.swiperefreshlayout.BrandAwareSwipeRefreshLayout;
import velrato.android.common.presentation.widget.switchcompat.BrandAwareSwitch;
import velrato.android.common.presentation.widget.tab.BrandAwareTabLayout;
import velrato.android.common.presentation.widget.tabbutton.BrandAwareFilledSelectionButton;
import velrato.android.common.presentation.widget.text.BrandAwareTextView;
import velrato.android.common.presentation.widget.toggle.BrandAwareToggleOption;
import velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar;
import velrato.android.features.achievements.domain.db.AchievementDataMapper;
import velrato.android.features.achievements.domain.db.AchievementRepository;
import velrato.android.features.achievements.domain.model.achievement.AchievementMapper;
import velrato.android.features.achievements.domain.model.achievementdefinition.AchievementDefinitionMapper;
import velrato.android.features.achievements.domain.model.achievementinstance.AchievementInstanceMapper;
import velrato.android.features.achievements.presentation.AchievementBus;
import velrato.android.features.achievements.presentation.view.AchievementViewHolder;
import velrato.android.features.achievements.presentation.widget.AchievementBadge;
import velrato.android.features.achievements.presentation.widget.AchievementDialog;
import velrato.android.features.devices.domain.heartrate.BluetoothDeviceHeartRateInteractor;
import velrato.android.features.devices.domain.model.BluetoothDeviceBondInteractor;
import velrato.android.features.devices.domain.model.OpenBluetoothHeartRateController;
import velrato.android.features.devices.domain.model.beat.NeoHealthBeat;
import velrato.android.features.devices.domain.model.jstyle.device.go.NeoHealthGo;
import velrato.android.features.devices.domain.model.jstyle.device.go.NeoHealthGoCommandFactory;
import velrato.android.features.devices.domain.model.jstyle.device.go.NeoHealthGoController;
import velrato.android.features.devices.domain.model.jstyle.device.go.NeoHealthGoHeartRateController;
import velrato.android.features.devices.domain.model.onyx.NeoHealthOnyxController;
import velrato.android.features.devices.domain.model.onyx.NeoHealthOnyxSeController;
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyx;
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyxMeasurementBus;
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyxSe;
import velrato.android.features.devices.domain.model.onyx.request.write.NeoHealthOnyxUserProfilePacketFactory;
import velrato.android.features.devices.domain.model.pulse.NeoHealthPulse;
import velrato.android.features.devices.domain.model.pulse.NeoHealthPulseController;
import velrato.android.features.devices.domain.model.thirdparty.garmin.GarminDevice;
import velrato.android.features.devices.domain.model.thirdparty.myzone.MyzoneDevice;
import velrato.android.features.devices.domain.model.thirdparty.other.OtherOpenBluetoothDevice;
import velrato.android.features.devices.domain.model.thirdparty.polar.PolarDevice;
import velrato.android.features.devices.presentation.deviceconnection.DeviceConnectionBottomSheetContent;
import velrato.android.features.devices.presentation.deviceconnection.DeviceConnectionListAdapter;
import velrato.android.features.devices.presentation.navigation.NavigatorExternalDevices;
import velrato.android.features.habits.domain.HabitFactory;
import velrato.android.features.habits.domain.HabitInteractor;
import velrato.android.features.habits.domain.HabitWeekInteractor;
import velrato.android.features.habits.domain.db.habit.HabitDataMapper;
import velrato.android.features.habits.domain.db.habit.HabitRepository;
import velrato.android.features.habits.domain.model.habitactivity.HabitActivityMapper;
import velrato.android.features.habits.domain.model.habitactivity.HabitActivityRepository;
import velrato.android.features.habits.presentation.dialog.HabitCompletedDialog;
import velrato.android.features.habits.presentation.dialog.HabitIntroductionDialog;
import velrato.android.features.habits.presentation.navigation.NavigatorHabits;
import velrato.android.features.habits.presentation.widget.habitplanoverview.presenter.HabitPlanOverviewWidgetPresenter;
import velrato.android.features.habits.presentation.widget.habitplanoverview.view.HabitPlanOverviewWidget;
import velrato.android.features.habits.presentation.widget.habitsweekoverview.presenter.HabitsWeekOverviewWidgetPresenter;
import velrato.android.features.habits.presentation.widget.habitsweekoverview.view.HabitsWeekOverviewWidget;
import velrato.android.features.habits.presentation.widget.habitweek.view.HabitWeekWidgetView;
import velrato.android.features.heartrate.presentation.widget.HeartRateZoneInfoBottomSheetContent;
import velrato.android.features.heartrate.presentation.widget.clubsharingbutton.ClubSharingButton;
import velrato.android.features.heartrate.presentation.widget.fitzonepromotion.FitzonePromotionView;
import velrato.android.features.progress.domain.db.bodymetric.BodyMetricRepository;
import velrato.android.features.progress.domain.model.bodymetric.BodyMetricMapper;
import velrato.android.features.progress.domain.model.bodymetric.BodyMetricUnitSystemConverter;
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinitionMapper;
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinitionRepository;
import velrato.android.features.progress.presentation.screen.detail.model.BodyMetricValueUnitFormatter;
import velrato.android.features.progress.presentation.screen.detail.model.graph.DeltaValueFormatter;
import velrato.android.features.progress.presentation.screen.detail.model.graph.TimeFrameSelector;
import velrato.android.features.progress.presentation.screen.detail.model.graph.TimeFrameSelector_MembersInjector;
import velrato.android.features.progress.presentation.screen.detail.view.list.ProgressDetailGraphItemDelegateAdapter;
import velrato.android.features.progress.presentation.screen.detail.view.list.ProgressDetailListItemDelegateAdapter;
import velrato.android.features.progress.presentation.widget.card.model.ProgressCardModel;
import velrato.android.features.progress.presentation.widget.card.presenter.ProgressCardPresenter;
import velrato.android.features.progress.presentation.widget.card.view.ProgressCard;
import velrato.android.features.vod.domain.model.VideoWorkoutClubItemMapper;
import velrato.android.features.vod.domain.model.VideoWorkoutVodItemMapper;
import velrato.android.features.vod.domain.navigation.NavigatorVideoWorkout;
import velrato.android.features.vod.presentation.screen.overview.view.VideoWorkoutViewHolder;
import velrato.android.features.vod.presentation.widget.videocollection.presenter.VideoWorkoutCollectionPresenter;
import velrato.android.features.vod.presentation.widget.videocollection.view.VideoWorkoutCollectionWidget;
import velrato.android.ui.activity.domain.activityplayer.ActivityPlayerBus;
import velrato.android.ui.activity.presentation.navigation.NavigatorActivityUI;
import velrato.android.ui.activity.presentation.screen.activity.browser.model.ActivityBrowserItemMapper;
import velrato.android.ui.activity.presentation.screen.activity.detail.presenter.ActivityDetailHistoryPresenter;
import velrato.android.ui.activity.presentation.screen.activity.detail.view.ActivityDetailHistoryView;
import velrato.android.ui.activity.presentation.screen.activity.detail.view.CardioDataCollectionView;
import velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list.TrainingDetailsActivityItemViewHolder;
import velrato.android.ui.activity.presentation.screen.activity.editor.view.StrengthSetRowView;
import velrato.android.ui.activity.presentation.screen.activity.editor_strength.view.AdjustResizeKeyboardScrollViewHelper;
import velrato.android.ui.activity.presentation.screen.activity.history.view.ActivityHistoryBus;
import velrato.android.ui.activity.presentation.screen.activity.history.view.graph.ActivityHistoryGraphItemViewHolder;
import velrato.android.ui.activity.presentation.screen.activity.history.view.list.ActivityHistoryListItemViewHolder;
import velrato.android.ui.activity.presentation.screen.activity.notes.presenter.ActivityNoteCardPresenter;
import velrato.android.ui.activity.presentation.screen.activity.notes.view.ActivityNoteCard;
import velrato.android.ui.activity.presentation.screen.activity.player.model.audio.ActivityAudioPlayer;
import velrato.android.ui.activity.presentation.screen.activity.player.model.audio.AudioPreferences;
import velrato.android.ui.activity.presentation.screen.activity.player.view.ActivityPlayerTimelineItemImage;
import velrato.android.ui.activity.presentation.screen.settings.training.model.TrainingSettingsDisplayDensityInteractor;
import velrato.android.ui.activity.presentation.screen.training.onboarding.view.ActivityListDisplayDensitySelectorView;
import velrato.android.ui.activity.presentation.screen.training.summary.model.TrainingSummaryOptionsInteractor;
import velrato.android.ui.activity.presentation.screen.training.summary.view.GpsPathMapView;
import velrato.android.ui.activity.presentation.screen.workout.detail.view.header.TouchWorkoutDetailHeaderItemViewHolder;
import velrato.android.ui.activity.presentation.widget.activity.cardio.ActivityCardioDataBus;
import velrato.android.ui.activity.presentation.widget.activity.cardio.ActivityCardioDataPresenter;
import velrato.android.ui.activity.presentation.widget.activity.cardio.ActivityCardioDataView;
import velrato.android.ui.activity.presentation.widget.activity.history.ActivityHistoryInteractor;
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItemViewHolder;
import velrato.android.ui.activity.presentation.widget.activity.listitem.button.TrainingDetailsButtonDelegateAdapter;
import velrato.android.ui.activity.presentation.widget.activity.player.ActivityPlayerCountdown;
import velrato.android.ui.activity.presentation.widget.activity.strength.ActivityStrengthDataBus;
import velrato.android.ui.activity.presentation.widget.activity.strength.ActivityStrengthDataPresenter;
import velrato.android.ui.activity.presentation.widget.activity.strength.ActivityStrengthDataView;
import velrato.android.ui.activity.presentation.widget.activity.strength.setcontainer.StrengthSetContainerView;
import velrato.android.ui.activity.presentation.widget.activityusedmusclegroups.model.MuscleGroupsUsedInteractor;
import velrato.android.ui.activity.presentation.widget.activityusedmusclegroups.presenter.MuscleGroupsUsedPresenter;
import velrato.android.ui.activity.presentation.widget.activityusedmusclegroups.view.MuscleGroupsView;
import velrato.android.ui.activity.presentation.widget.dialog.ActivityUIDialogFactory;
import velrato.android.ui.activity.presentation.widget.dialog.activity.ActivityInstructionsDialog;
import velrato.android.ui.activity.presentation.widget.heartrategraph.HeartRateGraphView;
import velrato.android.ui.activity.presentation.widget.heartrategraph.HeartRateLineGraph;
import velrato.android.ui.activity.presentation.widget.monthcalendar._page.ActivityCalendarPageBus;
import velrato.android.ui.activity.presentation.widget.monthcalendar._page.view.ActivityCalendarDayViewHolder;
import velrato.android.ui.activity.presentation.widget.musclegroup.presenter.SelectMuscleGroupPresenter;
import velrato.android.ui.activity.presentation.widget.musclegroup.view.RotatingSelectMuscleGroupView;
import velrato.android.ui.activity.presentation.widget.video.activity.model.LocalUriRetrieveInteractor;
import velrato.android.ui.activity.presentation.widget.video.activity.model.LocalVideoDownloadInteractor;
import velrato.android.ui.activity.presentation.widget.video.activity.presenter.ActivityPlayerViewBus;
import velrato.android.ui.activity.presentation.widget.video.activity.presenter.ActivityVideoViewPresenter;
import velrato.android.ui.activity.presentation.widget.video.activity.view.ActivityVideoView;
import velrato.android.ui.activity.presentation.widget.video.youtube.view.YoutubeVideoView;
import velrato.android.ui.activity.presentation.widget.workoutcomplete.TrainingFinishedAnimationView;
import velrato.android.ui.activity.presentation.widget.workoutcomplete.WorkoutCompletedView;
import velrato.android.virtuagym.data.injection.module.FitnessLibraryNavigationModule;
import velrato.android.virtuagym.data.injection.module.FitnessLibraryNavigationModule_ProvideCoachNavigatorFactory;
import velrato.android.virtuagym.data.injection.module.FitnessLibraryNavigationModule_ProvideProNavigatorFactory;
import velrato.android.virtuagym.data.injection.module.FitnessLibraryNavigationModule_ProvideProgressNavigatorFactory;
import velrato.android.virtuagym.data.injection.module.FitnessProgressModule;
import velrato.android.virtuagym.domain.api.challenge.ChallengeRequester;
import velrato.android.virtuagym.domain.api.challenge.response.ChallengeApiResponseParser;
import velrato.android.virtuagym.domain.api.challenge.response.ChallengesApiResponseParser;
import velrato.android.virtuagym.domain.api.nutrition.history.requester.NutritionHistoryRequester;
import velrato.android.virtuagym.domain.api.nutrition.history.response.NutritionHistoryItemApiResponseParser;
import velrato.android.virtuagym.domain.api.schedule.requester.ScheduleRequester;
import velrato.android.virtuagym.domain.api.schedule.response.ScheduleApiResponseParser;
import velrato.android.virtuagym.domain.api.schedule.response.ScheduleEventApiResponseParser;
import velrato.android.virtuagym.domain.api.schedule.response.ScheduleEventDetailApiResponseParser;
import velrato.android.virtuagym.domain.db.notification.NotificationDataMapper;
import velrato.android.virtuagym.domain.db.notification.NotificationRepository;
import velrato.android.virtuagym.domain.model.challenge.ChallengeMapper;
import velrato.android.virtuagym.domain.model.connection.googlefit.GoogleFit;
import velrato.android.virtuagym.domain.model.notification.NotificationMapper;
import velrato.android.virtuagym.domain.model.schedule.ScheduleEventMapper;
import velrato.android.virtuagym.domain.reporting.BlockUserInteractor;
import velrato.android.virtuagym.domain.reporting.ReportPresenter;
import velrato.android.virtuagym.presentation.adapter.clientlist.view.CoachClientListAdapter;
import velrato.android.virtuagym.presentation.adapter.workoutcompact.CreateWorkoutDelegateAdapter;
import velrato.android.virtuagym.presentation.adapter.workoutcompact.WorkoutPreviewViewHolder;
import velrato.android.virtuagym.presentation.navigation.DeeplinkBus;
import velrato.android.virtuagym.presentation.navigation.DeeplinkHandler;
import velrato.android.virtuagym.presentation.navigation.FoodAppNavigator;
import velrato.android.virtuagym.presentation.navigation.Navigator;
import velrato.android.virtuagym.presentation.screen.activity.editor.view.CardioEditorView;
import velrato.android.virtuagym.presentation.screen.activity.editor.view.StrengthEditorView;
import velrato.android.virtuagym.presentation.screen.challenge.detail.tabs.leaderboard.view.ChallengeLeaderboardHeaderItemViewHolder;
import velrato.android.virtuagym.presentation.screen.challenge.detail.tabs.leaderboard.view.ChallengeLeaderboardUserItemViewHolder;
import velrato.android.virtuagym.presentation.screen.challenge.overview.grid.ChallengeViewHolder;
import velrato.android.virtuagym.presentation.screen.club.detail.view.contact.ClubContactCard;
import velrato.android.virtuagym.presentation.screen.club.detail.view.contact.ClubContactItemPresenter;
import velrato.android.virtuagym.presentation.screen.club.detail.view.contact.ClubNameHeader;
import velrato.android.virtuagym.presentation.screen.club.detail.view.location.ClubLocationCard;
import velrato.android.virtuagym.presentation.screen.club.detail.view.location.ClubLocationItemPresenter;
import velrato.android.virtuagym.presentation.screen.club.detail.view.openinghours.ClubOpeninghoursCard;
import velrato.android.virtuagym.presentation.screen.club.detail.view.services.ClubDetailServiceItemViewHolder;
import velrato.android.virtuagym.presentation.screen.club.finder.view.ClubFinderBus;
import velrato.android.virtuagym.presentation.screen.club.finder.view.list.ClubFinderListItemViewHolder;
import velrato.android.virtuagym.presentation.screen.club.finder.view.searchDialog.ClubFinderSearchServiceItemViewHolder;
import velrato.android.virtuagym.presentation.screen.coach.client.account.model.CoachClientDisconnectInteractor;
import velrato.android.virtuagym.presentation.screen.coach.client.account.presenter.ClientInfoCardPresenter;
import velrato.android.virtuagym.presentation.screen.coach.client.account.view.ClientInfoCard;
import velrato.android.virtuagym.presentation.screen.coach.client.add.presenter.advancedinfo.ClientAddressPresenter;
import velrato.android.virtuagym.presentation.screen.coach.client.add.presenter.advancedinfo.ClientBankInfoPresenter;
import velrato.android.virtuagym.presentation.screen.coach.client.add.view.advancedinfo.address.CoachClientAddressForm;
import velrato.android.virtuagym.presentation.screen.coach.client.add.view.advancedinfo.bank.CoachClientBankForm;
import velrato.android.virtuagym.presentation.screen.coach.client.coaching.intake.model.IntakeModel;
import velrato.android.virtuagym.presentation.screen.coach.client.coaching.intake.presenter.IntakePresenter;
import velrato.android.virtuagym.presentation.screen.coach.client.coaching.intake.view.IntakeCard;
import velrato.android.virtuagym.presentation.screen.coach.client.coaching.medical.model.MedicalInfoModel;
import velrato.android.virtuagym.presentation.screen.coach.client.coaching.medical.presenter.MedicalInfoPresenter;
import velrato.android.virtuagym.presentation.screen.coach.client.coaching.medical.view.MedicalCard;
import velrato.android.virtuagym.presentation.screen.coach.client.goal.CoachClientGoalInteractor;
import velrato.android.virtuagym.presentation.screen.coach.client.note.overview.view.LordaVikAdapter;
import velrato.android.virtuagym.presentation.screen.coach.client.select.view.selectedclientlist.SelectedCoachClientAdapter;
import velrato.android.virtuagym.presentation.screen.coach.membership.model.CoachMembershipInteractor;
import velrato.android.virtuagym.presentation.screen.coachfinder.coachdetail.presenter.CoachDetailsBus;
import velrato.android.virtuagym.presentation.screen.coachfinder.coachoverview.view.CoachOverviewAdapter;
import velrato.android.virtuagym.presentation.screen.connectionoverview.base.model.ConnectionOverviewModel;
import velrato.android.virtuagym.presentation.screen.connectionoverview.base.view.ConnectionListItemViewHolder;
import velrato.android.virtuagym.presentation.screen.connectionoverview.googlefit.model.GoogleFitConnectionOverviewModel;
import velrato.android.virtuagym.presentation.screen.connectionoverview.neohealth.model.ConnectionDeviceOverviewModel;
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryActivityItemRepository;
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryDayInfoMapper;
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryEventItemInteractor;
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryEventItemMapper;
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryItemClickInteractor;
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryVideoWorkoutItemInteractor;
import velrato.android.virtuagym.presentation.screen.diary.overview.view.list.DiaryDayEventDelegateAdapter;
import velrato.android.virtuagym.presentation.screen.diary.overview.view.list.DiaryDayExternalActivitiesDelegateAdapter;
import velrato.android.virtuagym.presentation.screen.diary.overview.view.list.DiaryDayHeaderDelegateAdapter;
import velrato.android.virtuagym.presentation.screen.diary.overview.view.list.DiaryDaySingleActivitiesDelegateAdapter;
import velrato.android.virtuagym.presentation.screen.diary.overview.view.list.DiaryDayStepsDelegateAdapter;
import velrato.android.virtuagym.presentation.screen.diary.overview.view.list.DiaryDayVideoWorkoutDelegateAdapter;
import velrato.android.virtuagym.presentation.screen.diary.overview.view.list.DiaryDayWorkoutDelegateAdapter;
import velrato.android.virtuagym.presentation.screen.group.detail.GroupDetailBus;
import velrato.android.virtuagym.presentation.screen.group.detail.view.GroupDetailHeaderItemDelegateAdapter;
import velrato.android.virtuagym.presentation.screen.group.overview.GroupOverviewBus;
import velrato.android.virtuagym.presentation.screen.group.overview.view.GroupOverviewItemViewHolder;
import velrato.android.virtuagym.presentation.screen.home.community.HomeCommunityBus;
import velrato.android.virtuagym.presentation.screen.home.community.view.compose.presenter.CommunityComposeItemPresenter;
import velrato.android.virtuagym.presentation.screen.home.community.view.compose.view.CommunityComposeItemDelegateAdapter;
import velrato.android.virtuagym.presentation.screen.home.community.view.groups.view.GroupCardGroupItemDelegateAdapter;
import velrato.android.virtuagym.presentation.screen.home.community.view.groups.view.GroupCardMoreItemDelegateAdapter;
import velrato.android.virtuagym.presentation.screen.home.custom.view.CustomHomeScreenItemBannerDelegateAdapter;
import velrato.android.virtuagym.presentation.screen.home.custom.view.CustomHomeScreenItemHeaderDelegateAdapter;
import velrato.android.virtuagym.presentation.screen.home.custom.view.CustomHomeScreenItemTileDelegateAdapter;
import velrato.android.virtuagym.presentation.screen.home.me.view.club.AccountClubView;
import velrato.android.virtuagym.presentation.screen.home.me.view.club.AccountClubViewPresenter;
import velrato.android.virtuagym.presentation.screen.home.me.view.devices.DevicesConnectionsWidget;
import velrato.android.virtuagym.presentation.screen.home.me.view.devices.DevicesConnectionsWidgetPresenter;
import velrato.android.virtuagym.presentation.screen.home.me.view.devices.list.ActiveConnectionsAdapter;
import velrato.android.virtuagym.presentation.screen.home.me.view.pro.ProPromotionCard;
import velrato.android.virtuagym.presentation.screen.home.me.view.profile.ProfilePickerBus;
import velrato.android.virtuagym.presentation.screen.neohealth.JStyleSyncingDialog;
import velrato.android.virtuagym.presentation.screen.notificationcenter.view.listitem.presenter.NotificationItemPresenter;
import velrato.android.virtuagym.presentation.screen.notificationcenter.view.listitem.view.NotificationItemViewHolder;
import velrato.android.virtuagym.presentation.screen.onboarding.level.view.StepSlider;
import velrato.android.virtuagym.presentation.screen.onboarding.pro.view.ProSubscriptionCard;
import velrato.android.virtuagym.presentation.screen.profile.UserProfileBus;
import velrato.android.virtuagym.presentation.screen.profile.model.UserProfileFollowInteractor;
import velrato.android.virtuagym.presentation.screen.profile.model.UserProfileLikeInteractor;
import velrato.android.virtuagym.presentation.screen.profile.view.header.presenter.HomeMeHeaderPresenter;
import velrato.android.virtuagym.presentation.screen.profile.view.header.presenter.UserProfileHeaderItemPresenter;
import velrato.android.virtuagym.presentation.screen.profile.view.header.view.HomeMeHeaderView;
import velrato.android.virtuagym.presentation.screen.profile.view.header.view.UserProfileHeaderItemViewHolder;
import velrato.android.virtuagym.presentation.screen.profile.view.header.view.UserProfileHeaderView;
import velrato.android.virtuagym.presentation.screen.progress.bodycomposition.model.BodyCompositionListItemFactory;
import velrato.android.virtuagym.presentation.screen.progress.bodycomposition.model.BodyCompositionListItemMapper;
import velrato.android.virtuagym.presentation.screen.progress.bodycomposition.presenter.PieChartItemMapper;
import velrato.android.virtuagym.presentation.screen.schedule.overview.model.ScheduleRetrieveInteractor;
import velrato.android.virtuagym.presentation.screen.schedule.overview.view.ScheduleEventItemViewHolder;
import velrato.android.virtuagym.presentation.screen.search.view.ExploreSearchHeaderItemViewHolder;
import velrato.android.virtuagym.presentation.screen.search.view.ExploreSearchResultItemViewHolder;
import velrato.android.virtuagym.presentation.screen.socialsearch._page.group.SearchGroupsBus;
import velrato.android.virtuagym.presentation.screen.socialsearch._page.group.view.SearchGroupsItemAdapter;
import velrato.android.virtuagym.presentation.screen.streamitem.detail.StreamItemDetailBus;
import velrato.android.virtuagym.presentation.screen.streamitem.detail.view.StreamItemDetailCommentItemDelegateAdapter;
import velrato.android.virtuagym.presentation.screen.userlist.UserListBus;
import velrato.android.virtuagym.presentation.screen.userlist.view.UserListItemViewHolder;
import velrato.android.virtuagym.presentation.screen.workout.browser.main.model.WorkoutBus;
import velrato.android.virtuagym.presentation.screen.workout.browser.overview.model.WorkoutPreviewListItemMapper;
import velrato.android.virtuagym.presentation.screen.workout.detail.view.activity.WorkoutDetailDayHeaderItemDelegateAdapter;
import velrato.android.virtuagym.presentation.screen.workout.detail.view.header.WorkoutDetailHeaderItemDelegateAdapter;
import velrato.android.virtuagym.presentation.screen.workout.editor.WorkoutEditorBus;
import velrato.android.virtuagym.presentation.screen.workout.editor.view.WorkoutEditorAddDayItemViewHolder;
import velrato.android.virtuagym.presentation.screen.workout.editor.view.WorkoutEditorDayItemViewHolder;
import velrato.android.virtuagym.presentation.screen.workout.editor.view.WorkoutEditorImagesAdapter;
import velrato.android.virtuagym.presentation.screen.workout.history.model.WorkoutHistoryItemRepository;
import velrato.android.virtuagym.presentation.screen.workout.history.model.WorkoutHistoryModel;
import velrato.android.virtuagym.presentation.screen.workout.history.view.WorkoutHistoryItemViewHolder;
import velrato.android.virtuagym.presentation.widget.activity.explore.model.ActivitiesExploreItemInteractor;
import velrato.android.virtuagym.presentation.widget.activity.explore.presenter.ActivitiesExploreCardPresenter;
import velrato.android.virtuagym.presentation.widget.activity.explore.view.ActivitiesExploreCard;
import velrato.android.virtuagym.presentation.widget.activitystatisticstotal.ActivityStatisticsTotalPresenter;
import velrato.android.virtuagym.presentation.widget.activitystatisticstotal.ActivityStatisticsTotalView;
import velrato.android.virtuagym.presentation.widget.calendar.model.CalendarWidgetInteractor;
import velrato.android.virtuagym.presentation.widget.calendar.presenter.CalendarWidgetPresenter;
import velrato.android.virtuagym.presentation.widget.calendar.view.CalendarWidget;
import velrato.android.virtuagym.presentation.widget.card.accountnavigation.presenter.AccountNavigationCardPresenter;
import velrato.android.virtuagym.presentation.widget.card.accountnavigation.view.AccountNavigationCard;
import velrato.android.virtuagym.presentation.widget.card.achievement.AchievementCardBus;
import velrato.android.virtuagym.presentation.widget.card.achievement.presenter.AchievementCardPresenter;
import velrato.android.virtuagym.presentation.widget.card.achievement.view.AchievementCard;
import velrato.android.virtuagym.presentation.widget.card.achievement.view.AchievementCardItemView;
import velrato.android.virtuagym.presentation.widget.card.bodycomposition.model.BodyCompositionInteractor;
import velrato.android.virtuagym.presentation.widget.card.bodycomposition.presenter.BodyCompositionCardPresenter;
import velrato.android.virtuagym.presentation.widget.card.bodycomposition.view.BodyCompositionCard;
import velrato.android.virtuagym.presentation.widget.card.challenge.model.ChallengeCardModel;
import velrato.android.virtuagym.presentation.widget.card.challenge.presenter.ChallengeCardPresenter;
import velrato.android.virtuagym.presentation.widget.card.challenge.view.ChallengeCard;
import velrato.android.virtuagym.presentation.widget.card.challenge.view.ChallengeItemView;
import velrato.android.virtuagym.presentation.widget.card.coach.accountheaderuserprofile.presenter.CoachUserProfilePresenter;
import velrato.android.virtuagym.presentation.widget.card.coach.accountheaderuserprofile.view.CoachUserProfileCard;
import velrato.android.virtuagym.presentation.widget.card.coach.activateclient.ActivateClientBus;
import velrato.android.virtuagym.presentation.widget.card.coach.activateclient.ActivateCoachClientCard;
import velrato.android.virtuagym.presentation.widget.card.coach.activateclient.ActivateCoachClientCardPresenter;
import velrato.android.virtuagym.presentation.widget.card.coach.activitylibrary.presenter.ActivityLibraryCardPresenter;
import velrato.android.virtuagym.presentation.widget.card.coach.activitylibrary.view.ActivityLibraryCard;
import velrato.android.virtuagym.presentation.widget.card.coach.clubworkouts.model.WorkoutsCardRetrieveInteractor;
import velrato.android.virtuagym.presentation.widget.card.coach.clubworkouts.presenter.WorkoutsLibraryCardPresenter;
import velrato.android.virtuagym.presentation.widget.card.coach.clubworkouts.view.WorkoutsLibraryCard;
import velrato.android.virtuagym.presentation.widget.card.coach.contactinfo.presenter.CoachContactInfoPresenter;
import velrato.android.virtuagym.presentation.widget.card.coach.contactinfo.view.CoachContactInfoCard;
import velrato.android.virtuagym.presentation.widget.card.coach.disconnectclient.presenter.DisconnectClientCardPresenter;
import velrato.android.virtuagym.presentation.widget.card.coach.disconnectclient.view.DisconnectClientCard;
import velrato.android.virtuagym.presentation.widget.card.coach.product.ClubMemberProductCard;
import velrato.android.virtuagym.presentation.widget.card.coach.product.ClubMemberProductCardPresenter;
import velrato.android.virtuagym.presentation.widget.card.coach.profileheader.presenter.CoachProfileHeaderCardPresenter;
import velrato.android.virtuagym.presentation.widget.card.coach.profileheader.view.CoachProfileHeaderCard;
import velrato.android.virtuagym.presentation.widget.card.coach.tabtip.TipCard;
import velrato.android.virtuagym.presentation.widget.card.coachfinder.connecttocoach.presenter.ConnectDisconnectWithCoachCardPresenter;
import velrato.android.virtuagym.presentation.widget.card.coachfinder.connecttocoach.view.ConnectDisconnectWithCoachCard;
import velrato.android.virtuagym.presentation.widget.card.coachfinder.products.presenter.CoachProductsCardPresenter;
import velrato.android.virtuagym.presentation.widget.card.coachfinder.products.view.CoachProductsCard;
import velrato.android.virtuagym.presentation.widget.card.coachfinder.skills.presenter.CoachSkillsCardPresenter;
import velrato.android.virtuagym.presentation.widget.card.coachfinder.skills.view.CoachSkillsCard;
import velrato.android.virtuagym.presentation.widget.card.currentworkoutplan.model.CurrentWorkoutPlanMapper;
import velrato.android.virtuagym.presentation.widget.card.currentworkoutplan.model.CurrentWorkoutPlanModel;
import velrato.android.virtuagym.presentation.widget.card.currentworkoutplan.presenter.CurrentWorkoutPlanPresenter;
import velrato.android.virtuagym.presentation.widget.card.currentworkoutplan.view.CurrentWorkoutPlanCard;
import velrato.android.virtuagym.presentation.widget.card.explore.challenge.ChallengeExploreItemInteractor;
import velrato.android.virtuagym.presentation.widget.card.explore.challenge.presenter.ChallengeExploreCardPresenter;
import velrato.android.virtuagym.presentation.widget.card.explore.challenge.view.ChallengeExploreCard;
import velrato.android.virtuagym.presentation.widget.card.explore.event.model.EventExploreItemInteractor;
import velrato.android.virtuagym.presentation.widget.card.explore.event.presenter.EventExploreCardPresenter;
import velrato.android.virtuagym.presentation.widget.card.explore.event.view.EventExploreCard;
import velrato.android.virtuagym.presentation.widget.card.explore.event.view.EventExploreCardAdapter;
import velrato.android.virtuagym.presentation.widget.card.explore.mindvibe.MindvibeCard;
import velrato.android.virtuagym.presentation.widget.card.fitnessapp.presenter.FitnessAppCardPresenter;
import velrato.android.virtuagym.presentation.widget.card.fitnessapp.view.FitnessAppCard;
import velrato.android.virtuagym.presentation.widget.card.group.JoinedGroupsCard;
import velrato.android.virtuagym.presentation.widget.card.history.HistoryCardBus;
import velrato.android.virtuagym.presentation.widget.card.history.model.HistoryCardMapper;
import velrato.android.virtuagym.presentation.widget.card.history.model.HistoryCardModel;
import velrato.android.virtuagym.presentation.widget.card.history.model.HistoryCardRepository;
import velrato.android.virtuagym.presentation.widget.card.history.presenter.HistoryCardPresenter;
import velrato.android.virtuagym.presentation.widget.card.history.view.HistoryCard;
import velrato.android.virtuagym.presentation.widget.card.history.view.HistoryCardItemView;
import velrato.android.virtuagym.presentation.widget.card.nutrition.history.model.NutritionHistoryRetrieveInteractor;
import velrato.android.virtuagym.presentation.widget.card.nutrition.history.presenter.NutritionHistoryCardPresenter;
import velrato.android.virtuagym.presentation.widget.card.nutrition.history.view.NutritionHistoryCard;
import velrato.android.virtuagym.presentation.widget.card.nutrition.history.view.NutritionHistoryItemView;
import velrato.android.virtuagym.presentation.widget.card.nutrition.plan.presenter.NutritionPlanCardPresenter;
import velrato.android.virtuagym.presentation.widget.card.nutrition.plan.view.NutritionPlanCard;
import velrato.android.virtuagym.presentation.widget.card.productscard.presenter.HomeMeProductsCardPresenter;
import velrato.android.virtuagym.presentation.widget.card.productscard.view.HomeMeProductsCard;
import velrato.android.virtuagym.presentation.widget.card.progress.FitnessProgressCardBottomBarPresenter;
import velrato.android.virtuagym.presentation.widget.card.statistics.model.StatisticsCardRetrieveInteractor;
import velrato.android.virtuagym.presentation.widget.card.statistics.presenter.StatisticsCardPresenter;
import velrato.android.virtuagym.presentation.widget.card.statistics.view.StatisticsCard;
import velrato.android.virtuagym.presentation.widget.chip.BrandAwareOutlinedChip;
import velrato.android.virtuagym.presentation.widget.coachselection.MyCoachSelectorView;
import velrato.android.virtuagym.presentation.widget.dialog.EditMaxHeartRateDialog;
import velrato.android.virtuagym.presentation.widget.dialog.bleScanner.BLEDeviceScannerDialog;
import velrato.android.virtuagym.presentation.widget.dialog.bleScanner.OnyxSeDeviceScannerDialog;
import velrato.android.virtuagym.presentation.widget.discoverworkouts.model.DiscoverWorkoutsInteractor;
import velrato.android.virtuagym.presentation.widget.discoverworkouts.presenter.WorkoutsCardPresenter;
import velrato.android.virtuagym.presentation.widget.discoverworkouts.view.WorkoutsCard;
import velrato.android.virtuagym.presentation.widget.explore.vod.model.VideoWorkoutExploreInteractor;
import velrato.android.virtuagym.presentation.widget.explore.vod.presenter.VideoWorkoutExplorePresenter;
import velrato.android.virtuagym.presentation.widget.explore.vod.view.VideoWorkoutExploreWidget;
import velrato.android.virtuagym.presentation.widget.navigationfab.BrandAwareNavigationFab;
import velrato.android.virtuagym.presentation.widget.navigationfab.NavigationFabItemHolder;
import velrato.android.virtuagym.presentation.widget.navigationfab.NavigationItemView;
import velrato.android.virtuagym.presentation.widget.progressindicator.BrandAwareStepsProgressIndicator;
import velrato.android.virtuagym.presentation.widget.settings.SettingsNavigationView;
import velrato.android.virtuagym.presentation.widget.stream.view.adapter.StreamItemDefaultDelegateAdapter;
import velrato.android.virtuagym.presentation.widget.stream.view.viewholder.base.model.StreamItemLikeInteractor;
import velrato.android.virtuagym.presentation.widget.stream.view.viewholder.base.model.StreamItemLikersInteractor;
import velrato.android.virtuagym.presentation.widget.stream.view.viewholder.base.presenter.StreamItemBasePresenter;
import velrato.android.virtuagym.presentation.widget.stream.view.viewholder.base.view.StreamItemBaseViewHolder;
import velrato.android.virtuagym.presentation.widget.weekpager.WeekPagerDayView;
import velrato.android.virtuagym.presentation.widget.weekschedule.model.GalleLioBus;
import velrato.android.virtuagym.presentation.widget.weekschedule.model.GalleLioInteractor;
import velrato.android.virtuagym.presentation.widget.weekschedule.presenter.WeekScheduleWidgetPresenter;
import velrato.android.virtuagym.presentation.widget.weekschedule.view.GalleLioWidget;
// Generated component that wires up the fitness view injections and creates the devices,
// navigators and presenters they need.
@DaggerGenerated
public final class DaggerFitnessViewComponent {
    /**
     * Keeps the four inputs passed by Builder.build() as its only state, and implements the inject
     * methods plus the shared create, get and provide helpers. Nothing built here is stored in the
     * component's own fields. A second injection of the same view type therefore constructs a
     * fresh object graph rather than reusing the first one.
     */
    public static final class FitnessViewComponentImpl implements FitnessViewComponent {
        /**
         * Supplies app-wide values: brand colors, unit settings, the resource retriever, the
         * default and application contexts, the package and asset managers, the platform URL and
         * the soft-keyboard controller. Each getter is called again at every use and its result is
         * null-checked at that point. A null therefore fails only the injection that asks for that
         * value.
         */
        public final ApplicationComponent applicationComponent;

        /**
         * Turned by the ViewModule_Provides* factories into the Lifecycle, Activity,
         * AppCompatActivity or Context of the hosting screen, for presenters, navigators and
         * dialog factories. Builder.build() rejects a null module, so a component built through
         * Builder always holds the caller's instance here.
         */
        public final ViewModule viewModule;

        /**
         * Passed, together with a newly built Navigator, to the coach, progress and pro navigator
         * provider factories, and null-checked in injectHabitWeekWidgetView. Builder writes a new
         * default instance here when the caller sets none.
         */
        public final FitnessLibraryNavigationModule fitnessLibraryNavigationModule;

        /**
         * Read only by injectProgressCard, which null-checks it while wiring the progress card's
         * bottom-bar presenter. Builder supplies a default instance when none is set.
         */
        public final FitnessProgressModule fitnessProgressModule;

        /**
         * Stores the four references without checking them. The null checks for the required view
         * module and application component live in Builder.build(). A direct call with null
         * arguments therefore fails only later, at the first inject or create call that
         * dereferences the missing value.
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

        /**
         * Wires the nutrition history card along the chain card → presenter → retrieve interactor
         * → requester → ApiClient and response parser. The accent color is checked first, so a
         * null color throws before any presenter object exists. The card, the presenter and the
         * interactor each receive a UserDetails from separate createUserDetails calls, so three
         * distinct objects describe the same user.
         */
        @Override
        public final void inject(NutritionHistoryCard nutritionHistoryCard) {
            AccentColor accentColor = applicationComponent.getAccentColor();
            Objects.requireNonNull(accentColor, "Cannot return null from a non-@Nullable component method");
            nutritionHistoryCard.accentColor = accentColor;
            NutritionHistoryCardPresenter presenter = new NutritionHistoryCardPresenter();
            presenter.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(viewModule);
            NutritionHistoryRetrieveInteractor retrieveInteractor = new NutritionHistoryRetrieveInteractor();
            NutritionHistoryRequester requester = new NutritionHistoryRequester();
            // The requester receives its own ApiClient, which holds the resource retriever and a
            // new ApiErrorHandler. No other requester in this injection uses that client.
            requester.apiClient = createApiClient();
            requester.responseParser = new NutritionHistoryItemApiResponseParser();
            retrieveInteractor.requester = requester;
            retrieveInteractor.userDetails = createUserDetails();
            presenter.retrieveInteractor = retrieveInteractor;
            presenter.dateFormatter = new DateFormatter();
            // This is the costliest step of the method. createFoodAppNavigator builds an external
            // action handler (5 UserDetails), a dialog factory, a full Navigator (12), a
            // become-pro controller (1) and its own UserDetails (1), for 19 UserDetails in total.
            presenter.foodAppNavigator = createFoodAppNavigator();
            presenter.userDetails = createUserDetails();
            nutritionHistoryCard.presenter = presenter;
            nutritionHistoryCard.userDetails = createUserDetails();
            // provideClubFeatures returns a new ClubFeatures holding the application context and
            // yet another UserDetails. The card's features object is therefore not the one the
            // presenter would see if it had one.
            nutritionHistoryCard.clubFeatures = provideClubFeatures();
        }

        /**
         * Needs no application-component value: only the AppCompatActivity from the view module is
         * stored. A null brand color or unit setting cannot make this injection fail.
         */
        @Override
        public final void inject(CustomHomeScreenItemBannerDelegateAdapter.ViewHolder viewHolder) {
            viewHolder.activity = ViewModule_ProvidesAppCompatActivityFactory.provideAppCompatActivity(viewModule);
        }

        /**
         * Stores a new ImageLoader. createImageLoader throws NullPointerException when the default
         * context or platform URL from the application component is null, and in that case the
         * holder keeps whatever imageLoader it had before.
         */
        @Override
        public final void inject(CoachOverviewAdapter.CoachProfileViewHolder coachProfileViewHolder) {
            coachProfileViewHolder.imageLoader = createImageLoader();
        }

        /**
         * Fills seven holder fields in order: bus, image loader, user details, club features,
         * accent color, block-user interactor and report presenter. If getAccentColor returns
         * null, the first four are already set and the last three are not, so the holder ends up
         * partly injected.
         */
        @Override
        public final void inject(StreamItemDetailCommentItemDelegateAdapter.StreamItemDetailCommentItemViewHolder holder) {
            // A new StreamItemDetailBus is constructed per holder. The component keeps no
            // reference to it, so only this holder can reach the object.
            holder.bus = new StreamItemDetailBus();
            holder.imageLoader = createImageLoader();
            holder.userDetails = createUserDetails();
            holder.clubFeatures = provideClubFeatures();
            AccentColor accentColor = applicationComponent.getAccentColor();
            Objects.requireNonNull(accentColor, "Cannot return null from a non-@Nullable component method");
            holder.accentColor = accentColor;
            holder.blockUserInteractor = new BlockUserInteractor();
            // createReportPresenter adds the screen lifecycle, the view-module context, a
            // DialogFactory and a RetrofitApiClient whose two networking factories each need user
            // credentials, giving four more UserDetails.
            holder.reportPresenter = createReportPresenter();
        }

        /**
         * Builds the Myzone device wrapper from club features, the package manager, the resource
         * retriever and user details. Any null provision throws before the return, so callers
         * never receive a half-filled device. Each call creates two UserDetails: one directly and
         * one inside the new ClubFeatures.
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

        /**
         * Wires the challenge card's presenter and model; the model queries challenges through a
         * ChallengeRequester with its own ApiClient. Tracing UserDetails: model 1, navigator 12,
         * presenter 1 plus 1 inside its club features, card 1 plus 1 inside its club features. One
         * injection therefore creates 17 separate UserDetails objects.
         */
        @Override
        public final void inject(ChallengeCard challengeCard) {
            AccentColor accentColor = applicationComponent.getAccentColor();
            Objects.requireNonNull(accentColor, "Cannot return null from a non-@Nullable component method");
            challengeCard.accentColor = accentColor;
            ChallengeCardPresenter presenter = new ChallengeCardPresenter();
            presenter.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(viewModule);
            ChallengeCardModel model = new ChallengeCardModel();
            model.userDetails = createUserDetails();
            // challengeRequester() returns a new requester with new mapper and parsers on every
            // call. The explore card's requester is a different object.
            model.challengeRequester = challengeRequester();
            presenter.model = model;
            // The presenter's Navigator is built here and checks both brand colors internally. A
            // null primary color therefore fails this card even though the card itself stores only
            // the accent color.
            presenter.navigator = createNavigator();
            ResourceRetriever resourceRetriever = applicationComponent.getResourceRetriever();
            Objects.requireNonNull(resourceRetriever, "Cannot return null from a non-@Nullable component method");
            presenter.resourceRetriever = resourceRetriever;
            presenter.userDetails = createUserDetails();
            presenter.clubFeatures = provideClubFeatures();
            // The presenter is attached to the card only after the resource retriever check at
            // this stage has passed. A null retriever leaves the card with its accent color but no
            // presenter.
            challengeCard.presenter = presenter;
            challengeCard.userDetails = createUserDetails();
            challengeCard.clubFeatures = provideClubFeatures();
        }

        /**
         * Only the primary color is injected, and it is checked before assignment, so a null color
         * leaves the loader unchanged.
         */
        @Override
        public final void inject(BrandAwareLoader brandAwareLoader) {
            PrimaryColor primaryColor = applicationComponent.getPrimaryColor();
            Objects.requireNonNull(primaryColor, "Cannot return null from a non-@Nullable component method");
            brandAwareLoader.primaryColor = primaryColor;
        }

        /**
         * The image loader is assigned before the accent check. A null accent color therefore
         * throws with imageLoader already set but accentColor still unset.
         */
        @Override
        public final void inject(WorkoutEditorImagesAdapter.WorkoutImageViewHolder workoutImageViewHolder) {
            workoutImageViewHolder.imageLoader = createImageLoader();
            AccentColor accentColor = applicationComponent.getAccentColor();
            Objects.requireNonNull(accentColor, "Cannot return null from a non-@Nullable component method");
            workoutImageViewHolder.accentColor = accentColor;
        }

        /**
         * Stores the primary color on the connection holder after a null check. No other
         * dependency is involved, so this is the only way the method can fail.
         */
        @Override
        public final void inject(ActiveConnectionsAdapter.ViewHolder holder) {
            PrimaryColor primaryColor = applicationComponent.getPrimaryColor();
            Objects.requireNonNull(primaryColor, "Cannot return null from a non-@Nullable component method");
            holder.primaryColor = primaryColor;
        }

        /**
         * Builds a full Navigator holding the activity, user details, an external action handler,
         * a display-density interactor, a video-workout navigator, club features and an autologin
         * URL generator. Tracing the helpers gives 12 UserDetails per call: 1 direct, 5 via the
         * external action handler, 4 via the display-density interactor, 1 inside the club
         * features and 1 for the URL generator. Injections that build several navigators multiply
         * this cost.
         */
        public final Navigator createNavigator() {
            Navigator navigator = new Navigator();
            navigator.activity = ViewModule_ProvidesActivityFactory.provideActivity(viewModule);
            navigator.userDetails = createUserDetails();
            navigator.externalActionHandler = createExternalActionHandler();
            // Requires both brand colors from the application component before the navigator is
            // completed. A null color throws NullPointerException here and aborts whichever
            // injection asked for a navigator.
            Objects.requireNonNull(applicationComponent.getPrimaryColor(), "Cannot return null from a non-@Nullable component method");
            Objects.requireNonNull(applicationComponent.getAccentColor(), "Cannot return null from a non-@Nullable component method");
            // The display-density interactor brings its own ActivityFactory. That factory reads
            // velocity, distance and weight units, so a null unit setting also makes navigator
            // construction fail.
            navigator.displayDensityInteractor = createTrainingSettingsDisplayDensityInteractor();
            // The nested video-workout navigator is built inline on every call and receives only
            // the activity; it reads nothing from the application component.
            NavigatorVideoWorkout videoWorkoutNavigator = new NavigatorVideoWorkout();
            videoWorkoutNavigator.activity = ViewModule_ProvidesActivityFactory.provideActivity(viewModule);
            navigator.videoWorkoutNavigator = videoWorkoutNavigator;
            // The instance is created and dropped. Only side effects of its constructor remain, so
            // dropping the line changes behaviour only if it has any.
            new FirebaseRemoteConfigInteractor();
            navigator.clubFeatures = provideClubFeatures();
            // The autologin URL generator takes the default context, which is null-checked here,
            // plus a UserDetails of its own. Its failure aborts the navigator after every other
            // field has been set, but the half-built navigator is never returned.
            AutologinUrlGenerator autologinUrlGenerator = new AutologinUrlGenerator();
            Context context = applicationComponent.getDefaultContext();
            Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
            autologinUrlGenerator.context = context;
            autologinUrlGenerator.userDetails = createUserDetails();
            navigator.autologinUrlGenerator = autologinUrlGenerator;
            return navigator;
        }

        /**
         * The presenter gets user details, a navigator (12 UserDetails internally) and a new
         * HomeCommunityBus. The accent check runs last, so a null accent color leaves the
         * presenter and image loader already assigned on the holder.
         */
        @Override
        public final void inject(CommunityComposeItemDelegateAdapter.CommunityComposeItemViewHolder communityComposeItemViewHolder) {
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

        /**
         * The accent color is checked first, so a null color fails before the presenter is built.
         * The presenter receives the lifecycle, the resource retriever and its own
         * CoachDetailsBus; it holds no user details or navigator.
         */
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
            // The CoachDetailsBus here is a separate object from the ones the skills, profile
            // header, contact info and connect cards construct. Each card holds its own instance.
            presenter.coachDetailsBus = new CoachDetailsBus();
            coachProductsCard.presenter = presenter;
        }

        /**
         * Needs only the weight unit from the application component. A null unit throws and leaves
         * the view's field unset.
         */
        @Override
        public final void inject(StrengthSetContainerView strengthSetContainerView) {
            WeightUnit weightUnit = applicationComponent.getWeightUnit();
            Objects.requireNonNull(weightUnit, "Cannot return null from a non-@Nullable component method");
            strengthSetContainerView.weightUnit = weightUnit;
        }

        /**
         * Injects only the image loader, which depends on the default context and the platform
         * URL.
         */
        @Override
        public final void inject(CustomHomeScreenItemTileDelegateAdapter.ViewHolder tileHolder) {
            tileHolder.imageLoader = createImageLoader();
        }

        /**
         * Builds a NavigatorActivityUI that holds only the activity from the view module. Unlike
         * createNavigator, it reads nothing from the application component, so no null provision
         * can make it throw.
         */
        public final NavigatorActivityUI createNavigatorActivityUI() {
            NavigatorActivityUI navigatorActivityUI = new NavigatorActivityUI();
            navigatorActivityUI.activity = ViewModule_ProvidesActivityFactory.provideActivity(viewModule);
            return navigatorActivityUI;
        }

        /**
         * Stores the primary color after a null check; nothing else is injected into the chip.
         */
        @Override
        public final void inject(BrandAwareChip brandAwareChip) {
            PrimaryColor primaryColor = applicationComponent.getPrimaryColor();
            Objects.requireNonNull(primaryColor, "Cannot return null from a non-@Nullable component method");
            brandAwareChip.primaryColor = primaryColor;
        }

        /**
         * Gets a UserDetails, whose default context and resource retriever are checked inside
         * createUserDetails, plus a new UserSettingsPrefsDataMapper that has no dependencies.
         */
        @Override
        public final void inject(MyCoachSelectorView myCoachSelectorView) {
            myCoachSelectorView.userDetails = createUserDetails();
            myCoachSelectorView.userSettingsPrefsDataMapper = new UserSettingsPrefsDataMapper();
        }

        /**
         * The presenter receives the screen lifecycle and the resource retriever. It is attached
         * to the view only after the retriever check passes, so a null retriever leaves the view
         * without a presenter.
         */
        @Override
        public final void inject(RotatingSelectMuscleGroupView rotatingSelectMuscleGroupView) {
            SelectMuscleGroupPresenter presenter = new SelectMuscleGroupPresenter();
            presenter.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(viewModule);
            ResourceRetriever resourceRetriever = applicationComponent.getResourceRetriever();
            Objects.requireNonNull(resourceRetriever, "Cannot return null from a non-@Nullable component method");
            presenter.resourceRetriever = resourceRetriever;
            rotatingSelectMuscleGroupView.presenter = presenter;
        }

        /**
         * Assigns the activity first, then a presenter whose interactor reads activity definitions
         * through a new repository and mapper. The primary color is checked last: on a null color
         * the view already holds its activity and presenter but no color.
         */
        @Override
        public final void inject(MuscleGroupsView muscleGroupsView) {
            muscleGroupsView.activity = ViewModule_ProvidesActivityFactory.provideActivity(viewModule);
            MuscleGroupsUsedPresenter presenter = new MuscleGroupsUsedPresenter();
            presenter.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(viewModule);
            MuscleGroupsUsedInteractor interactor = new MuscleGroupsUsedInteractor();
            // createActivityDefinitionRepository gives the interactor a repository whose mapper
            // carries its own UserDetails. This is one UserDetails per call.
            interactor.activityDefinitionRepository = createActivityDefinitionRepository();
            presenter.interactor = interactor;
            ViewModule_ProvidesActivityFactory.provideActivity(viewModule);
            muscleGroupsView.presenter = presenter;
            PrimaryColor primaryColor = applicationComponent.getPrimaryColor();
            Objects.requireNonNull(primaryColor, "Cannot return null from a non-@Nullable component method");
            muscleGroupsView.primaryColor = primaryColor;
        }

        /**
         * Builds the NeoHealth Beat device wrapper like the other device wrappers: club features,
         * package manager, resource retriever and user details. Each call creates two UserDetails,
         * and a null provision throws before the device is returned.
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

        /**
         * The presenter fetches member credits through a ClubMemberCreditApiRequester backed by a
         * CoachApiClient, and reads permissions and coach clients from new repositories. The
         * accent color is checked first, so a null color fails before any network-facing object is
         * created.
         */
        @Override
        public final void inject(ClubMemberProductCard clubMemberProductCard) {
            AccentColor accentColor = applicationComponent.getAccentColor();
            Objects.requireNonNull(accentColor, "Cannot return null from a non-@Nullable component method");
            clubMemberProductCard.accentColor = accentColor;
            ClubMemberProductCardPresenter presenter = new ClubMemberProductCardPresenter();
            presenter.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(viewModule);
            // getClubMemberCreditApiRequester builds a CoachApiClient with its own
            // MonolithRetrofitFactory, which needs the platform URL, resource retriever and
            // application context to be non-null.
            presenter.clubMemberCreditApiRequester = getClubMemberCreditApiRequester();
            presenter.userDetails = createUserDetails();
            presenter.memberPermissionsRepository = new MemberPermissionsRepository();
            presenter.coachClientRepository = getCoachClientRepository();
            provideClubFeatures();
            presenter.clubMemberCreditMapper = new ClubMemberCreditMapper();
            clubMemberProductCard.presenter = presenter;
            clubMemberProductCard.userDetails = createUserDetails();
        }

        /**
         * The distance unit and resource retriever are checked part-way through, after the
         * presenter has its lifecycle. A null from either throws before the presenter reaches the
         * card. UserDetails count: distance converter 1, presenter club features 1, presenter 1,
         * user profile requester 2, card 1, card club features 1, for 7 in all.
         */
        @Override
        public final void inject(StatisticsCard statisticsCard) {
            AccentColor accentColor = applicationComponent.getAccentColor();
            Objects.requireNonNull(accentColor, "Cannot return null from a non-@Nullable component method");
            statisticsCard.accentColor = accentColor;
            StatisticsCardPresenter presenter = new StatisticsCardPresenter();
            presenter.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(viewModule);
            DistanceUnit distanceUnit = applicationComponent.getDistanceUnit();
            Objects.requireNonNull(distanceUnit, "Cannot return null from a non-@Nullable component method");
            presenter.distanceUnit = distanceUnit;
            // The distance converter carries its own UserDetails, separate from the presenter's;
            // the presenter keeps the raw distance unit alongside it.
            presenter.distanceConverter = createDistanceConverter();
            presenter.clubFeatures = provideClubFeatures();
            presenter.userDetails = createUserDetails();
            ResourceRetriever resourceRetriever = applicationComponent.getResourceRetriever();
            Objects.requireNonNull(resourceRetriever, "Cannot return null from a non-@Nullable component method");
            presenter.resourceRetriever = resourceRetriever;
            StatisticsCardRetrieveInteractor retrieveInteractor = new StatisticsCardRetrieveInteractor();
            retrieveInteractor.userProfileRequester = createUserProfileRequester();
            presenter.retrieveInteractor = retrieveInteractor;
            statisticsCard.presenter = presenter;
            statisticsCard.userDetails = createUserDetails();
            statisticsCard.clubFeatures = provideClubFeatures();
        }

        /**
         * Wires two presenters for the account navigation card. The card's own presenter looks up
         * coach profiles through a CoachProfileRequester and checks connectivity with a
         * NetworkDetector. A FeedbackOptionsPresenter handles feedback options. The card and the
         * feedback presenter each receive a separately built DialogFactory.
         */
        @Override
        public final void inject(AccountNavigationCard accountNavigationCard) {
            AccentColor accentColor = applicationComponent.getAccentColor();
            Objects.requireNonNull(accentColor, "Cannot return null from a non-@Nullable component method");
            accountNavigationCard.accentColor = accentColor;
            AccountNavigationCardPresenter presenter = new AccountNavigationCardPresenter();
            presenter.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(viewModule);
            presenter.userDetails = createUserDetails();
            presenter.clubFeatures = provideClubFeatures();
            presenter.navigator = createNavigator();
            presenter.networkDetector = createNetworkDetector();
            presenter.coachMembershipInteractor = new CoachMembershipInteractor();
            // The coach profile requester gets a new CoachApiClient, so its Retrofit factory and
            // credentials provider are distinct from any other coach requester's.
            CoachProfileRequester coachProfileRequester = new CoachProfileRequester();
            coachProfileRequester.coachApiClient = getCoachApiClient();
            presenter.coachProfileRequester = coachProfileRequester;
            presenter.coachProfileMapper = new CoachProfileMapper();
            accountNavigationCard.presenter = presenter;
            accountNavigationCard.dialogFactory = getDialogFactory();
            FeedbackOptionsPresenter feedbackDialogPresenter = new FeedbackOptionsPresenter();
            feedbackDialogPresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(viewModule);
            feedbackDialogPresenter.activity = ViewModule_ProvidesActivityFactory.provideActivity(viewModule);
            feedbackDialogPresenter.externalActionHandler = createExternalActionHandler();
            feedbackDialogPresenter.dialogFactory = getDialogFactory();
            feedbackDialogPresenter.userDetails = createUserDetails();
            feedbackDialogPresenter.clubRepository = getClubRepository();
            // Called after the feedback presenter's six fields are assigned, so it receives a
            // fully wired presenter. Moving it above those lines would hand it a presenter with
            // null fields.
            FeedbackOptionsPresenter_MembersInjector.injectClub(feedbackDialogPresenter);
            accountNavigationCard.feedbackDialogPresenter = feedbackDialogPresenter;
        }

        /**
         * The location presenter is created with no dependencies. The card also stores the
         * activity from the view module, after the accent check has passed.
         */
        @Override
        public final void inject(ClubLocationCard clubLocationCard) {
            AccentColor accentColor = applicationComponent.getAccentColor();
            Objects.requireNonNull(accentColor, "Cannot return null from a non-@Nullable component method");
            clubLocationCard.accentColor = accentColor;
            clubLocationCard.presenter = new ClubLocationItemPresenter();
            clubLocationCard.activity = ViewModule_ProvidesActivityFactory.provideActivity(viewModule);
        }

        /**
         * Builds the NeoHealth Go wrapper like the other devices, except that user details are
         * assigned before the resource retriever. The object is returned only at the end, so
         * either order gives callers the same result or the same exception.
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

        /**
         * The primary color is checked before anything is assigned; the image loader is added
         * afterwards.
         */
        @Override
        public final void inject(DiaryDaySingleActivitiesDelegateAdapter.ViewHolder viewHolder) {
            PrimaryColor primaryColor = applicationComponent.getPrimaryColor();
            Objects.requireNonNull(primaryColor, "Cannot return null from a non-@Nullable component method");
            viewHolder.primaryColor = primaryColor;
            viewHolder.imageLoader = createImageLoader();
        }

        /**
         * Stores the primary color; a null color throws and leaves the view unchanged.
         */
        @Override
        public final void inject(NoContentView noContentView) {
            PrimaryColor primaryColor = applicationComponent.getPrimaryColor();
            Objects.requireNonNull(primaryColor, "Cannot return null from a non-@Nullable component method");
            noContentView.primaryColor = primaryColor;
        }

        /**
         * The accent color is set before the image loader. A failing createImageLoader call (null
         * context or platform URL) therefore leaves the holder colored but without a loader.
         */
        @Override
        public final void inject(ChallengeLeaderboardHeaderItemViewHolder challengeLeaderboardHeaderItemViewHolder) {
            AccentColor accentColor = applicationComponent.getAccentColor();
            Objects.requireNonNull(accentColor, "Cannot return null from a non-@Nullable component method");
            challengeLeaderboardHeaderItemViewHolder.accentColor = accentColor;
            challengeLeaderboardHeaderItemViewHolder.imageLoader = createImageLoader();
        }

        /**
         * Injects the accent color and the dimension converter in that order. A null converter
         * throws with the color already stored.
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
         * Builds the NeoHealth Onyx wrapper, with two UserDetails per call. The bond interactor
         * calls this twice, and the connections widget, progress card and body composition card
         * call it once each. Every caller gets a distinct object.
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

        /**
         * Builds the history card chain: a presenter, a model, a repository with its own mapper
         * and user details, a new HistoryCardBus and a navigator. The accent color is read and
         * checked inline in the first statement, so a null color throws before any other field is
         * touched.
         */
        @Override
        public final void injectHistoryCard(HistoryCard historyCard) {
            historyCard.accentColor = Objects.requireNonNull(this.applicationComponent.getAccentColor(), "Cannot return null from a non-@Nullable component method");
            HistoryCardPresenter historyCardPresenter = new HistoryCardPresenter();
            historyCardPresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(this.viewModule);
            HistoryCardModel historyCardModel = new HistoryCardModel();
            // The repository is the only part of this chain that holds user details and a mapper.
            // The model just wraps it, and the presenter reaches data only through the model.
            HistoryCardRepository historyCardRepository = new HistoryCardRepository();
            historyCardRepository.mapper = new HistoryCardMapper();
            historyCardRepository.userDetails = createUserDetails();
            historyCardModel.repository = historyCardRepository;
            historyCardPresenter.model = historyCardModel;
            // This HistoryCardBus is a separate object from the one injectHistoryCardItemView
            // gives each item view.
            historyCardPresenter.historyCardBus = new HistoryCardBus();
            historyCardPresenter.navigator = createNavigator();
            historyCard.presenter = historyCardPresenter;
            historyCard.userDetails = createUserDetails();
            historyCard.clubFeatures = provideClubFeatures();
        }

        /**
         * Only the accent color is injected; the null check and the assignment happen in a single
         * expression.
         */
        @Override
        public final void injectNavigationFab(BrandAwareNavigationFab navigationFab) {
            navigationFab.accentColor = Objects.requireNonNull(this.applicationComponent.getAccentColor(), "Cannot return null from a non-@Nullable component method");
        }

        /**
         * Stores the primary color on the device connection list holder after a null check.
         */
        @Override
        public final void injectDeviceConnectionViewHolder(DeviceConnectionListAdapter.ViewHolder deviceConnectionViewHolder) {
            deviceConnectionViewHolder.primaryColor = Objects.requireNonNull(this.applicationComponent.getPrimaryColor(), "Cannot return null from a non-@Nullable component method");
        }

        /**
         * The address presenter receives only the resource retriever. It gets no lifecycle, so
         * nothing here ties it to the screen's lifecycle.
         */
        @Override
        public final void injectClientAddressForm(CoachClientAddressForm coachClientAddressForm) {
            ClientAddressPresenter clientAddressPresenter = new ClientAddressPresenter();
            clientAddressPresenter.resourceRetriever = Objects.requireNonNull(this.applicationComponent.getResourceRetriever(), "Cannot return null from a non-@Nullable component method");
            coachClientAddressForm.presenter = clientAddressPresenter;
        }

        /**
         * Sets the primary color, a new ActivityHistoryBus and club features. The graph holder
         * builds its own, separate ActivityHistoryBus.
         */
        @Override
        public final void injectActivityHistoryListItemViewHolder(ActivityHistoryListItemViewHolder activityHistoryListItemViewHolder) {
            activityHistoryListItemViewHolder.primaryColor = Objects.requireNonNull(this.applicationComponent.getPrimaryColor(), "Cannot return null from a non-@Nullable component method");
            activityHistoryListItemViewHolder.activityHistoryBus = new ActivityHistoryBus();
            activityHistoryListItemViewHolder.clubFeatures = provideClubFeatures();
        }

        /**
         * The note card presenter gets only the lifecycle; the accent color is checked before the
         * presenter is created.
         */
        @Override
        public final void injectActivityNoteCard(ActivityNoteCard activityNoteCard) {
            activityNoteCard.accentColor = Objects.requireNonNull(this.applicationComponent.getAccentColor(), "Cannot return null from a non-@Nullable component method");
            ActivityNoteCardPresenter activityNoteCardPresenter = new ActivityNoteCardPresenter();
            activityNoteCardPresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(this.viewModule);
            activityNoteCard.presenter = activityNoteCardPresenter;
        }

        /**
         * Wires the event explore card: the presenter's item interactor loads schedule events
         * through a ScheduleRetrieveInteractor and ScheduleRequester, maps them with a
         * ScheduleEventMapper, and filters by user and club features. The card also gets an
         * EventExploreCardAdapter with its own image loader. The accent color is checked first, so
         * a null color fails before any requester is built.
         */
        @Override
        public final void injectEventExploreCard(EventExploreCard eventExploreCard) {
            eventExploreCard.accentColor = Objects.requireNonNull(this.applicationComponent.getAccentColor(), "Cannot return null from a non-@Nullable component method");
            EventExploreCardPresenter eventExploreCardPresenter = new EventExploreCardPresenter();
            eventExploreCardPresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(this.viewModule);
            EventExploreItemInteractor eventExploreItemInteractor = new EventExploreItemInteractor();
            ScheduleRetrieveInteractor scheduleRetrieveInteractor = new ScheduleRetrieveInteractor();
            ScheduleRequester scheduleRequester = new ScheduleRequester();
            // The schedule requester carries both an ApiClient and a RetrofitApiClient (three
            // UserDetails through its networking factories), plus a detail parser and a date
            // formatter.
            scheduleRequester.apiClient = createApiClient();
            new ScheduleApiResponseParser();
            new ScheduleEventApiResponseParser();
            scheduleRequester.eventDetailParser = new ScheduleEventDetailApiResponseParser();
            scheduleRequester.dateFormatter = new DateFormatter();
            scheduleRequester.retrofitApiClient = createRetrofitApiClient();
            scheduleRetrieveInteractor.scheduleRequester = scheduleRequester;
            eventExploreItemInteractor.scheduleRetrieveInteractor = scheduleRetrieveInteractor;
            ScheduleEventMapper scheduleEventMapper = new ScheduleEventMapper();
            scheduleEventMapper.activityDefinitionRepository = createActivityDefinitionRepository();
            eventExploreItemInteractor.scheduleEventMapper = scheduleEventMapper;
            // The same ScheduleEventMapper object goes to both interactors. It is one of the few
            // places in this class where an object is shared, so both map events through one
            // mapper and its single ActivityDefinitionRepository.
            scheduleRetrieveInteractor.scheduleEventMapper = scheduleEventMapper;
            eventExploreItemInteractor.userDetails = createUserDetails();
            eventExploreItemInteractor.clubFeatures = provideClubFeatures();
            eventExploreCardPresenter.itemInteractor = eventExploreItemInteractor;
            eventExploreCardPresenter.navigator = createNavigator();
            eventExploreCardPresenter.analyticsInteractor = createAnalyticsInteractor();
            eventExploreCard.presenter = eventExploreCardPresenter;
            eventExploreCard.clubFeatures = provideClubFeatures();
            // The adapter is built here rather than by the card, and it receives its own
            // ImageLoader, distinct from any other loader in this injection.
            EventExploreCardAdapter eventExploreCardAdapter = new EventExploreCardAdapter();
            eventExploreCardAdapter.imageLoader = createImageLoader();
            eventExploreCard.adapter = eventExploreCardAdapter;
        }

        /**
         * The challenge explore presenter reads challenges through a new ChallengeRequester and
         * reports through a new AnalyticsInteractor (5 UserDetails). The card gets its own user
         * details and club features.
         */
        @Override
        public final void injectChallengeExploreCard(ChallengeExploreCard challengeExploreCard) {
            challengeExploreCard.accentColor = Objects.requireNonNull(this.applicationComponent.getAccentColor(), "Cannot return null from a non-@Nullable component method");
            ChallengeExploreCardPresenter challengeExploreCardPresenter = new ChallengeExploreCardPresenter();
            challengeExploreCardPresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(this.viewModule);
            ChallengeExploreItemInteractor challengeExploreItemInteractor = new ChallengeExploreItemInteractor();
            challengeExploreItemInteractor.challengeRequester = challengeRequester();
            challengeExploreItemInteractor.userDetails = createUserDetails();
            challengeExploreCardPresenter.itemInteractor = challengeExploreItemInteractor;
            challengeExploreCardPresenter.navigator = createNavigator();
            // createAnalyticsInteractor passes the application context to the constructor, so a
            // null application context fails here, after the navigator has already been built.
            challengeExploreCardPresenter.analyticsInteractor = createAnalyticsInteractor();
            challengeExploreCard.presenter = challengeExploreCardPresenter;
            challengeExploreCard.userDetails = createUserDetails();
            challengeExploreCard.clubFeatures = provideClubFeatures();
        }

        /**
         * Fills nine holder fields in order. The accent color is checked after the first five, so
         * a null color leaves deeplink handler, image loader, user details, club features and
         * presenter set, and the rest unset. Counting every helper call in the method, one
         * injection builds 89 UserDetails: 39 in the deeplink handler, 27 in the base presenter,
         * 12 in the navigator, 5 in an external action handler, 4 in the report presenter, and 1
         * each for user details and club features.
         */
        @Override
        public final void injectStreamItemDefaultViewHolder(StreamItemDefaultDelegateAdapter.StreamItemDefaultViewHolder streamItemDefaultViewHolder) {
            streamItemDefaultViewHolder.deeplinkHandler = getDeeplinkHandler();
            streamItemDefaultViewHolder.imageLoader = createImageLoader();
            streamItemDefaultViewHolder.userDetails = createUserDetails();
            streamItemDefaultViewHolder.clubFeatures = provideClubFeatures();
            streamItemDefaultViewHolder.streamItemBasePresenter = createStreamItemBasePresenter();
            streamItemDefaultViewHolder.accentColor = Objects.requireNonNull(this.applicationComponent.getAccentColor(), "Cannot return null from a non-@Nullable component method");
            streamItemDefaultViewHolder.reportPresenter = createReportPresenter();
            streamItemDefaultViewHolder.navigator = createNavigator();
            VimeoMetaDetailRequester vimeoMetaDetailRequester = new VimeoMetaDetailRequester();
            // The Vimeo meta requester is passed to HttpRequester_MembersInjector.injectClient
            // before it is stored. Anything that helper sets on it is therefore in place when the
            // holder first sees the requester.
            HttpRequester_MembersInjector.injectClient(vimeoMetaDetailRequester);
            streamItemDefaultViewHolder.vimeoMetaDetailRequester = vimeoMetaDetailRequester;
            createExternalActionHandler();
        }

        /**
         * Only a new AchievementBus is injected. Nothing comes from the application component, so
         * this injection cannot fail on a null provision.
         */
        @Override
        public final void injectAchievementViewHolder(AchievementViewHolder achievementViewHolder) {
            achievementViewHolder.achievementBus = new AchievementBus();
        }

        /**
         * The presenter holds the lifecycle, a new ProfilePickerBus and user details. The card
         * gets the presenter and an image loader only after the accent check.
         */
        @Override
        public final void injectCoachUserProfileCard(CoachUserProfileCard coachUserProfileCard) {
            coachUserProfileCard.accentColor = Objects.requireNonNull(this.applicationComponent.getAccentColor(), "Cannot return null from a non-@Nullable component method");
            CoachUserProfilePresenter coachUserProfilePresenter = new CoachUserProfilePresenter();
            coachUserProfilePresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(this.viewModule);
            coachUserProfilePresenter.profilePickerBus = new ProfilePickerBus();
            coachUserProfilePresenter.userDetails = createUserDetails();
            coachUserProfileCard.presenter = coachUserProfilePresenter;
            coachUserProfileCard.imageLoader = createImageLoader();
        }

        /**
         * Uses the application context, not the default context that UserDetails uses. A null
         * application context throws here and no detector is returned.
         */
        public final NetworkDetector createNetworkDetector() {
            NetworkDetector networkDetector = new NetworkDetector();
            networkDetector.context = Objects.requireNonNull(this.applicationComponent.getApplicationContext(), "Cannot return null from a non-@Nullable component method");
            return networkDetector;
        }

        /**
         * Injects the accent color, then an AnalyticsInteractor. A null application context makes
         * the second step throw with the color already set.
         */
        @Override
        public final void injectNavigationItemView(NavigationItemView navigationItemView) {
            navigationItemView.accentColor = Objects.requireNonNull(this.applicationComponent.getAccentColor(), "Cannot return null from a non-@Nullable component method");
            navigationItemView.analyticsInteractor = createAnalyticsInteractor();
        }

        /**
         * The accent color is checked first and the primary color last. A null primary color
         * therefore leaves the card with its accent color and presenter but no primary color.
         */
        @Override
        public final void injectCoachSkillsCard(CoachSkillsCard coachSkillsCard) {
            coachSkillsCard.accentColor = Objects.requireNonNull(this.applicationComponent.getAccentColor(), "Cannot return null from a non-@Nullable component method");
            CoachSkillsCardPresenter coachSkillsCardPresenter = new CoachSkillsCardPresenter();
            coachSkillsCardPresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(this.viewModule);
            coachSkillsCardPresenter.coachDetailsBus = new CoachDetailsBus();
            coachSkillsCard.presenter = coachSkillsCardPresenter;
            coachSkillsCard.primaryColor = Objects.requireNonNull(this.applicationComponent.getPrimaryColor(), "Cannot return null from a non-@Nullable component method");
        }

        /**
         * Injects the accent color and a full Navigator; the navigator's own brand-color checks
         * repeat the accent check.
         */
        @Override
        public final void injectJoinedGroupsCard(JoinedGroupsCard joinedGroupsCard) {
            joinedGroupsCard.accentColor = Objects.requireNonNull(this.applicationComponent.getAccentColor(), "Cannot return null from a non-@Nullable component method");
            joinedGroupsCard.navigator = createNavigator();
        }

        /**
         * The FitnessAppCard presenter needs a navigator, a club repository and the primary color.
         * The primary color is checked before the presenter reaches the card, so a null value
         * leaves only the accent color set.
         */
        @Override
        public final void injectFitnessAppCard(FitnessAppCard fitnessAppCard) {
            fitnessAppCard.accentColor = Objects.requireNonNull(this.applicationComponent.getAccentColor(), "Cannot return null from a non-@Nullable component method");
            FitnessAppCardPresenter fitnessAppCardPresenter = new FitnessAppCardPresenter();
            fitnessAppCardPresenter.navigator = createNavigator();
            // getClubRepository returns a repository whose ClubMapper has its own feature and
            // subscribed-content mappers. No other card shares it.
            fitnessAppCardPresenter.clubRepository = getClubRepository();
            fitnessAppCardPresenter.primaryColor = Objects.requireNonNull(this.applicationComponent.getPrimaryColor(), "Cannot return null from a non-@Nullable component method");
            fitnessAppCard.presenter = fitnessAppCardPresenter;
            fitnessAppCard.clubFeatures = provideClubFeatures();
            fitnessAppCard.imageLoader = createImageLoader();
        }

        /**
         * Injects an image loader and a new SearchGroupsBus; neither depends on the other, so a
         * loader failure simply leaves the bus unset.
         */
        @Override
        public final void injectSearchGroupsViewHolder(SearchGroupsItemAdapter.ViewHolder viewHolder) {
            viewHolder.imageLoader = createImageLoader();
            viewHolder.searchGroupsBus = new SearchGroupsBus();
        }

        /**
         * Stores the primary color after a null check, inline.
         */
        @Override
        public final void injectStepsProgressIndicator(BrandAwareStepsProgressIndicator brandAwareStepsProgressIndicator) {
            brandAwareStepsProgressIndicator.primaryColor = Objects.requireNonNull(this.applicationComponent.getPrimaryColor(), "Cannot return null from a non-@Nullable component method");
        }

        /**
         * Stores the primary color after a null check, inline.
         */
        @Override
        public final void injectTipCard(TipCard tipCard) {
            tipCard.primaryColor = Objects.requireNonNull(this.applicationComponent.getPrimaryColor(), "Cannot return null from a non-@Nullable component method");
        }

        /**
         * Wires the workout completion screen. It gets an audio player, a duration calculator, the
         * primary color, an external-devices navigator, user details, a training summary options
         * interactor, club features, a Bluetooth heart-rate interactor and a network detector.
         * UserDetails created: 1 + 5 in the navigator's club features and action handler, 1 for
         * the view, 1 in the summary interactor, 1 in club features, and 16 in the heart-rate
         * interactor, for 25 in all.
         */
        @Override
        public final void injectWorkoutCompletedView(WorkoutCompletedView workoutCompletedView) {
            workoutCompletedView.audioPlayer = createActivityAudioPlayer();
            // The view and its summary interactor each get a new ActivityDurationCalculator; they
            // are distinct objects.
            workoutCompletedView.activityDurationCalculator = new ActivityDurationCalculator();
            workoutCompletedView.primaryColor = Objects.requireNonNull(this.applicationComponent.getPrimaryColor(), "Cannot return null from a non-@Nullable component method");
            // NavigatorExternalDevices is built inline with club features and an external action
            // handler; it receives no activity from the view module.
            NavigatorExternalDevices navigatorExternalDevices = new NavigatorExternalDevices();
            navigatorExternalDevices.clubFeatures = provideClubFeatures();
            navigatorExternalDevices.externalActionHandler = createExternalActionHandler();
            workoutCompletedView.navigator = navigatorExternalDevices;
            workoutCompletedView.userDetails = createUserDetails();
            TrainingSummaryOptionsInteractor trainingSummaryOptionsInteractor = new TrainingSummaryOptionsInteractor();
            trainingSummaryOptionsInteractor.resourceRetriever = Objects.requireNonNull(this.applicationComponent.getResourceRetriever(), "Cannot return null from a non-@Nullable component method");
            trainingSummaryOptionsInteractor.activityDurationCalculator = new ActivityDurationCalculator();
            trainingSummaryOptionsInteractor.durationFormatter = createDurationFormatter();
            trainingSummaryOptionsInteractor.userDetails = createUserDetails();
            workoutCompletedView.trainingSummaryOptionsInteractor = trainingSummaryOptionsInteractor;
            workoutCompletedView.clubFeatures = provideClubFeatures();
            // The heart-rate interactor builds eight device wrappers of its own, including two
            // separate NeoHealthGo objects. None of them is shared with the connection widget or
            // the device sheet.
            workoutCompletedView.bluetoothDeviceHeartRateInteractor = createBluetoothDeviceHeartRateInteractor();
            workoutCompletedView.networkDetector = createNetworkDetector();
        }

        /**
         * The header presenter holds the lifecycle, a new CoachDetailsBus and club features. The
         * card gets the presenter and an image loader after the accent check.
         */
        @Override
        public final void injectCoachProfileHeaderCard(CoachProfileHeaderCard coachProfileHeaderCard) {
            coachProfileHeaderCard.accentColor = Objects.requireNonNull(this.applicationComponent.getAccentColor(), "Cannot return null from a non-@Nullable component method");
            CoachProfileHeaderCardPresenter coachProfileHeaderCardPresenter = new CoachProfileHeaderCardPresenter();
            coachProfileHeaderCardPresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(this.viewModule);
            coachProfileHeaderCardPresenter.coachDetailsBus = new CoachDetailsBus();
            coachProfileHeaderCardPresenter.clubFeatures = provideClubFeatures();
            coachProfileHeaderCard.presenter = coachProfileHeaderCardPresenter;
            coachProfileHeaderCard.imageLoader = createImageLoader();
        }

        /**
         * Builds the NeoHealth Pulse wrapper with club features, package manager, resource
         * retriever and user details (two UserDetails per call). A null provision throws before
         * the return.
         */
        public final NeoHealthPulse createNeoHealthPulse() {
            NeoHealthPulse neoHealthPulse = new NeoHealthPulse();
            neoHealthPulse.clubFeatures = provideClubFeatures();
            neoHealthPulse.packageManager = Objects.requireNonNull(this.applicationComponent.getPackageManager(), "Cannot return null from a non-@Nullable component method");
            neoHealthPulse.resourceRetriever = Objects.requireNonNull(this.applicationComponent.getResourceRetriever(), "Cannot return null from a non-@Nullable component method");
            neoHealthPulse.userDetails = createUserDetails();
            return neoHealthPulse;
        }

        /**
         * Injects only the accent color, checked inline.
         */
        @Override
        public final void injectProSubscriptionCard(ProSubscriptionCard proSubscriptionCard) {
            proSubscriptionCard.accentColor = Objects.requireNonNull(this.applicationComponent.getAccentColor(), "Cannot return null from a non-@Nullable component method");
        }

        /**
         * The accent color is checked before the navigator is built. A null color therefore throws
         * without constructing the twelve UserDetails a Navigator needs.
         */
        @Override
        public final void injectGroupCardMoreItemViewHolder(GroupCardMoreItemDelegateAdapter.GroupCardMoreItemViewHolder groupCardMoreItemViewHolder) {
            // Reading this static field makes the JVM initialize WorkoutBus if it has not been
            // initialized yet, before the holder's fields are set.
            Object workoutBusCompanion = WorkoutBus.Companion;
            groupCardMoreItemViewHolder.accentColor = Objects.requireNonNull(this.applicationComponent.getAccentColor(), "Cannot return null from a non-@Nullable component method");
            groupCardMoreItemViewHolder.navigator = createNavigator();
        }

        /**
         * Requires the default context and platform URL through createImageLoader before the
         * accent color is stored. Either null throws and leaves the holder unchanged.
         */
        @Override
        public final void injectClubDetailServiceItemViewHolder(ClubDetailServiceItemViewHolder clubDetailServiceItemViewHolder) {
            createImageLoader();
            clubDetailServiceItemViewHolder.accentColor = Objects.requireNonNull(this.applicationComponent.getAccentColor(), "Cannot return null from a non-@Nullable component method");
        }

        /**
         * Stores the primary color after an inline null check.
         */
        @Override
        public final void injectCircledCharacter(BrandAwareCircledCharacter brandAwareCircledCharacter) {
            brandAwareCircledCharacter.primaryColor = Objects.requireNonNull(this.applicationComponent.getPrimaryColor(), "Cannot return null from a non-@Nullable component method");
        }

        /**
         * The image presenter gets the resource retriever, a navigator and user details. The image
         * view also gets its own ImageLoader.
         */
        @Override
        public final void injectCoachSelectedClientImage(CoachSelectedClientImage coachSelectedClientImage) {
            CoachSelectedClientImagePresenter coachSelectedClientImagePresenter = new CoachSelectedClientImagePresenter();
            coachSelectedClientImagePresenter.resourceRetriever = Objects.requireNonNull(this.applicationComponent.getResourceRetriever(), "Cannot return null from a non-@Nullable component method");
            createImageLoader();
            Navigator navigator = createNavigator();
            // The Navigator built on the line above is handed to the coach-navigator provider with
            // the navigation module. The same Navigator object is then stored as coachNavigator.
            FitnessLibraryNavigationModule_ProvideCoachNavigatorFactory.provideCoachNavigator(this.fitnessLibraryNavigationModule, navigator);
            coachSelectedClientImagePresenter.coachNavigator = navigator;
            coachSelectedClientImagePresenter.userDetails = createUserDetails();
            coachSelectedClientImage.presenter = coachSelectedClientImagePresenter;
            coachSelectedClientImage.imageLoader = createImageLoader();
        }

        /**
         * The primary color is set first, then the holder's own ActivityHistoryBus. That bus is
         * distinct from the list holder's bus.
         */
        @Override
        public final void injectActivityHistoryGraphItemViewHolder(ActivityHistoryGraphItemViewHolder activityHistoryGraphItemViewHolder) {
            activityHistoryGraphItemViewHolder.primaryColor = Objects.requireNonNull(this.applicationComponent.getPrimaryColor(), "Cannot return null from a non-@Nullable component method");
            createUserDetails();
            activityHistoryGraphItemViewHolder.activityHistoryBus = new ActivityHistoryBus();
        }

        /**
         * Builds an Onyx SE controller with the default context, its own NeoHealthOnyxSe wrapper,
         * a new measurement bus and user details: three UserDetails per call. The bond interactor
         * and the Onyx SE scanner dialog each call this and get separate controllers.
         */
        public final NeoHealthOnyxSeController createNeoHealthOnyxSeController() {
            NeoHealthOnyxSeController neoHealthOnyxSeController = new NeoHealthOnyxSeController();
            neoHealthOnyxSeController.context = Objects.requireNonNull(this.applicationComponent.getDefaultContext(), "Cannot return null from a non-@Nullable component method");
            neoHealthOnyxSeController.onyxSe = createNeoHealthOnyxSe();
            // Each controller owns a new NeoHealthOnyxMeasurementBus. The Onyx controller in
            // createBluetoothDeviceBondInteractor has a different one.
            neoHealthOnyxSeController.measurementBus = new NeoHealthOnyxMeasurementBus();
            neoHealthOnyxSeController.userDetails = createUserDetails();
            return neoHealthOnyxSeController;
        }

        /**
         * Builds the NeoHealth Onyx SE wrapper from club features, package manager, user details
         * and resource retriever; two UserDetails per call.
         */
        public final NeoHealthOnyxSe createNeoHealthOnyxSe() {
            NeoHealthOnyxSe neoHealthOnyxSe = new NeoHealthOnyxSe();
            neoHealthOnyxSe.clubFeatures = provideClubFeatures();
            neoHealthOnyxSe.packageManager = Objects.requireNonNull(this.applicationComponent.getPackageManager(), "Cannot return null from a non-@Nullable component method");
            neoHealthOnyxSe.userDetails = createUserDetails();
            neoHealthOnyxSe.resourceRetriever = Objects.requireNonNull(this.applicationComponent.getResourceRetriever(), "Cannot return null from a non-@Nullable component method");
            return neoHealthOnyxSe;
        }

        /**
         * Combines an ActivityMapper, which needs all three unit settings, with the resource
         * retriever. Both the workouts library card and the discover-workouts card get their own
         * instance.
         */
        public final PlanDefinitionMapper createPlanDefinitionMapper() {
            PlanDefinitionMapper planDefinitionMapper = new PlanDefinitionMapper();
            planDefinitionMapper.activityMapper = createActivityMapper();
            planDefinitionMapper.resourceRetriever = Objects.requireNonNull(this.applicationComponent.getResourceRetriever(), "Cannot return null from a non-@Nullable component method");
            return planDefinitionMapper;
        }

        /**
         * Builds the wrapper for other open Bluetooth devices with the same four dependencies as
         * the named devices, creating two UserDetails per call.
         */
        public final OtherOpenBluetoothDevice createOtherOpenBluetoothDevice() {
            OtherOpenBluetoothDevice otherOpenBluetoothDevice = new OtherOpenBluetoothDevice();
            otherOpenBluetoothDevice.clubFeatures = provideClubFeatures();
            otherOpenBluetoothDevice.packageManager = Objects.requireNonNull(this.applicationComponent.getPackageManager(), "Cannot return null from a non-@Nullable component method");
            otherOpenBluetoothDevice.resourceRetriever = Objects.requireNonNull(this.applicationComponent.getResourceRetriever(), "Cannot return null from a non-@Nullable component method");
            otherOpenBluetoothDevice.userDetails = createUserDetails();
            return otherOpenBluetoothDevice;
        }

        /**
         * Injects only a DurationFormatter, which needs the resource retriever to be non-null.
         */
        @Override
        public final void injectCardioDataCollectionView(CardioDataCollectionView cardioDataCollectionView) {
            cardioDataCollectionView.durationFormatter = createDurationFormatter();
        }

    /**
     * The explicit if-null-throw here raises the same NullPointerException, with the same message,
     * as the Objects.requireNonNull form used elsewhere in this class.
     */
    @Override
    public final void injectSubHeaderView(BrandAwareSubHeaderView brandAwareSubHeaderView) {
      PrimaryColor primaryColor = applicationComponent.getPrimaryColor();
      if (primaryColor == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      brandAwareSubHeaderView.primaryColor = primaryColor;
    }

    /**
     * Builds the Polar device wrapper: club features first, then the package manager and resource
     * retriever checks, then user details. A null at either check throws before the device is
     * returned.
     */
    public final PolarDevice createPolarDevice() {
      PolarDevice polarDevice = new PolarDevice();
      polarDevice.clubFeatures = provideClubFeatures();
      PackageManager packageManager = applicationComponent.getPackageManager();
      if (packageManager == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      polarDevice.packageManager = packageManager;
      ResourceRetriever resourceRetriever = applicationComponent.getResourceRetriever();
      if (resourceRetriever == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      polarDevice.resourceRetriever = resourceRetriever;
      polarDevice.userDetails = createUserDetails();
      return polarDevice;
    }

    /**
     * A new WorkoutEditorBus is set before the accent check. A null color therefore leaves the
     * holder with a bus but no color.
     */
    @Override
    public final void injectAddDayItemViewHolder(WorkoutEditorAddDayItemViewHolder workoutEditorAddDayItemViewHolder) {
      workoutEditorAddDayItemViewHolder.bus = new WorkoutEditorBus();
      AccentColor accentColor = applicationComponent.getAccentColor();
      if (accentColor == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      workoutEditorAddDayItemViewHolder.accentColor = accentColor;
    }

    /**
     * Injects only the image loader into the video workout holder.
     */
    @Override
    public final void injectVideoWorkoutViewHolder(VideoWorkoutViewHolder videoWorkoutViewHolder) {
      videoWorkoutViewHolder.imageLoader = createImageLoader();
    }

    /**
     * Wires the intake card presenter with lifecycle, resource retriever, a model over medical
     * info, a navigator, a medical info factory, club features, a goal retrieve interactor, a
     * coach-client goal interactor and analytics. Four separate CoachClientRepository objects come
     * into being: one inside each of the two MedicalInfoRepository instances, one in the data
     * mapper, one in the factory.
     */
    @Override
    public final void injectIntakeCard(IntakeCard intakeCard) {
      AccentColor accentColor = applicationComponent.getAccentColor();
      if (accentColor == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      intakeCard.accentColor = accentColor;
      IntakePresenter intakePresenter = new IntakePresenter();
      intakePresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(viewModule);
      ResourceRetriever resourceRetriever = applicationComponent.getResourceRetriever();
      if (resourceRetriever == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      intakePresenter.resourceRetriever = resourceRetriever;
      IntakeModel intakeModel = new IntakeModel();
      // The model's medical info repository is one of two in this injection; the coach-client goal
      // interactor receives another, independent one.
      intakeModel.medicalInfoRepository = createMedicalInfoRepository();
      MedicalInfoDataMapper medicalInfoDataMapper = new MedicalInfoDataMapper();
      medicalInfoDataMapper.coachClientRepository = getCoachClientRepository();
      medicalInfoDataMapper.medicalInfoMapper = new MedicalInfoMapper();
      intakeModel.medicalInfoDataMapper = medicalInfoDataMapper;
      createUserDetails();
      intakePresenter.model = intakeModel;
      intakePresenter.navigator = createNavigator();
      MedicalInfoFactory medicalInfoFactory = new MedicalInfoFactory();
      medicalInfoFactory.coachClientRepository = getCoachClientRepository();
      intakePresenter.medicalInfoFactory = medicalInfoFactory;
      intakePresenter.clubFeatures = provideClubFeatures();
      // The presenter and the coach-client goal interactor each get their own
      // GoalRetrieveInteractor, each with a ClubGoalRepository, a mapper and three UserDetails.
      intakePresenter.goalRetrieveInteractor = createGoalRetrieveInteractor();
      CoachClientGoalInteractor coachClientGoalInteractor = new CoachClientGoalInteractor();
      coachClientGoalInteractor.medicalInfoRepository = createMedicalInfoRepository();
      coachClientGoalInteractor.goalRetrieveInteractor = createGoalRetrieveInteractor();
      intakePresenter.coachClientGoalInteractor = coachClientGoalInteractor;
      intakePresenter.analyticsInteractor = createAnalyticsInteractor();
      intakeCard.presenter = intakePresenter;
    }

    /**
     * Injects only the lifecycle from the view module; nothing from the application component.
     */
    @Override
    public final void injectClubSharingButton(ClubSharingButton clubSharingButton) {
      clubSharingButton.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(viewModule);
    }

    /**
     * Builds a ReportPresenter with the screen lifecycle, the view-module context, a
     * DialogFactory, a RetrofitApiClient and user details, four UserDetails in total. Its context
     * comes from the view module, unlike the application-component contexts most other helpers
     * use.
     */
    public final ReportPresenter createReportPresenter() {
      ReportPresenter reportPresenter = new ReportPresenter();
      reportPresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(viewModule);
      reportPresenter.context = ViewModule_ProvidesContextFactory.provideContext(viewModule);
      reportPresenter.dialogFactory = getDialogFactory();
      reportPresenter.retrofitApiClient = createRetrofitApiClient();
      reportPresenter.userDetails = createUserDetails();
      return reportPresenter;
    }

    /**
     * The image loader is set first, then the resource retriever is checked. A null retriever
     * leaves the holder with a loader but no retriever.
     */
    @Override
    public final void injectDiaryDayEventViewHolder(DiaryDayEventDelegateAdapter.ViewHolder viewHolder) {
      viewHolder.imageLoader = createImageLoader();
      createUserDetails();
      ResourceRetriever resourceRetriever = applicationComponent.getResourceRetriever();
      if (resourceRetriever == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      viewHolder.resourceRetriever = resourceRetriever;
    }

    /**
     * Stores the primary color on the steps adapter after an explicit null check.
     */
    @Override
    public final void injectDiaryDayStepsAdapter(DiaryDayStepsDelegateAdapter diaryDayStepsDelegateAdapter) {
      PrimaryColor primaryColor = applicationComponent.getPrimaryColor();
      if (primaryColor == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      diaryDayStepsDelegateAdapter.primaryColor = primaryColor;
    }

    /**
     * Stores the accent color on the rounded button after an explicit null check.
     */
    @Override
    public final void injectRoundedButton(BrandAwareRoundedButton brandAwareRoundedButton) {
      AccentColor accentColor = applicationComponent.getAccentColor();
      if (accentColor == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      brandAwareRoundedButton.accentColor = accentColor;
    }

    /**
     * Injects an image loader and a new UserListBus; no color or unit setting is involved.
     */
    @Override
    public final void injectUserListItemViewHolder(UserListItemViewHolder userListItemViewHolder) {
      userListItemViewHolder.imageLoader = createImageLoader();
      userListItemViewHolder.userListBus = new UserListBus();
    }

    /**
     * Builds a RetrofitApiClient from two factories. The microservices factory holds user details,
     * the default context and its own credentials provider. The monolith factory holds the
     * platform URL, a second credentials provider and the application context. Each call creates
     * three UserDetails and two CertificateTransparencyProvider and AppInformationProvider pairs.
     */
    public final RetrofitApiClient createRetrofitApiClient() {
      RetrofitApiClient retrofitApiClient = new RetrofitApiClient();
      MicroservicesNetworkingFactory microservicesNetworkingFactory = new MicroservicesNetworkingFactory();
      microservicesNetworkingFactory.userDetails = createUserDetails();
      Context context = applicationComponent.getDefaultContext();
      if (context == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      microservicesNetworkingFactory.context = context;
      // This credentials provider is separate from the one createMonolithRetrofitFactory creates,
      // so the two factories do not share a provider object.
      microservicesNetworkingFactory.userCredentialsProvider = createUserCredentialsProvider();
      CertificateTransparencyProvider certificateTransparencyProvider = new CertificateTransparencyProvider();
      microservicesNetworkingFactory.certificateTransparencyProvider = certificateTransparencyProvider;
      AppInformationProvider appInformationProvider = new AppInformationProvider();
      microservicesNetworkingFactory.appInformationProvider = appInformationProvider;
      retrofitApiClient.microservicesNetworkingFactory = microservicesNetworkingFactory;
      retrofitApiClient.monolithRetrofitFactory = createMonolithRetrofitFactory();
      return retrofitApiClient;
    }

    /**
     * Injects only the dimension converter, after an explicit null check.
     */
    @Override
    public final void injectNutritionHistoryItemView(NutritionHistoryItemView nutritionHistoryItemView) {
      DimensionConverter dimensionConverter = applicationComponent.getDimensionConverter();
      if (dimensionConverter == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      nutritionHistoryItemView.dimensionConverter = dimensionConverter;
    }

    /**
     * The accent color is stored first. The presenter then gets a navigator, user details, a club
     * repository, the primary color and club features. A null primary color throws before the
     * presenter is attached, leaving the view with its accent color only.
     */
    @Override
    public final void injectAccountClubView(AccountClubView accountClubView) {
      AccentColor accentColor = applicationComponent.getAccentColor();
      if (accentColor == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      accountClubView.accentColor = accentColor;
      AccountClubViewPresenter accountClubViewPresenter = new AccountClubViewPresenter();
      accountClubViewPresenter.navigator = createNavigator();
      accountClubViewPresenter.userDetails = createUserDetails();
      accountClubViewPresenter.clubRepository = getClubRepository();
      PrimaryColor primaryColor = applicationComponent.getPrimaryColor();
      if (primaryColor == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      accountClubViewPresenter.primaryColor = primaryColor;
      accountClubViewPresenter.clubFeatures = provideClubFeatures();
      accountClubView.presenter = accountClubViewPresenter;
      accountClubView.imageLoader = createImageLoader();
      accountClubView.userDetails = createUserDetails();
    }

    /**
     * Injects an ActivityAudioPlayer, whose creation needs the resource retriever, the asset
     * manager and the activity.
     */
    @Override
    public final void injectActivityPlayerCountdown(ActivityPlayerCountdown activityPlayerCountdown) {
      activityPlayerCountdown.audioPlayer = createActivityAudioPlayer();
    }

    /**
     * Stores the accent color on the diary day header after an explicit null check.
     */
    @Override
    public final void injectDiaryDayHeaderViewHolder(DiaryDayHeaderDelegateAdapter.ViewHolder viewHolder) {
      AccentColor accentColor = applicationComponent.getAccentColor();
      if (accentColor == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      viewHolder.accentColor = accentColor;
    }

    /**
     * Builds a social update requester from an ApiClient plus two response parsers and two mappers
     * for updates and compact users. The only application-component value involved is the
     * ApiClient's resource retriever.
     */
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

    /**
     * Requires a non-null primary color before the image loader is assigned. A null color throws
     * and leaves the adapter unchanged.
     */
    @Override
    public final void injectDiaryDayVideoWorkoutAdapter(DiaryDayVideoWorkoutDelegateAdapter diaryDayVideoWorkoutDelegateAdapter) {
      PrimaryColor primaryColor = applicationComponent.getPrimaryColor();
      if (primaryColor == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      diaryDayVideoWorkoutDelegateAdapter.imageLoader = createImageLoader();
      createActivityDefinitionRepository();
    }

    /**
     * Stores the primary color on the toggle option after an explicit null check.
     */
    @Override
    public final void injectToggleOption(BrandAwareToggleOption brandAwareToggleOption) {
      PrimaryColor primaryColor = applicationComponent.getPrimaryColor();
      if (primaryColor == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      brandAwareToggleOption.primaryColor = primaryColor;
    }

    /**
     * The disconnect card gets club features, a presenter, an image loader and a DialogFactory.
     * The presenter's disconnect interactor combines a coach client repository, a
     * ClubMemberCoachesRequester with its own CoachApiClient, and a data mapper. The interactor
     * and the presenter hold different CoachClientRepository objects.
     */
    @Override
    public final void injectDisconnectClientCard(DisconnectClientCard disconnectClientCard) {
      AccentColor accentColor = applicationComponent.getAccentColor();
      if (accentColor == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      disconnectClientCard.accentColor = accentColor;
      disconnectClientCard.clubFeatures = provideClubFeatures();
      DisconnectClientCardPresenter disconnectClientCardPresenter = new DisconnectClientCardPresenter();
      disconnectClientCardPresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(viewModule);
      ResourceRetriever resourceRetriever = applicationComponent.getResourceRetriever();
      if (resourceRetriever == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      disconnectClientCardPresenter.resourceRetriever = resourceRetriever;
      disconnectClientCardPresenter.userDetails = createUserDetails();
      // The presenter's NetworkDetector uses the application context. A null application context
      // throws after the resource retriever and user details are set, but before the presenter
      // reaches the card.
      disconnectClientCardPresenter.networkDetector = createNetworkDetector();
      CoachClientDisconnectInteractor coachClientDisconnectInteractor = new CoachClientDisconnectInteractor();
      coachClientDisconnectInteractor.coachClientRepository = getCoachClientRepository();
      ClubMemberCoachesRequester clubMemberCoachesRequester = new ClubMemberCoachesRequester();
      clubMemberCoachesRequester.coachApiClient = getCoachApiClient();
      coachClientDisconnectInteractor.clubMemberCoachesRequester = clubMemberCoachesRequester;
      CoachClientDataMapper coachClientDataMapper = new CoachClientDataMapper();
      coachClientDataMapper.coachClientMapper = new CoachClientMapper();
      coachClientDisconnectInteractor.coachClientDataMapper = coachClientDataMapper;
      disconnectClientCardPresenter.coachClientDisconnectInteractor = coachClientDisconnectInteractor;
      disconnectClientCardPresenter.coachClientRepository = getCoachClientRepository();
      disconnectClientCard.presenter = disconnectClientCardPresenter;
      disconnectClientCard.imageLoader = createImageLoader();
      disconnectClientCard.dialogFactory = getDialogFactory();
    }

    /**
     * Builds the shared base presenter for stream items. The like and likers interactors each
     * build their own MessageRequester and SocialUpdateRequester, so every call creates two of
     * each. UserDetails per call: navigator 12, two message requesters 4 each, likers 1, presenter
     * 1, analytics 5, for 27 in total.
     */
    public final StreamItemBasePresenter createStreamItemBasePresenter() {
      StreamItemBasePresenter streamItemBasePresenter = new StreamItemBasePresenter();
      streamItemBasePresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(viewModule);
      streamItemBasePresenter.navigator = createNavigator();
      StreamItemLikeInteractor streamItemLikeInteractor = new StreamItemLikeInteractor();
      // createMessageRequester includes a RetrofitApiClient as well as an ApiClient, so each
      // message requester adds three credential-related UserDetails beyond its own.
      streamItemLikeInteractor.messageRequester = createMessageRequester();
      streamItemLikeInteractor.socialUpdateRequester = createSocialUpdateRequester();
      streamItemBasePresenter.likeInteractor = streamItemLikeInteractor;
      StreamItemLikersInteractor streamItemLikersInteractor = new StreamItemLikersInteractor();
      streamItemLikersInteractor.userDetails = createUserDetails();
      ResourceRetriever resourceRetriever = applicationComponent.getResourceRetriever();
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
      streamItemBasePresenter.blockUserInteractor = new BlockUserInteractor();
      return streamItemBasePresenter;
    }

    /**
     * Wires the achievement card presenter. Its repository uses an AchievementMapper built from
     * instance and definition mappers, alongside a data mapper, the resource retriever, a new
     * AchievementCardBus, a new SyncBus, a navigator and club features.
     */
    @Override
    public final void injectAchievementCard(AchievementCard achievementCard) {
      AccentColor accentColor = applicationComponent.getAccentColor();
      if (accentColor == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      achievementCard.accentColor = accentColor;
      AchievementCardPresenter achievementCardPresenter = new AchievementCardPresenter();
      achievementCardPresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(viewModule);
      AchievementRepository achievementRepository = new AchievementRepository();
      AchievementMapper achievementMapper = new AchievementMapper();
      AchievementInstanceMapper achievementInstanceMapper = new AchievementInstanceMapper();
      achievementMapper.achievementInstanceMapper = achievementInstanceMapper;
      AchievementDefinitionMapper achievementDefinitionMapper = new AchievementDefinitionMapper();
      achievementMapper.achievementDefinitionMapper = achievementDefinitionMapper;
      // The mapper gets both sub-mappers before it is attached, so the repository never holds a
      // mapper missing either part.
      achievementRepository.achievementMapper = achievementMapper;
      achievementCardPresenter.achievementRepository = achievementRepository;
      achievementCardPresenter.achievementDataMapper = new AchievementDataMapper();
      ResourceRetriever resourceRetriever = applicationComponent.getResourceRetriever();
      if (resourceRetriever == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      achievementCardPresenter.resourceRetriever = resourceRetriever;
      achievementCardPresenter.achievementCardBus = new AchievementCardBus();
      achievementCardPresenter.syncBus = new SyncBus();
      achievementCardPresenter.navigator = createNavigator();
      achievementCardPresenter.clubFeatures = provideClubFeatures();
      achievementCard.presenter = achievementCardPresenter;
    }

    /**
     * The list holder's value-unit formatter brings its own BodyMetricUnitSystemConverter, which
     * creates two UserDetails.
     */
    @Override
    public final void injectProgressDetailViewHolder(ProgressDetailListItemDelegateAdapter.ViewHolder viewHolder) {
      DateFormatter dateFormatter = new DateFormatter();
      viewHolder.dateFormatter = dateFormatter;
      viewHolder.valueUnitFormatter = bodyMetricValueUnitFormatter();
    }

    /**
     * Stores the primary color on the connection list holder after an explicit null check.
     */
    @Override
    public final void injectConnectionListItemViewHolder(ConnectionListItemViewHolder connectionListItemViewHolder) {
      PrimaryColor primaryColor = applicationComponent.getPrimaryColor();
      if (primaryColor == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      connectionListItemViewHolder.primaryColor = primaryColor;
    }

    /**
     * Combines user details, a new WeightConverter and a new ActivityDurationCalculator. It reads
     * nothing from the application component directly, so only createUserDetails can make it
     * throw.
     */
    public final ActivityCalorieCalculator createActivityCalorieCalculator() {
      ActivityCalorieCalculator activityCalorieCalculator = new ActivityCalorieCalculator();
      activityCalorieCalculator.userDetails = createUserDetails();
      WeightConverter weightConverter = new WeightConverter();
      activityCalorieCalculator.weightConverter = weightConverter;
      ActivityDurationCalculator activityDurationCalculator = new ActivityDurationCalculator();
      activityCalorieCalculator.activityDurationCalculator = activityDurationCalculator;
      return activityCalorieCalculator;
    }

    /**
     * Builds an ActivityFactory from an activity definition repository, an activity repository,
     * three unit settings, user details, a calorie calculator and a duration calculator, then
     * wraps it with user details and the resource retriever. Each call creates four UserDetails.
     * Two duration calculators exist per call: one in the factory, one inside the calorie
     * calculator.
     */
    public final TrainingSettingsDisplayDensityInteractor createTrainingSettingsDisplayDensityInteractor() {
      TrainingSettingsDisplayDensityInteractor trainingSettingsDisplayDensityInteractor = new TrainingSettingsDisplayDensityInteractor();
      ActivityFactory activityFactory = new ActivityFactory();
      activityFactory.activityDefinitionRepository = createActivityDefinitionRepository();
      activityFactory.activityRepository = createActivityRepository();
      // The units are read velocity, then distance, then weight. The first null among them throws,
      // and no interactor is returned.
      VelocityUnit velocityUnit = applicationComponent.getVelocityUnit();
      if (velocityUnit == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      activityFactory.velocityUnit = velocityUnit;
      DistanceUnit distanceUnit = applicationComponent.getDistanceUnit();
      if (distanceUnit == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      activityFactory.distanceUnit = distanceUnit;
      WeightUnit weightUnit = applicationComponent.getWeightUnit();
      if (weightUnit == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      activityFactory.weightUnit = weightUnit;
      activityFactory.userDetails = createUserDetails();
      activityFactory.activityCalorieCalculator = createActivityCalorieCalculator();
      ActivityDurationCalculator activityDurationCalculator = new ActivityDurationCalculator();
      activityFactory.activityDurationCalculator = activityDurationCalculator;
      trainingSettingsDisplayDensityInteractor.activityFactory = activityFactory;
      trainingSettingsDisplayDensityInteractor.userDetails = createUserDetails();
      ResourceRetriever resourceRetriever = applicationComponent.getResourceRetriever();
      if (resourceRetriever == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      trainingSettingsDisplayDensityInteractor.resourceRetriever = resourceRetriever;
      return trainingSettingsDisplayDensityInteractor;
    }

    /**
     * The bottom-bar presenter gets the lifecycle, the resource retriever, a coach navigator and
     * user details. The dimension converter must also be non-null, or injection stops before the
     * presenter is attached.
     */
    @Override
    public final void injectCoachSelectedClientBottomBar(CoachSelectedClientBottomBar coachSelectedClientBottomBar) {
      CoachSelectedClientBottomBarPresenter coachSelectedClientBottomBarPresenter = new CoachSelectedClientBottomBarPresenter();
      coachSelectedClientBottomBarPresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(viewModule);
      DimensionConverter dimensionConverter = applicationComponent.getDimensionConverter();
      if (dimensionConverter == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      ResourceRetriever resourceRetriever = applicationComponent.getResourceRetriever();
      if (resourceRetriever == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      coachSelectedClientBottomBarPresenter.resourceRetriever = resourceRetriever;
      createImageLoader();
      FitnessLibraryNavigationModule fitnessLibraryNavigationModule = this.fitnessLibraryNavigationModule;
      Navigator navigator = createNavigator();
      // The Navigator built just above is passed with the navigation module to the coach-navigator
      // provider. The same object is then stored as the presenter's navigator.
      FitnessLibraryNavigationModule_ProvideCoachNavigatorFactory.provideCoachNavigator(fitnessLibraryNavigationModule, navigator);
      coachSelectedClientBottomBarPresenter.navigator = navigator;
      coachSelectedClientBottomBarPresenter.userDetails = createUserDetails();
      coachSelectedClientBottomBar.presenter = coachSelectedClientBottomBarPresenter;
    }

    /**
     * Injects the accent color and then the dimension converter. A null converter leaves the
     * dialog with its color only.
     */
    @Override
    public final void injectBaseDialog(BrandAwareBaseDialog brandAwareBaseDialog) {
      AccentColor accentColor = applicationComponent.getAccentColor();
      if (accentColor == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      brandAwareBaseDialog.accentColor = accentColor;
      DimensionConverter dimensionConverter = applicationComponent.getDimensionConverter();
      if (dimensionConverter == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      brandAwareBaseDialog.dimensionConverter = dimensionConverter;
    }

    @Override
    public final void injectHabitIntroductionDialog(HabitIntroductionDialog habitIntroductionDialog) {
      AccentColor accentColor = applicationComponent.getAccentColor();
      if (accentColor == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
    }

    /**
     * Builds a repository whose ActivityDefinitionMapper carries one UserDetails. Several
     * interactors and mappers in this class call it and get independent repositories.
     */
    public final ActivityDefinitionRepository createActivityDefinitionRepository() {
      ActivityDefinitionRepository activityDefinitionRepository = new ActivityDefinitionRepository();
      ActivityDefinitionMapper activityDefinitionMapper = new ActivityDefinitionMapper();
      activityDefinitionMapper.userDetails = createUserDetails();
      activityDefinitionRepository.activityDefinitionMapper = activityDefinitionMapper;
      return activityDefinitionRepository;
    }

    /**
     * Builds an audio player. Its AudioPreferences receive the resource retriever, and the player
     * itself gets the asset manager, the resource retriever a second time, the activity and a
     * duration formatter. The retriever is fetched and checked twice, once per holder.
     */
    public final ActivityAudioPlayer createActivityAudioPlayer() {
      ActivityAudioPlayer activityAudioPlayer = new ActivityAudioPlayer();
      AudioPreferences audioPreferences = new AudioPreferences();
      ResourceRetriever preferencesResourceRetriever = applicationComponent.getResourceRetriever();
      if (preferencesResourceRetriever == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      audioPreferences.resourceRetriever = preferencesResourceRetriever;
      activityAudioPlayer.audioPreferences = audioPreferences;
      AssetManager assetManager = applicationComponent.getAssetManager();
      if (assetManager == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      activityAudioPlayer.assetManager = assetManager;
      ResourceRetriever playerResourceRetriever = applicationComponent.getResourceRetriever();
      if (playerResourceRetriever == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      activityAudioPlayer.resourceRetriever = playerResourceRetriever;
      activityAudioPlayer.activity = ViewModule_ProvidesActivityFactory.provideActivity(viewModule);
      activityAudioPlayer.durationFormatter = createDurationFormatter();
      return activityAudioPlayer;
    }

        /**
         * Sets a new ActivityCalendarPageBus, club features and the default context, then the
         * accent color last. A null accent leaves the other three fields set.
         */
        @Override
        public final void injectActivityCalendarDayViewHolder(ActivityCalendarDayViewHolder activityCalendarDayViewHolder) {
            activityCalendarDayViewHolder.activityCalendarPageBus = new ActivityCalendarPageBus();
            activityCalendarDayViewHolder.clubFeatures = provideClubFeatures();
            createUserDetails();
            Context context = applicationComponent.getDefaultContext();
            Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
            activityCalendarDayViewHolder.context = context;
            AccentColor accentColor = applicationComponent.getAccentColor();
            Objects.requireNonNull(accentColor, "Cannot return null from a non-@Nullable component method");
            activityCalendarDayViewHolder.accentColor = accentColor;
        }

        /**
         * The presenter loads the activity's history through an ActivityHistoryInteractor with its
         * own ActivityRepository. It navigates with the lightweight NavigatorActivityUI rather
         * than the full Navigator. The primary color check runs last, so a null color leaves
         * presenter, user details and duration formatter set.
         */
        @Override
        public final void injectActivityDetailHistoryView(ActivityDetailHistoryView activityDetailHistoryView) {
            ActivityDetailHistoryPresenter activityDetailHistoryPresenter = new ActivityDetailHistoryPresenter();
            activityDetailHistoryPresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(viewModule);
            ActivityHistoryInteractor activityHistoryInteractor = new ActivityHistoryInteractor();
            activityHistoryInteractor.activityRepository = createActivityRepository();
            activityHistoryInteractor.userDetails = createUserDetails();
            activityDetailHistoryPresenter.activityHistoryInteractor = activityHistoryInteractor;
            activityDetailHistoryPresenter.navigatorActivityUI = createNavigatorActivityUI();
            activityDetailHistoryView.presenter = activityDetailHistoryPresenter;
            activityDetailHistoryView.userDetails = createUserDetails();
            activityDetailHistoryView.durationFormatter = createDurationFormatter();
            PrimaryColor primaryColor = applicationComponent.getPrimaryColor();
            Objects.requireNonNull(primaryColor, "Cannot return null from a non-@Nullable component method");
            activityDetailHistoryView.primaryColor = primaryColor;
        }

        /**
         * Stores the accent color on the edit text after a null check.
         */
        @Override
        public final void injectBrandAwareEditText(BrandAwareEditText brandAwareEditText) {
            AccentColor accentColor = applicationComponent.getAccentColor();
            Objects.requireNonNull(accentColor, "Cannot return null from a non-@Nullable component method");
            brandAwareEditText.accentColor = accentColor;
        }

        /**
         * Stores the accent color on the FAB menu after a null check.
         */
        @Override
        public final void injectBrandAwareFabMenu(BrandAwareFabMenu brandAwareFabMenu) {
            AccentColor accentColor = applicationComponent.getAccentColor();
            Objects.requireNonNull(accentColor, "Cannot return null from a non-@Nullable component method");
            brandAwareFabMenu.accentColor = accentColor;
        }

        /**
         * Stores the accent color on the raised button after a null check.
         */
        @Override
        public final void injectBrandAwareRaisedButton(BrandAwareRaisedButton brandAwareRaisedButton) {
            AccentColor accentColor = applicationComponent.getAccentColor();
            Objects.requireNonNull(accentColor, "Cannot return null from a non-@Nullable component method");
            brandAwareRaisedButton.accentColor = accentColor;
        }

        /**
         * Injects the primary color, then the resource retriever. A null retriever leaves the tab
         * layout colored but without a retriever.
         */
        @Override
        public final void injectBrandAwareTabLayout(BrandAwareTabLayout brandAwareTabLayout) {
            PrimaryColor primaryColor = applicationComponent.getPrimaryColor();
            Objects.requireNonNull(primaryColor, "Cannot return null from a non-@Nullable component method");
            brandAwareTabLayout.primaryColor = primaryColor;
            ResourceRetriever resourceRetriever = applicationComponent.getResourceRetriever();
            Objects.requireNonNull(resourceRetriever, "Cannot return null from a non-@Nullable component method");
            brandAwareTabLayout.resourceRetriever = resourceRetriever;
        }

        /**
         * Injects an image loader, a full Navigator (12 UserDetails) and one more UserDetails into
         * the leaderboard user holder.
         */
        @Override
        public final void injectChallengeLeaderboardUserItemViewHolder(ChallengeLeaderboardUserItemViewHolder challengeLeaderboardUserItemViewHolder) {
            challengeLeaderboardUserItemViewHolder.imageLoader = createImageLoader();
            challengeLeaderboardUserItemViewHolder.navigator = createNavigator();
            challengeLeaderboardUserItemViewHolder.userDetails = createUserDetails();
        }

        /**
         * The image loader is set before the accent check. A null accent color throws before the
         * duration formatter is stored.
         */
        @Override
        public final void injectChallengeViewHolder(ChallengeViewHolder challengeViewHolder) {
            challengeViewHolder.imageLoader = createImageLoader();
            Objects.requireNonNull(applicationComponent.getAccentColor(), "Cannot return null from a non-@Nullable component method");
            challengeViewHolder.durationFormatter = createDurationFormatter();
        }

        /**
         * The contact presenter combines a navigator, user details, an external action handler and
         * club features. The card adds the presenter, an image loader and a DialogFactory after
         * its accent color.
         */
        @Override
        public final void injectClubContactCard(ClubContactCard clubContactCard) {
            AccentColor accentColor = applicationComponent.getAccentColor();
            Objects.requireNonNull(accentColor, "Cannot return null from a non-@Nullable component method");
            clubContactCard.accentColor = accentColor;
            ClubContactItemPresenter clubContactItemPresenter = new ClubContactItemPresenter();
            clubContactItemPresenter.navigator = createNavigator();
            clubContactItemPresenter.userDetails = createUserDetails();
            clubContactItemPresenter.externalActionHandler = createExternalActionHandler();
            clubContactItemPresenter.clubFeatures = provideClubFeatures();
            clubContactCard.presenter = clubContactItemPresenter;
            clubContactCard.imageLoader = createImageLoader();
            clubContactCard.dialogFactory = getDialogFactory();
        }

        @Override
        public final void injectContentBaseWidget(ContentBaseWidget contentBaseWidget) {
            AccentColor accentColor = applicationComponent.getAccentColor();
            Objects.requireNonNull(accentColor, "Cannot return null from a non-@Nullable component method");
            contentBaseWidget.accentColor = accentColor;
        }

        /**
         * Wires the devices widget. Its presenter's model joins a device overview model holding
         * nine device wrappers and a bond interactor with a Google Fit model. The Google Fit model
         * has its own club features, user details, resource retriever and a PermissionChecker. The
         * bond interactor builds further Onyx and Onyx SE objects internally, separate from the
         * nine wrappers listed here.
         */
        @Override
        public final void injectDevicesConnectionsWidget(DevicesConnectionsWidget devicesConnectionsWidget) {
            AccentColor accentColor = applicationComponent.getAccentColor();
            Objects.requireNonNull(accentColor, "Cannot return null from a non-@Nullable component method");
            devicesConnectionsWidget.accentColor = accentColor;
            DevicesConnectionsWidgetPresenter devicesConnectionsWidgetPresenter = new DevicesConnectionsWidgetPresenter();
            devicesConnectionsWidgetPresenter.navigator = createNavigator();
            ConnectionOverviewModel connectionOverviewModel = new ConnectionOverviewModel();
            ConnectionDeviceOverviewModel connectionDeviceOverviewModel = new ConnectionDeviceOverviewModel();
            createUserDetails();
            connectionDeviceOverviewModel.neoHealthOnyx = createNeoHealthOnyx();
            connectionDeviceOverviewModel.neoHealthOnyxSe = createNeoHealthOnyxSe();
            connectionDeviceOverviewModel.neoHealthGo = createNeoHealthGo();
            connectionDeviceOverviewModel.neoHealthBeat = createNeoHealthBeat();
            connectionDeviceOverviewModel.neoHealthPulse = createNeoHealthPulse();
            connectionDeviceOverviewModel.polarDevice = createPolarDevice();
            connectionDeviceOverviewModel.garminDevice = createGarminDevice();
            connectionDeviceOverviewModel.myzoneDevice = createMyzoneDevice();
            connectionDeviceOverviewModel.otherOpenBluetoothDevice = createOtherOpenBluetoothDevice();
            provideClubFeatures();
            connectionDeviceOverviewModel.bluetoothDeviceBondInteractor = createBluetoothDeviceBondInteractor();
            // Requires the default context before the device model is attached. A null context
            // throws here, leaving the widget with its accent color but no presenter.
            Objects.requireNonNull(applicationComponent.getDefaultContext(), "Cannot return null from a non-@Nullable component method");
            connectionOverviewModel.connectionDeviceOverviewModel = connectionDeviceOverviewModel;
            GoogleFitConnectionOverviewModel googleFitConnectionOverviewModel = new GoogleFitConnectionOverviewModel();
            GoogleFit googleFit = new GoogleFit();
            googleFit.clubFeatures = provideClubFeatures();
            googleFit.userDetails = createUserDetails();
            ResourceRetriever resourceRetriever = applicationComponent.getResourceRetriever();
            Objects.requireNonNull(resourceRetriever, "Cannot return null from a non-@Nullable component method");
            googleFit.resourceRetriever = resourceRetriever;
            // The permission checker uses the application context rather than the screen's
            // context.
            PermissionChecker permissionChecker = new PermissionChecker();
            Context applicationContext = applicationComponent.getApplicationContext();
            Objects.requireNonNull(applicationContext, "Cannot return null from a non-@Nullable component method");
            permissionChecker.context = applicationContext;
            googleFit.permissionChecker = permissionChecker;
            googleFitConnectionOverviewModel.googleFit = googleFit;
            connectionOverviewModel.googleFitConnectionOverviewModel = googleFitConnectionOverviewModel;
            devicesConnectionsWidgetPresenter.model = connectionOverviewModel;
            devicesConnectionsWidgetPresenter.userDetails = createUserDetails();
            devicesConnectionsWidget.presenter = devicesConnectionsWidgetPresenter;
            devicesConnectionsWidget.dialogFactory = getDialogFactory();
        }

        /**
         * Injects user details and an image loader; no brand color is read.
         */
        @Override
        public final void injectFitzonePromotionView(FitzonePromotionView fitzonePromotionView) {
            fitzonePromotionView.userDetails = createUserDetails();
            fitzonePromotionView.imageLoader = createImageLoader();
        }

        @Override
        public final void injectHabitCompletedDialog(HabitCompletedDialog habitCompletedDialog) {
            Objects.requireNonNull(applicationComponent.getAccentColor(), "Cannot return null from a non-@Nullable component method");
        }

        /**
         * The products presenter combines a credit requester, user details, a deeplink handler and
         * a credit mapper. The deeplink handler alone builds 39 UserDetails: navigator 12, food
         * app navigator 19, external action handler 5, and 1 each for club features, its own user
         * details and the club repository.
         */
        @Override
        public final void injectHomeMeProductsCard(HomeMeProductsCard homeMeProductsCard) {
            AccentColor accentColor = applicationComponent.getAccentColor();
            Objects.requireNonNull(accentColor, "Cannot return null from a non-@Nullable component method");
            homeMeProductsCard.accentColor = accentColor;
            HomeMeProductsCardPresenter homeMeProductsCardPresenter = new HomeMeProductsCardPresenter();
            homeMeProductsCardPresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(viewModule);
            homeMeProductsCardPresenter.clubMemberCreditApiRequester = getClubMemberCreditApiRequester();
            homeMeProductsCardPresenter.userDetails = createUserDetails();
            getCoachClientRepository();
            provideClubFeatures();
            homeMeProductsCardPresenter.deeplinkHandler = getDeeplinkHandler();
            homeMeProductsCardPresenter.clubMemberCreditMapper = new ClubMemberCreditMapper();
            homeMeProductsCard.presenter = homeMeProductsCardPresenter;
            homeMeProductsCard.userDetails = createUserDetails();
            homeMeProductsCard.clubFeatures = provideClubFeatures();
        }

        /**
         * Injects the accent color, the dimension converter and an Onyx SE controller. The
         * controller has its own NeoHealthOnyxSe wrapper and measurement bus.
         */
        @Override
        public final void injectOnyxSeDeviceScannerDialog(OnyxSeDeviceScannerDialog onyxSeDeviceScannerDialog) {
            AccentColor accentColor = applicationComponent.getAccentColor();
            Objects.requireNonNull(accentColor, "Cannot return null from a non-@Nullable component method");
            onyxSeDeviceScannerDialog.accentColor = accentColor;
            DimensionConverter dimensionConverter = applicationComponent.getDimensionConverter();
            Objects.requireNonNull(dimensionConverter, "Cannot return null from a non-@Nullable component method");
            onyxSeDeviceScannerDialog.dimensionConverter = dimensionConverter;
            onyxSeDeviceScannerDialog.neoHealthOnyxSeController = createNeoHealthOnyxSeController();
            PermissionRequester permissionRequester = new PermissionRequester();
            permissionRequester.activity = ViewModule_ProvidesActivityFactory.provideActivity(viewModule);
        }

        /**
         * Injects three brand colors around the other fields: accent first, then navigator, user
         * details and club features, then primary and primary dark. A null primary or primary dark
         * color leaves the card with its accent color, navigator, user details and club features
         * already set.
         */
        @Override
        public final void injectProPromotionCard(ProPromotionCard proPromotionCard) {
            AccentColor accentColor = applicationComponent.getAccentColor();
            Objects.requireNonNull(accentColor, "Cannot return null from a non-@Nullable component method");
            proPromotionCard.accentColor = accentColor;
            proPromotionCard.navigator = createNavigator();
            proPromotionCard.userDetails = createUserDetails();
            proPromotionCard.clubFeatures = provideClubFeatures();
            PrimaryColor primaryColor = applicationComponent.getPrimaryColor();
            Objects.requireNonNull(primaryColor, "Cannot return null from a non-@Nullable component method");
            proPromotionCard.primaryColor = primaryColor;
            PrimaryDarkColor primaryDarkColor = applicationComponent.getPrimaryDarkColor();
            Objects.requireNonNull(primaryDarkColor, "Cannot return null from a non-@Nullable component method");
            proPromotionCard.primaryDarkColor = primaryDarkColor;
        }

        /**
         * Injects the accent color, the soft-keyboard controller and the lifecycle in that order.
         * A null controller leaves only the color set.
         */
        @Override
        public final void injectStrengthSetRowView(StrengthSetRowView strengthSetRowView) {
            AccentColor accentColor = applicationComponent.getAccentColor();
            Objects.requireNonNull(accentColor, "Cannot return null from a non-@Nullable component method");
            strengthSetRowView.accentColor = accentColor;
            SoftKeyboardController softKeyboardController = applicationComponent.getSoftKeyboardController();
            Objects.requireNonNull(softKeyboardController, "Cannot return null from a non-@Nullable component method");
            strengthSetRowView.softKeyboardController = softKeyboardController;
            strengthSetRowView.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(viewModule);
        }

        /**
         * Injects the resource retriever first and the accent color last. A null accent color
         * leaves the holder with a retriever but no color.
         */
        @Override
        public final void injectTouchWorkoutDetailHeaderItemViewHolder(TouchWorkoutDetailHeaderItemViewHolder touchWorkoutDetailHeaderItemViewHolder) {
            ResourceRetriever resourceRetriever = applicationComponent.getResourceRetriever();
            Objects.requireNonNull(resourceRetriever, "Cannot return null from a non-@Nullable component method");
            touchWorkoutDetailHeaderItemViewHolder.resourceRetriever = resourceRetriever;
            ViewModule_ProvidesAppCompatActivityFactory.provideAppCompatActivity(viewModule);
            AccentColor accentColor = applicationComponent.getAccentColor();
            Objects.requireNonNull(accentColor, "Cannot return null from a non-@Nullable component method");
            touchWorkoutDetailHeaderItemViewHolder.accentColor = accentColor;
        }

        /**
         * Injects only club features into the training details button holder.
         */
        @Override
        public final void injectTrainingDetailsButtonViewHolder(TrainingDetailsButtonDelegateAdapter.ViewHolder viewHolder) {
            viewHolder.clubFeatures = provideClubFeatures();
        }

        /**
         * The height dialog gets the accent color and its own UserDetails.
         */
        @Override
        public final void injectUserHeightDialogFragment(UserHeightDialogFragment userHeightDialogFragment) {
            AccentColor accentColor = applicationComponent.getAccentColor();
            Objects.requireNonNull(accentColor, "Cannot return null from a non-@Nullable component method");
            userHeightDialogFragment.accentColor = accentColor;
            userHeightDialogFragment.userDetails = createUserDetails();
        }

        /**
         * The weight dialog gets the accent color, its own UserDetails and a new WeightConverter.
         * That converter is a separate object from the one inside the UserDetails.
         */
        @Override
        public final void injectUserWeightDialogFragment(UserWeightDialogFragment userWeightDialogFragment) {
            AccentColor accentColor = applicationComponent.getAccentColor();
            Objects.requireNonNull(accentColor, "Cannot return null from a non-@Nullable component method");
            userWeightDialogFragment.accentColor = accentColor;
            userWeightDialogFragment.userDetails = createUserDetails();
            userWeightDialogFragment.weightConverter = new WeightConverter();
        }

        /**
         * A new WorkoutEditorBus is set, then the accent color. The dimension converter must also
         * be non-null, or the method throws after both fields are set.
         */
        @Override
        public final void injectWorkoutEditorDayItemViewHolder(WorkoutEditorDayItemViewHolder workoutEditorDayItemViewHolder) {
            workoutEditorDayItemViewHolder.workoutEditorBus = new WorkoutEditorBus();
            AccentColor accentColor = applicationComponent.getAccentColor();
            Objects.requireNonNull(accentColor, "Cannot return null from a non-@Nullable component method");
            workoutEditorDayItemViewHolder.accentColor = accentColor;
            Objects.requireNonNull(applicationComponent.getDimensionConverter(), "Cannot return null from a non-@Nullable component method");
        }

        /**
         * Reads velocity, distance and weight units in that order; the first null among them
         * throws and no mapper is returned. The activity repositories, plan definition mappers,
         * activity data mappers and habit activity mappers in this class all get their
         * ActivityMapper from here.
         */
        public final ActivityMapper createActivityMapper() {
            ActivityMapper activityMapper = new ActivityMapper();
            VelocityUnit velocityUnit = applicationComponent.getVelocityUnit();
            Objects.requireNonNull(velocityUnit, "Cannot return null from a non-@Nullable component method");
            activityMapper.velocityUnit = velocityUnit;
            DistanceUnit distanceUnit = applicationComponent.getDistanceUnit();
            Objects.requireNonNull(distanceUnit, "Cannot return null from a non-@Nullable component method");
            activityMapper.distanceUnit = distanceUnit;
            WeightUnit weightUnit = applicationComponent.getWeightUnit();
            Objects.requireNonNull(weightUnit, "Cannot return null from a non-@Nullable component method");
            activityMapper.weightUnit = weightUnit;
            return activityMapper;
        }

        /**
         * Wraps a new ActivityMapper in a new repository; each caller therefore depends on all
         * three unit settings being non-null.
         */
        public final ActivityRepository createActivityRepository() {
            ActivityRepository activityRepository = new ActivityRepository();
            activityRepository.activityMapper = createActivityMapper();
            return activityRepository;
        }

        /**
         * The application context is checked before the constructor runs, because
         * AnalyticsInteractor takes it as a constructor argument. Each call then adds user
         * details, club features and a goal retrieve interactor, five UserDetails in total.
         */
        public final AnalyticsInteractor createAnalyticsInteractor() {
            Context applicationContext = applicationComponent.getApplicationContext();
            Objects.requireNonNull(applicationContext, "Cannot return null from a non-@Nullable component method");
            AnalyticsInteractor analyticsInteractor = new AnalyticsInteractor(applicationContext);
            analyticsInteractor.userDetails = createUserDetails();
            analyticsInteractor.clubFeatures = provideClubFeatures();
            analyticsInteractor.goalRetrieveInteractor = createGoalRetrieveInteractor();
            return analyticsInteractor;
        }

        /**
         * The credentials provider holds one UserDetails and the default context. Both
         * RetrofitApiClient factories and each MonolithRetrofitFactory get their own provider.
         */
        public final UserCredentialsProvider createUserCredentialsProvider() {
            UserCredentialsProvider userCredentialsProvider = new UserCredentialsProvider();
            userCredentialsProvider.userDetails = createUserDetails();
            Context context = applicationComponent.getDefaultContext();
            Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
            userCredentialsProvider.context = context;
            return userCredentialsProvider;
        }

        /**
         * Builds the bond interactor. Its Onyx controller holds the application context, its own
         * NeoHealthOnyx and a packet factory; the interactor also gets an Onyx SE controller, a Go
         * controller with a command factory, a Pulse controller with no dependencies, analytics
         * and the application context. UserDetails per call: two Onyx wrappers 4, Onyx SE
         * controller 3, analytics 5, for 12.
         */
        public final BluetoothDeviceBondInteractor createBluetoothDeviceBondInteractor() {
            BluetoothDeviceBondInteractor bluetoothDeviceBondInteractor = new BluetoothDeviceBondInteractor();
            NeoHealthOnyxController neoHealthOnyxController = new NeoHealthOnyxController();
            Context applicationContext = applicationComponent.getApplicationContext();
            Objects.requireNonNull(applicationContext, "Cannot return null from a non-@Nullable component method");
            neoHealthOnyxController.context = applicationContext;
            // The controller and its packet factory each receive a different NeoHealthOnyx, one
            // from this line and one from the createNeoHealthOnyx call below.
            neoHealthOnyxController.neoHealthOnyx = createNeoHealthOnyx();
            NeoHealthOnyxUserProfilePacketFactory neoHealthOnyxUserProfilePacketFactory = new NeoHealthOnyxUserProfilePacketFactory();
            // The weight unit system is checked here. A null value throws after the Onyx
            // controller's context and device are set, but before the interactor is complete, so
            // no interactor is returned.
            WeightUnitSystem weightUnitSystem = applicationComponent.getWeightUnitSystem();
            Objects.requireNonNull(weightUnitSystem, "Cannot return null from a non-@Nullable component method");
            neoHealthOnyxUserProfilePacketFactory.weightUnitSystem = weightUnitSystem;
            neoHealthOnyxUserProfilePacketFactory.neoHealthOnyx = createNeoHealthOnyx();
            neoHealthOnyxController.userProfilePacketFactory = neoHealthOnyxUserProfilePacketFactory;
            neoHealthOnyxController.measurementBus = new NeoHealthOnyxMeasurementBus();
            bluetoothDeviceBondInteractor.neoHealthOnyxController = neoHealthOnyxController;
            bluetoothDeviceBondInteractor.neoHealthOnyxSeController = createNeoHealthOnyxSeController();
            NeoHealthGoController neoHealthGoController = new NeoHealthGoController();
            NeoHealthGoCommandFactory neoHealthGoCommandFactory = new NeoHealthGoCommandFactory();
            Context context = applicationComponent.getDefaultContext();
            Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
            neoHealthGoCommandFactory.context = context;
            neoHealthGoController.commandFactory = neoHealthGoCommandFactory;
            bluetoothDeviceBondInteractor.neoHealthGoController = neoHealthGoController;
            bluetoothDeviceBondInteractor.neoHealthPulseController = new NeoHealthPulseController();
            bluetoothDeviceBondInteractor.analyticsInteractor = createAnalyticsInteractor();
            Context applicationContext2 = applicationComponent.getApplicationContext();
            Objects.requireNonNull(applicationContext2, "Cannot return null from a non-@Nullable component method");
            bluetoothDeviceBondInteractor.context = applicationContext2;
            return bluetoothDeviceBondInteractor;
        }

        /**
         * Builds the heart-rate interactor with seven device wrappers, an open Bluetooth
         * heart-rate controller and a NeoHealth Go heart-rate controller. That controller gets its
         * own NeoHealthGo, so the interactor's neoHealthGo and the controller's are different
         * objects. Each call creates 16 UserDetails, two per wrapper.
         */
        public final BluetoothDeviceHeartRateInteractor createBluetoothDeviceHeartRateInteractor() {
            BluetoothDeviceHeartRateInteractor bluetoothDeviceHeartRateInteractor = new BluetoothDeviceHeartRateInteractor();
            bluetoothDeviceHeartRateInteractor.neoHealthGo = createNeoHealthGo();
            bluetoothDeviceHeartRateInteractor.neoHealthPulse = createNeoHealthPulse();
            bluetoothDeviceHeartRateInteractor.neoHealthBeat = createNeoHealthBeat();
            bluetoothDeviceHeartRateInteractor.polarDevice = createPolarDevice();
            bluetoothDeviceHeartRateInteractor.garminDevice = createGarminDevice();
            bluetoothDeviceHeartRateInteractor.myzoneDevice = createMyzoneDevice();
            bluetoothDeviceHeartRateInteractor.otherOpenBluetoothDevice = createOtherOpenBluetoothDevice();
            OpenBluetoothHeartRateController openBluetoothHeartRateController = new OpenBluetoothHeartRateController();
            Context applicationContext = applicationComponent.getApplicationContext();
            Objects.requireNonNull(applicationContext, "Cannot return null from a non-@Nullable component method");
            openBluetoothHeartRateController.context = applicationContext;
            bluetoothDeviceHeartRateInteractor.openBluetoothHeartRateController = openBluetoothHeartRateController;
            NeoHealthGoHeartRateController neoHealthGoHeartRateController = new NeoHealthGoHeartRateController();
            neoHealthGoHeartRateController.neoHealthGo = createNeoHealthGo();
            Context applicationContext2 = applicationComponent.getApplicationContext();
            Objects.requireNonNull(applicationContext2, "Cannot return null from a non-@Nullable component method");
            neoHealthGoHeartRateController.context = applicationContext2;
            bluetoothDeviceHeartRateInteractor.goHeartRateController = neoHealthGoHeartRateController;
            return bluetoothDeviceHeartRateInteractor;
        }

        /**
         * Builds a controller with the resource retriever, its own DialogFactory and one
         * UserDetails. The dialog factory reads the accent color and units, so those must be
         * non-null for this controller to be built.
         */
        public final BecomeProController createBecomeProController() {
            BecomeProController becomeProController = new BecomeProController();
            ViewModule_ProvidesActivityFactory.provideActivity(viewModule);
            ResourceRetriever resourceRetriever = applicationComponent.getResourceRetriever();
            Objects.requireNonNull(resourceRetriever, "Cannot return null from a non-@Nullable component method");
            becomeProController.resourceRetriever = resourceRetriever;
            becomeProController.dialogFactory = getDialogFactory();
            becomeProController.userDetails = createUserDetails();
            return becomeProController;
        }

        /**
         * Used across nearly every object graph in this class: each call builds a new UserDetails
         * with the default context, the resource retriever and its own WeightConverter. Instances
         * are never reused, so a presenter and its view hold different UserDetails objects, and
         * anything stored in one object's fields is not seen through the other.
         */
        public final UserDetails createUserDetails() {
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

        /**
         * The repository's CurrentWorkoutPlanMapper needs only the resource retriever. Each call
         * returns an independent repository and mapper.
         */
        public final WorkoutHistoryItemRepository createWorkoutHistoryItemRepository() {
            WorkoutHistoryItemRepository workoutHistoryItemRepository = new WorkoutHistoryItemRepository();
            CurrentWorkoutPlanMapper currentWorkoutPlanMapper = new CurrentWorkoutPlanMapper();
            ResourceRetriever resourceRetriever = applicationComponent.getResourceRetriever();
            Objects.requireNonNull(resourceRetriever, "Cannot return null from a non-@Nullable component method");
            currentWorkoutPlanMapper.resourceRetriever = resourceRetriever;
            workoutHistoryItemRepository.mapper = currentWorkoutPlanMapper;
            return workoutHistoryItemRepository;
        }

        /**
         * Each ApiClient holds the resource retriever and its own ApiErrorHandler. Requesters
         * built from different calls do not share an error handler.
         */
        public final ApiClient createApiClient() {
            ApiClient apiClient = new ApiClient();
            ResourceRetriever resourceRetriever = applicationComponent.getResourceRetriever();
            Objects.requireNonNull(resourceRetriever, "Cannot return null from a non-@Nullable component method");
            apiClient.resourceRetriever = resourceRetriever;
            apiClient.apiErrorHandler = new ApiErrorHandler();
            return apiClient;
        }

        /**
         * Builds a user profile requester from an ApiClient, a profile parser, a UserProfileMapper
         * with its own UserDetails, compact-user parser and mapper, and a second UserDetails.
         */
        public final UserProfileRequester createUserProfileRequester() {
            UserProfileRequester userProfileRequester = new UserProfileRequester();
            userProfileRequester.apiClient = createApiClient();
            userProfileRequester.userProfileApiResponseParser = new UserProfileApiResponseParser();
            UserProfileMapper userProfileMapper = new UserProfileMapper();
            userProfileMapper.userDetails = createUserDetails();
            userProfileRequester.userProfileMapper = userProfileMapper;
            userProfileRequester.userCompactApiResponseParser = new UserCompactApiResponseParser();
            userProfileRequester.userCompactMapper = new UserCompactMapper();
            userProfileRequester.userDetails = createUserDetails();
            return userProfileRequester;
        }

    /**
     * Wraps a new BodyMetricMapper. Through its unit-system converter, each call creates two
     * UserDetails.
     */
    public final BodyMetricRepository bodyMetricRepository() {
      BodyMetricRepository repository = new BodyMetricRepository();
      repository.bodyMetricMapper = bodyMetricMapper();
      return repository;
    }

    /**
     * The mapper's only dependency is a unit-system converter built fresh here.
     */
    public final BodyMetricMapper bodyMetricMapper() {
      BodyMetricMapper mapper = new BodyMetricMapper();
      mapper.unitSystemConverter = bodyMetricUnitSystemConverter();
      return mapper;
    }

    /**
     * The converter joins a weight converter, a distance converter with its own UserDetails, a
     * body metric definition repository and another UserDetails, giving two UserDetails per call.
     */
    public final BodyMetricUnitSystemConverter bodyMetricUnitSystemConverter() {
      BodyMetricUnitSystemConverter converter = new BodyMetricUnitSystemConverter();
      converter.weightConverter = new WeightConverter();
      converter.distanceConverter = createDistanceConverter();
      converter.bodyMetricDefinitionRepository = bodyMetricDefinitionRepository();
      converter.userDetails = createUserDetails();
      return converter;
    }

    /**
     * Needs nothing from the application component, so this helper cannot fail on a null
     * provision.
     */
    public final BodyMetricDefinitionRepository bodyMetricDefinitionRepository() {
      BodyMetricDefinitionRepository repository = new BodyMetricDefinitionRepository();
      repository.bodyMetricDefinitionMapper = new BodyMetricDefinitionMapper();
      return repository;
    }

    /**
     * Pairs a DurationFormatter, which needs the resource retriever, with a new unit-system
     * converter. The progress card, detail holders and body composition card each call it and get
     * their own formatter.
     */
    public final BodyMetricValueUnitFormatter bodyMetricValueUnitFormatter() {
      BodyMetricValueUnitFormatter formatter = new BodyMetricValueUnitFormatter();
      formatter.durationFormatter = createDurationFormatter();
      formatter.bodyMetricUnitSystemConverter = bodyMetricUnitSystemConverter();
      return formatter;
    }

    /**
     * Builds a challenge requester from an ApiClient, a mapper and two parsers, one for a single
     * challenge and one for a list.
     */
    public final ChallengeRequester challengeRequester() {
      ChallengeRequester requester = new ChallengeRequester();
      requester.apiClient = createApiClient();
      requester.challengeMapper = new ChallengeMapper();
      requester.challengeApiResponseParser = new ChallengeApiResponseParser();
      requester.challengesApiResponseParser = new ChallengesApiResponseParser();
      return requester;
    }

    /**
     * ClubFeatures holds the application context directly and a UserDetails that holds the default
     * context. One features object therefore carries both contexts, and both must be non-null.
     */
    public final ClubFeatures provideClubFeatures() {
      ClubFeatures features = new ClubFeatures();
      Context context = applicationComponent.getApplicationContext();
      Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
      features.context = context;
      features.userDetails = createUserDetails();
      return features;
    }

    /**
     * The statistics presenter gets the lifecycle, the distance unit and a distance converter. A
     * null distance unit throws before the presenter reaches the view.
     */
    @Override
    public final void injectActivityStatisticsTotalView(ActivityStatisticsTotalView activityStatisticsTotalView) {
      ActivityStatisticsTotalPresenter presenter = new ActivityStatisticsTotalPresenter();
      presenter.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(viewModule);
      DistanceUnit unit = applicationComponent.getDistanceUnit();
      Objects.requireNonNull(unit, "Cannot return null from a non-@Nullable component method");
      presenter.distanceUnit = unit;
      presenter.distanceConverter = createDistanceConverter();
      activityStatisticsTotalView.presenter = presenter;
    }

    /**
     * The strength data presenter receives the resource retriever and a new ActivityPlayerViewBus.
     * The view gets the presenter, the accent color and a NavigatorActivityUI.
     */
    @Override
    public final void injectActivityStrengthDataView(ActivityStrengthDataView activityStrengthDataView) {
      ActivityStrengthDataPresenter presenter = new ActivityStrengthDataPresenter();
      // Reading this static field makes the JVM initialize ActivityStrengthDataBus if it has not
      // been initialized yet.
      Object strengthDataBusCompanion = ActivityStrengthDataBus.Companion;
      ResourceRetriever retriever = applicationComponent.getResourceRetriever();
      Objects.requireNonNull(retriever, "Cannot return null from a non-@Nullable component method");
      presenter.resourceRetriever = retriever;
      getDialogFactory();
      createActivityCalorieCalculator();
      presenter.activityPlayerViewBus = new ActivityPlayerViewBus();
      // Reading this static field makes the JVM initialize ActivityPlayerBus if it has not been
      // initialized yet.
      Object playerBusCompanion = ActivityPlayerBus.Companion;
      createNavigatorActivityUI();
      createUserDetails();
      activityStrengthDataView.presenter = presenter;
      AccentColor color = applicationComponent.getAccentColor();
      Objects.requireNonNull(color, "Cannot return null from a non-@Nullable component method");
      activityStrengthDataView.accentColor = color;
      activityStrengthDataView.navigator = createNavigatorActivityUI();
    }

    /**
     * Injects only the image loader into the timeline item image.
     */
    @Override
    public final void injectActivityPlayerTimelineItemImage(
        ActivityPlayerTimelineItemImage activityPlayerTimelineItemImage) {
      activityPlayerTimelineItemImage.imageLoader = createImageLoader();
    }

    /**
     * Wires the video view. The presenter gets the default context, user details and four new
     * buses, a local URI interactor, and a download interactor whose VideoRequester holds a
     * VideoClient plus the application context. The view adds an ActivityUIDialogFactory, an image
     * loader, a become-pro controller, the lifecycle and the AppCompatActivity.
     */
    @Override
    public final void injectActivityVideoView(ActivityVideoView activityVideoView) {
      ActivityVideoViewPresenter presenter = new ActivityVideoViewPresenter();
      Context context = applicationComponent.getDefaultContext();
      Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
      presenter.context = context;
      presenter.userDetails = createUserDetails();
      presenter.activityPlayerViewBus = new ActivityPlayerViewBus();
      // The player, cardio and strength buses here are new objects. They are distinct from the
      // buses that injectActivityCardioDataView and injectActivityStrengthDataView create for
      // other views.
      presenter.activityPlayerBus = new ActivityPlayerBus();
      presenter.activityCardioDataBus = new ActivityCardioDataBus();
      presenter.activityStrengthDataBus = new ActivityStrengthDataBus();
      LocalUriRetrieveInteractor localUriRetrieveInteractor = new LocalUriRetrieveInteractor();
      Context context1 = applicationComponent.getDefaultContext();
      Objects.requireNonNull(context1, "Cannot return null from a non-@Nullable component method");
      localUriRetrieveInteractor.context = context1;
      presenter.localUriRetrieveInteractor = localUriRetrieveInteractor;
      LocalVideoDownloadInteractor localVideoDownloadInteractor = new LocalVideoDownloadInteractor();
      VideoRequester requester = new VideoRequester();
      VideoClient client = new VideoClient();
      ResourceRetriever retriever = applicationComponent.getResourceRetriever();
      Objects.requireNonNull(retriever, "Cannot return null from a non-@Nullable component method");
      client.resourceRetriever = retriever;
      requester.videoClient = client;
      // The video requester uses the application context, whereas the presenter and the local URI
      // interactor use the default context.
      Context context2 = applicationComponent.getApplicationContext();
      Objects.requireNonNull(context2, "Cannot return null from a non-@Nullable component method");
      requester.context = context2;
      localVideoDownloadInteractor.videoRequester = requester;
      presenter.localVideoDownloadInteractor = localVideoDownloadInteractor;
      ViewModule_ProvidesAppCompatActivityFactory.provideAppCompatActivity(viewModule);
      activityVideoView.presenter = presenter;
      // The view receives this ActivityUIDialogFactory, which holds only the resource retriever,
      // rather than the general DialogFactory.
      ActivityUIDialogFactory factory = new ActivityUIDialogFactory();
      ViewModule_ProvidesContextFactory.provideContext(viewModule);
      ResourceRetriever retriever1 = applicationComponent.getResourceRetriever();
      Objects.requireNonNull(retriever1, "Cannot return null from a non-@Nullable component method");
      factory.resourceRetriever = retriever1;
      getDialogFactory();
      activityVideoView.dialogFactory = factory;
      activityVideoView.imageLoader = createImageLoader();
      activityVideoView.becomeProController = createBecomeProController();
      activityVideoView.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(viewModule);
      activityVideoView.activity = ViewModule_ProvidesAppCompatActivityFactory.provideAppCompatActivity(viewModule);
    }

    /**
     * Injects an image loader, the primary color and the platform URL. The badge stores the URL
     * itself in addition to the copy inside its loader.
     */
    @Override
    public final void injectAchievementBadge(AchievementBadge achievementBadge) {
      achievementBadge.imageLoader = createImageLoader();
      PrimaryColor color = applicationComponent.getPrimaryColor();
      Objects.requireNonNull(color, "Cannot return null from a non-@Nullable component method");
      achievementBadge.primaryColor = color;
      PlatformUrl url = applicationComponent.getPlatformUrl();
      Objects.requireNonNull(url, "Cannot return null from a non-@Nullable component method");
      achievementBadge.platformUrl = url;
    }

    /**
     * Injects the accent color and the soft-keyboard controller. A null controller leaves the
     * picker colored only.
     */
    @Override
    public final void injectBrandAwareNumberPicker(BrandAwareNumberPicker brandAwareNumberPicker) {
      AccentColor color = applicationComponent.getAccentColor();
      Objects.requireNonNull(color, "Cannot return null from a non-@Nullable component method");
      brandAwareNumberPicker.accentColor = color;
      SoftKeyboardController controller = applicationComponent.getSoftKeyboardController();
      Objects.requireNonNull(controller, "Cannot return null from a non-@Nullable component method");
      brandAwareNumberPicker.softKeyboardController = controller;
    }

    /**
     * Stores the accent color on the swipe-refresh layout after a null check.
     */
    @Override
    public final void injectBrandAwareSwipeRefreshLayout(
        BrandAwareSwipeRefreshLayout brandAwareSwipeRefreshLayout) {
      AccentColor color = applicationComponent.getAccentColor();
      Objects.requireNonNull(color, "Cannot return null from a non-@Nullable component method");
      brandAwareSwipeRefreshLayout.accentColor = color;
    }

    /**
     * Stores the accent color on the opening-hours card after a null check.
     */
    @Override
    public final void injectClubOpeninghoursCard(ClubOpeninghoursCard clubOpeninghoursCard) {
      AccentColor color = applicationComponent.getAccentColor();
      Objects.requireNonNull(color, "Cannot return null from a non-@Nullable component method");
      clubOpeninghoursCard.accentColor = color;
    }

    /**
     * Stores the accent color on the day selector after a null check.
     */
    @Override
    public final void injectDaySelectorWidget(DaySelectorWidget daySelectorWidget) {
      AccentColor color = applicationComponent.getAccentColor();
      Objects.requireNonNull(color, "Cannot return null from a non-@Nullable component method");
      daySelectorWidget.accentColor = color;
    }

    /**
     * Wires the device connection sheet with a dialog factory, a permission requester, seven
     * device wrappers, analytics, a bond interactor, a heart-rate interactor and the lifecycle.
     * The sheet's wrappers are separate from those the two interactors build internally, so the
     * sheet's neoHealthGo and the heart-rate interactor's neoHealthGo are different objects.
     */
    @Override
    public final void injectDeviceConnectionBottomSheetContent(
        DeviceConnectionBottomSheetContent deviceConnectionBottomSheetContent) {
      deviceConnectionBottomSheetContent.dialogFactory = getDialogFactory();
      // The permission requester is tied to the screen's Activity from the view module, not to an
      // application context.
      PermissionRequester permissionRequester = new PermissionRequester();
      permissionRequester.activity = ViewModule_ProvidesActivityFactory.provideActivity(viewModule);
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

    /**
     * Injects an image loader and a new GroupOverviewBus.
     */
    @Override
    public final void injectGroupOverviewItemViewHolder(
        GroupOverviewItemViewHolder groupOverviewItemViewHolder) {
      groupOverviewItemViewHolder.imageLoader = createImageLoader();
      groupOverviewItemViewHolder.groupOverviewBus = new GroupOverviewBus();
    }

    /**
     * Injects user details, then the primary color. A null color leaves the graph with user
     * details but no color.
     */
    @Override
    public final void injectHeartRateGraphView(HeartRateGraphView heartRateGraphView) {
      heartRateGraphView.userDetails = createUserDetails();
      PrimaryColor color = applicationComponent.getPrimaryColor();
      Objects.requireNonNull(color, "Cannot return null from a non-@Nullable component method");
      heartRateGraphView.primaryColor = color;
    }

    /**
     * Injects only user details into the heart rate line graph.
     */
    @Override
    public final void injectHeartRateLineGraph(HeartRateLineGraph heartRateLineGraph) {
      heartRateLineGraph.userDetails = createUserDetails();
    }

    /**
     * Stores the accent color on the syncing dialog after a null check.
     */
    @Override
    public final void injectJStyleSyncingDialog(JStyleSyncingDialog jStyleSyncingDialog) {
      AccentColor color = applicationComponent.getAccentColor();
      Objects.requireNonNull(color, "Cannot return null from a non-@Nullable component method");
      jStyleSyncingDialog.accentColor = color;
    }

    /**
     * Injects only user details into the navigation FAB item holder.
     */
    @Override
    public final void injectNavigationFabItemHolder(NavigationFabItemHolder navigationFabItemHolder) {
      navigationFabItemHolder.userDetails = createUserDetails();
    }

    /**
     * Wires the progress card. The presenter's model draws on body metric mapper, definitions,
     * repository, unit converter, user details, a TimeFrameSelector and the resource retriever.
     * The presenter adds value-unit and delta formatters, separate progress and pro navigators,
     * the accent color and a bottom-bar presenter. The card then gets the presenter, a become-pro
     * controller, user details and club features.
     */
    @Override
    public final void injectProgressCard(ProgressCard progressCard) {
      AccentColor color = applicationComponent.getAccentColor();
      Objects.requireNonNull(color, "Cannot return null from a non-@Nullable component method");
      progressCard.accentColor = color;
      ProgressCardPresenter presenter = new ProgressCardPresenter();
      ProgressCardModel model = new ProgressCardModel();
      model.bodyMetricMapper = bodyMetricMapper();
      model.bodyMetricDefinitionRepository = bodyMetricDefinitionRepository();
      model.bodyMetricRepository = bodyMetricRepository();
      model.bodyMetricUnitSystemConverter = bodyMetricUnitSystemConverter();
      model.userDetails = createUserDetails();
      // The selector's TimeFrameFactory gets the resource retriever, and the selector gets its own
      // body metric repository and user details. None of these are shared with the model above.
      TimeFrameSelector selector = new TimeFrameSelector();
      TimeFrameFactory factory = new TimeFrameFactory();
      ViewModule_ProvidesContextFactory.provideContext(viewModule);
      ResourceRetriever retriever = applicationComponent.getResourceRetriever();
      Objects.requireNonNull(retriever, "Cannot return null from a non-@Nullable component method");
      factory.resourceRetriever = retriever;
      selector.timeFrameFactory = factory;
      bodyMetricMapper();
      createUserDetails();
      selector.bodyMetricRepository = bodyMetricRepository();
      selector.userDetails = createUserDetails();
      // Invoked after the selector's three fields are assigned. Moving it earlier would hand it a
      // selector whose factory, repository and user details are still null.
      TimeFrameSelector_MembersInjector.injectInit(selector);
      model.timeFrameSelector = selector;
      ResourceRetriever retriever1 = applicationComponent.getResourceRetriever();
      Objects.requireNonNull(retriever1, "Cannot return null from a non-@Nullable component method");
      model.resourceRetriever = retriever1;
      presenter.model = model;
      presenter.valueUnitFormatter = bodyMetricValueUnitFormatter();
      DeltaValueFormatter formatter = new DeltaValueFormatter();
      formatter.durationFormatter = createDurationFormatter();
      formatter.bodyMetricUnitSystemConverter = bodyMetricUnitSystemConverter();
      presenter.deltaValueFormatter = formatter;
      FitnessLibraryNavigationModule fitnessLibraryNavigationModule = this.fitnessLibraryNavigationModule;
      Navigator navigator = createNavigator();
      // The Navigator is passed to the progress-navigator provider with the navigation module, and
      // the same object is then stored as progressNavigator.
      FitnessLibraryNavigationModule_ProvideProgressNavigatorFactory.provideProgressNavigator(fitnessLibraryNavigationModule, navigator);
      presenter.progressNavigator = navigator;
      FitnessLibraryNavigationModule fitnessLibraryNavigationModule2 = this.fitnessLibraryNavigationModule;
      Navigator navigator2 = createNavigator();
      // A second, separate Navigator (another 12 UserDetails) is used for the pro navigator, so
      // progressNavigator and proNavigator are different objects.
      FitnessLibraryNavigationModule_ProvideProNavigatorFactory.provideProNavigator(fitnessLibraryNavigationModule2, navigator2);
      presenter.proNavigator = navigator2;
      AccentColor color1 = applicationComponent.getAccentColor();
      Objects.requireNonNull(color1, "Cannot return null from a non-@Nullable component method");
      presenter.accentColor = color1;
      createUserDetails();
      provideClubFeatures();
      FitnessProgressModule fitnessProgressModule = this.fitnessProgressModule;
      FitnessProgressCardBottomBarPresenter bottomBarPresenter = new FitnessProgressCardBottomBarPresenter();
      // The bottom-bar presenter gets its own Onyx and Onyx SE wrappers, a navigator, the resource
      // retriever and the activity.
      bottomBarPresenter.neoHealthOnyx = createNeoHealthOnyx();
      bottomBarPresenter.neoHealthOnyxSe = createNeoHealthOnyxSe();
      bottomBarPresenter.navigator = createNavigator();
      ResourceRetriever retriever2 = applicationComponent.getResourceRetriever();
      Objects.requireNonNull(retriever2, "Cannot return null from a non-@Nullable component method");
      bottomBarPresenter.resourceRetriever = retriever2;
      bottomBarPresenter.activity = ViewModule_ProvidesActivityFactory.provideActivity(viewModule);
      // This check has no message. A null progress module, which can occur only when the
      // implementation is constructed directly rather than through Builder, throws here after the
      // bottom-bar presenter is complete but before it is attached.
      Objects.requireNonNull(fitnessProgressModule);
      presenter.bottomBarPresenter = bottomBarPresenter;
      progressCard.presenter = presenter;
      progressCard.becomeProController = createBecomeProController();
      progressCard.userDetails = createUserDetails();
      progressCard.clubFeatures = provideClubFeatures();
    }

    /**
     * Injects the accent color, then the dimension converter.
     */
    @Override
    public final void injectRadioGroupDialog(RadioGroupDialog radioGroupDialog) {
      AccentColor color = applicationComponent.getAccentColor();
      Objects.requireNonNull(color, "Cannot return null from a non-@Nullable component method");
      radioGroupDialog.accentColor = color;
      DimensionConverter converter = applicationComponent.getDimensionConverter();
      Objects.requireNonNull(converter, "Cannot return null from a non-@Nullable component method");
      radioGroupDialog.dimensionConverter = converter;
    }

    /**
     * Injects only the image loader into the schedule holder's fields.
     */
    @Override
    public final void injectScheduleEventItemViewHolder(
        ScheduleEventItemViewHolder scheduleEventItemViewHolder) {
      scheduleEventItemViewHolder.imageLoader = createImageLoader();
      createUserDetails();
    }

    /**
     * Stores the primary color on the settings navigation view.
     */
    @Override
    public final void injectSettingsNavigationView(SettingsNavigationView settingsNavigationView) {
      PrimaryColor color = applicationComponent.getPrimaryColor();
      Objects.requireNonNull(color, "Cannot return null from a non-@Nullable component method");
      settingsNavigationView.primaryColor = color;
    }

    /**
     * Injects an audio player, then the primary and accent colors. A null accent leaves the player
     * and primary color set.
     */
    @Override
    public final void injectTrainingFinishedAnimationView(
        TrainingFinishedAnimationView trainingFinishedAnimationView) {
      trainingFinishedAnimationView.activityAudioPlayer = createActivityAudioPlayer();
      PrimaryColor color = applicationComponent.getPrimaryColor();
      Objects.requireNonNull(color, "Cannot return null from a non-@Nullable component method");
      trainingFinishedAnimationView.primaryColor = color;
      AccentColor color1 = applicationComponent.getAccentColor();
      Objects.requireNonNull(color1, "Cannot return null from a non-@Nullable component method");
      trainingFinishedAnimationView.accentColor = color1;
    }

    /**
     * The AppCompatActivity is stored before the primary color check. A null color leaves the
     * holder with an activity only.
     */
    @Override
    public final void injectWorkoutDetailHeaderViewHolder(
        WorkoutDetailHeaderItemDelegateAdapter.ViewHolder workoutDetailHeaderItemDelegateAdapterViewHolder) {
      workoutDetailHeaderItemDelegateAdapterViewHolder.activity = ViewModule_ProvidesAppCompatActivityFactory.provideAppCompatActivity(viewModule);
      PrimaryColor color = applicationComponent.getPrimaryColor();
      Objects.requireNonNull(color, "Cannot return null from a non-@Nullable component method");
      workoutDetailHeaderItemDelegateAdapterViewHolder.primaryColor = color;
    }

    /**
     * Injects an image loader, the resource retriever, a new ColorFilterFactory and a full
     * Navigator.
     */
    @Override
    public final void injectWorkoutHistoryItemViewHolder(
        WorkoutHistoryItemViewHolder workoutHistoryItemViewHolder) {
      workoutHistoryItemViewHolder.imageLoader = createImageLoader();
      ResourceRetriever retriever = applicationComponent.getResourceRetriever();
      Objects.requireNonNull(retriever, "Cannot return null from a non-@Nullable component method");
      workoutHistoryItemViewHolder.resourceRetriever = retriever;
      workoutHistoryItemViewHolder.colorFilterFactory = new ColorFilterFactory();
      workoutHistoryItemViewHolder.navigator = createNavigator();
    }

    /**
     * The library presenter's interactor reads workouts from a PlanDefinitionRepository. That
     * repository combines a plan definition mapper, an activity repository, club features and a
     * ClubSubscribedContentRepository. Items are mapped with a WorkoutPreviewListItemMapper, and
     * the presenter also gets a navigator and a new WorkoutBus.
     */
    @Override
    public final void injectWorkoutsLibraryCard(WorkoutsLibraryCard workoutsLibraryCard) {
      AccentColor color = applicationComponent.getAccentColor();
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
      // The subscribed-content repository gets its own mapper and UserDetails, and is nested
      // inside the plan definition repository rather than passed to the interactor directly.
      ClubSubscribedContentRepository repository1 = new ClubSubscribedContentRepository();
      ClubSubscribedContentMapper mapper = new ClubSubscribedContentMapper();
      createUserDetails();
      repository1.clubSubscribedContentMapper = mapper;
      repository1.userDetails = createUserDetails();
      repository.clubSubscribedContentRepository = repository1;
      interactor.planDefinitionRepository = repository;
      WorkoutPreviewListItemMapper mapper1 = new WorkoutPreviewListItemMapper();
      ResourceRetriever retriever = applicationComponent.getResourceRetriever();
      Objects.requireNonNull(retriever, "Cannot return null from a non-@Nullable component method");
      mapper1.resourceRetriever = retriever;
      interactor.workoutPreviewListItemMapper = mapper1;
      presenter.retrieveInteractor = interactor;
      presenter.workoutBus = new WorkoutBus();
      workoutsLibraryCard.presenter = presenter;
    }

    /**
     * Injects an image loader and the AppCompatActivity into the YouTube video view.
     */
    @Override
    public final void injectYoutubeVideoView(YoutubeVideoView youtubeVideoView) {
      youtubeVideoView.imageLoader = createImageLoader();
      youtubeVideoView.activity = ViewModule_ProvidesAppCompatActivityFactory.provideAppCompatActivity(viewModule);
    }

        /**
         * Wires the body composition card. The presenter holds a SyncBus, an Onyx wrapper, user
         * details, a navigator and a BodyCompositionInteractor. That interactor combines a pie
         * chart mapper, list item mapper and factory, a value-unit formatter, a body metric
         * repository, definitions and a unit converter. Each of these gets its own converter and
         * definition repository.
         */
        @Override
        public final void injectBodyCompositionCard(BodyCompositionCard bodyCompositionCard) {
            bodyCompositionCard.accentColor = Objects.requireNonNull(applicationComponent.getAccentColor(), "Cannot return null from a non-@Nullable component method");
            BodyCompositionCardPresenter bodyCompositionCardPresenter = new BodyCompositionCardPresenter();
            bodyCompositionCardPresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(viewModule);
            bodyCompositionCardPresenter.syncBus = new SyncBus();
            bodyCompositionCardPresenter.neoHealthOnyx = createNeoHealthOnyx();
            BodyCompositionInteractor bodyCompositionInteractor = new BodyCompositionInteractor();
            PieChartItemMapper pieChartItemMapper = new PieChartItemMapper();
            // Both chart and list mappers take the context from the view module, while their
            // converters use the default context through UserDetails.
            pieChartItemMapper.context = ViewModule_ProvidesContextFactory.provideContext(viewModule);
            pieChartItemMapper.unitSystemConverter = bodyMetricUnitSystemConverter();
            pieChartItemMapper.definitionRepository = bodyMetricDefinitionRepository();
            bodyCompositionInteractor.pieChartItemMapper = pieChartItemMapper;
            bodyCompositionInteractor.resourceRetriever = Objects.requireNonNull(applicationComponent.getResourceRetriever(), "Cannot return null from a non-@Nullable component method");
            BodyCompositionListItemMapper bodyCompositionListItemMapper = new BodyCompositionListItemMapper();
            bodyCompositionListItemMapper.context = ViewModule_ProvidesContextFactory.provideContext(viewModule);
            bodyCompositionListItemMapper.definitionRepository = bodyMetricDefinitionRepository();
            bodyCompositionListItemMapper.valueUnitFormatter = bodyMetricValueUnitFormatter();
            bodyMetricUnitSystemConverter();
            bodyCompositionInteractor.listItemMapper = bodyCompositionListItemMapper;
            bodyCompositionInteractor.listItemFactory = new BodyCompositionListItemFactory();
            bodyCompositionInteractor.valueUnitFormatter = bodyMetricValueUnitFormatter();
            bodyCompositionInteractor.userDetails = createUserDetails();
            bodyCompositionInteractor.bodyMetricRepository = bodyMetricRepository();
            bodyCompositionInteractor.bodyMetricDefinitionRepository = bodyMetricDefinitionRepository();
            bodyCompositionInteractor.unitSystemConverter = bodyMetricUnitSystemConverter();
            bodyCompositionCardPresenter.interactor = bodyCompositionInteractor;
            bodyCompositionCardPresenter.userDetails = createUserDetails();
            bodyCompositionCardPresenter.navigator = createNavigator();
            bodyCompositionCard.presenter = bodyCompositionCardPresenter;
            bodyCompositionCard.clubFeatures = provideClubFeatures();
            bodyCompositionCard.userDetails = createUserDetails();
        }

        /**
         * Injects an image loader, user details and a new DateFormatter into the LordaVik holder.
         */
        @Override
        public final void injectLordaVikViewHolder(
            LordaVikAdapter.ViewHolder lordaVikViewHolder
        ) {
            lordaVikViewHolder.imageLoader = createImageLoader();
            lordaVikViewHolder.userDetails = createUserDetails();
            lordaVikViewHolder.dateFormatter = new DateFormatter();
        }

        /**
         * Injects the primary color, an image loader and the dimension converter. A null converter
         * leaves the first two set.
         */
        @Override
        public final void injectFilterEquipmentViewHolder(
            FilterEquipmentAdapter.ViewHolder filterEquipmentViewHolder
        ) {
            filterEquipmentViewHolder.primaryColor = Objects.requireNonNull(applicationComponent.getPrimaryColor(), "Cannot return null from a non-@Nullable component method");
            filterEquipmentViewHolder.imageLoader = createImageLoader();
            filterEquipmentViewHolder.dimensionConverter = Objects.requireNonNull(applicationComponent.getDimensionConverter(), "Cannot return null from a non-@Nullable component method");
        }

        /**
         * The credit requester gets a credit mapper, a history item mapper and a new
         * CoachApiClient. The product card and the products card each call this and hold separate
         * requesters.
         */
        public final ClubMemberCreditApiRequester getClubMemberCreditApiRequester() {
            ClubMemberCreditApiRequester clubMemberCreditApiRequester = new ClubMemberCreditApiRequester();
            clubMemberCreditApiRequester.creditMapper = new ClubMemberCreditMapper();
            clubMemberCreditApiRequester.creditHistoryItemMapper = new ClubMemberCreditHistoryItemMapper();
            clubMemberCreditApiRequester.apiClient = getCoachApiClient();
            return clubMemberCreditApiRequester;
        }

        /**
         * Stores the primary color on the filter button after an inline null check.
         */
        @Override
        public final void injectBrandAwareFilterButton(BrandAwareFilterButton brandAwareFilterButton) {
            brandAwareFilterButton.primaryColor = Objects.requireNonNull(applicationComponent.getPrimaryColor(), "Cannot return null from a non-@Nullable component method");
        }

        /**
         * Injects the soft-keyboard controller, a new scroll helper and the lifecycle. A null
         * controller stops injection before the helper is set.
         */
        @Override
        public final void injectCardioEditorView(CardioEditorView cardioEditorView) {
            cardioEditorView.softKeyboardController = Objects.requireNonNull(applicationComponent.getSoftKeyboardController(), "Cannot return null from a non-@Nullable component method");
            cardioEditorView.keyboardScrollViewHelper = new AdjustResizeKeyboardScrollViewHelper();
            cardioEditorView.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(viewModule);
        }

        /**
         * Stores the accent color on the switch after an inline null check.
         */
        @Override
        public final void injectBrandAwareSwitch(BrandAwareSwitch brandAwareSwitch) {
            brandAwareSwitch.accentColor = Objects.requireNonNull(applicationComponent.getAccentColor(), "Cannot return null from a non-@Nullable component method");
        }

        /**
         * Stores the accent color on the action card after an inline null check.
         */
        @Override
        public final void injectActionCard(ActionCard actionCard) {
            actionCard.accentColor = Objects.requireNonNull(applicationComponent.getAccentColor(), "Cannot return null from a non-@Nullable component method");
        }

        /**
         * Builds a club repository whose ClubMapper combines a ClubFeatureMapper and a
         * ClubSubscribedContentMapper. The only provisions touched are the default context and
         * resource retriever inside createUserDetails, so a null there aborts the build.
         */
        public final ClubRepository getClubRepository() {
            ClubRepository clubRepository = new ClubRepository();
            ClubMapper clubMapper = new ClubMapper();
            clubMapper.clubFeatureMapper = new ClubFeatureMapper();
            ClubSubscribedContentMapper clubSubscribedContentMapper = new ClubSubscribedContentMapper();
            createUserDetails();
            clubMapper.clubSubscribedContentMapper = clubSubscribedContentMapper;
            clubRepository.clubMapper = clubMapper;
            return clubRepository;
        }

        /**
         * The medical info presenter gets a model over a medical info repository and a data
         * mapper, the resource retriever, a navigator, a factory, an external action handler and
         * analytics. Three CoachClientRepository objects exist: in the repository, the data mapper
         * and the factory.
         */
        @Override
        public final void injectMedicalCard(MedicalCard medicalCard) {
            medicalCard.accentColor = Objects.requireNonNull(applicationComponent.getAccentColor(), "Cannot return null from a non-@Nullable component method");
            MedicalInfoPresenter medicalInfoPresenter = new MedicalInfoPresenter();
            MedicalInfoModel medicalInfoModel = new MedicalInfoModel();
            medicalInfoModel.medicalInfoRepository = createMedicalInfoRepository();
            MedicalInfoDataMapper medicalInfoDataMapper = new MedicalInfoDataMapper();
            medicalInfoDataMapper.coachClientRepository = getCoachClientRepository();
            medicalInfoDataMapper.medicalInfoMapper = new MedicalInfoMapper();
            medicalInfoModel.dataMapper = medicalInfoDataMapper;
            createUserDetails();
            medicalInfoPresenter.model = medicalInfoModel;
            medicalInfoPresenter.resourceRetriever = Objects.requireNonNull(applicationComponent.getResourceRetriever(), "Cannot return null from a non-@Nullable component method");
            medicalInfoPresenter.navigator = createNavigator();
            MedicalInfoFactory medicalInfoFactory = new MedicalInfoFactory();
            medicalInfoFactory.coachClientRepository = getCoachClientRepository();
            medicalInfoPresenter.factory = medicalInfoFactory;
            medicalInfoPresenter.externalActionHandler = createExternalActionHandler();
            medicalInfoPresenter.analyticsInteractor = createAnalyticsInteractor();
            medicalCard.presenter = medicalInfoPresenter;
        }

        /**
         * Stores the accent color on the flat button after an inline null check.
         */
        @Override
        public final void injectBrandAwareFlatButton(BrandAwareFlatButton brandAwareFlatButton) {
            brandAwareFlatButton.accentColor = Objects.requireNonNull(applicationComponent.getAccentColor(), "Cannot return null from a non-@Nullable component method");
        }

        /**
         * Injects the accent color, then the dimension converter.
         */
        @Override
        public final void injectBrandAwareFab(BrandAwareFab brandAwareFab) {
            brandAwareFab.accentColor = Objects.requireNonNull(applicationComponent.getAccentColor(), "Cannot return null from a non-@Nullable component method");
            brandAwareFab.dimensionConverter = Objects.requireNonNull(applicationComponent.getDimensionConverter(), "Cannot return null from a non-@Nullable component method");
        }

        /**
         * The current plan presenter's model reads from a WorkoutHistoryItemRepository. The
         * presenter also gets the resource retriever, a navigator, user details and the
         * AppCompatActivity. The image loader is set right after the accent color, so a later
         * failure leaves both on the card.
         */
        @Override
        public final void injectCurrentWorkoutPlanCard(CurrentWorkoutPlanCard currentWorkoutPlanCard) {
            currentWorkoutPlanCard.accentColor = Objects.requireNonNull(applicationComponent.getAccentColor(), "Cannot return null from a non-@Nullable component method");
            currentWorkoutPlanCard.imageLoader = createImageLoader();
            CurrentWorkoutPlanPresenter currentWorkoutPlanPresenter = new CurrentWorkoutPlanPresenter();
            CurrentWorkoutPlanModel currentWorkoutPlanModel = new CurrentWorkoutPlanModel();
            currentWorkoutPlanModel.repository = createWorkoutHistoryItemRepository();
            currentWorkoutPlanModel.userDetails = createUserDetails();
            currentWorkoutPlanPresenter.currentWorkoutPlanModel = currentWorkoutPlanModel;
            currentWorkoutPlanPresenter.resourceRetriever = Objects.requireNonNull(applicationComponent.getResourceRetriever(), "Cannot return null from a non-@Nullable component method");
            currentWorkoutPlanPresenter.navigator = createNavigator();
            currentWorkoutPlanPresenter.userDetails = createUserDetails();
            currentWorkoutPlanPresenter.activity = ViewModule_ProvidesAppCompatActivityFactory.provideAppCompatActivity(viewModule);
            currentWorkoutPlanCard.presenter = currentWorkoutPlanPresenter;
            currentWorkoutPlanCard.clubFeatures = provideClubFeatures();
            currentWorkoutPlanCard.userDetails = createUserDetails();
        }

        /**
         * Wraps a new MonolithRetrofitFactory, which needs the platform URL, resource retriever
         * and application context, and contributes one UserDetails through its credentials
         * provider.
         */
        public final CoachApiClient getCoachApiClient() {
            CoachApiClient coachApiClient = new CoachApiClient();
            coachApiClient.monolithRetrofitFactory = createMonolithRetrofitFactory();
            return coachApiClient;
        }

        /**
         * Injects an image loader and a full Navigator into the group card item holder.
         */
        @Override
        public final void injectGroupCardGroupItemViewHolder(
            GroupCardGroupItemDelegateAdapter.GroupCardGroupItemViewHolder groupCardGroupItemViewHolder
        ) {
            groupCardGroupItemViewHolder.imageLoader = createImageLoader();
            groupCardGroupItemViewHolder.navigator = createNavigator();
        }

        /**
         * Stores the accent color on the check box after an inline null check.
         */
        @Override
        public final void injectBrandAwareCheckBox(BrandAwareCheckBox brandAwareCheckBox) {
            brandAwareCheckBox.accentColor = Objects.requireNonNull(applicationComponent.getAccentColor(), "Cannot return null from a non-@Nullable component method");
        }

        /**
         * Injects the accent color, then the primary color.
         */
        @Override
        public final void injectBrandAwareOutlinedChip(BrandAwareOutlinedChip brandAwareOutlinedChip) {
            brandAwareOutlinedChip.accentColor = Objects.requireNonNull(applicationComponent.getAccentColor(), "Cannot return null from a non-@Nullable component method");
            brandAwareOutlinedChip.primaryColor = Objects.requireNonNull(applicationComponent.getPrimaryColor(), "Cannot return null from a non-@Nullable component method");
        }

        /**
         * Stores the accent color on the base card view after an inline null check.
         */
        @Override
        public final void injectBaseCardView(BaseCardView baseCardView) {
            baseCardView.accentColor = Objects.requireNonNull(applicationComponent.getAccentColor(), "Cannot return null from a non-@Nullable component method");
        }

        /**
         * Reads nothing from the application component, so it never throws on a null provision.
         * Each call returns a repository with its own CoachClientMapper.
         */
        public final CoachClientRepository getCoachClientRepository() {
            CoachClientRepository coachClientRepository = new CoachClientRepository();
            coachClientRepository.mapper = new CoachClientMapper();
            return coachClientRepository;
        }

        /**
         * The connect card gets user details, an image loader, a presenter, the dimension
         * converter, a dialog factory and club features. The presenter holds the lifecycle, user
         * details, a coaches requester with its own CoachApiClient, a ClubMemberRepository, and a
         * new CoachDetailsBus.
         */
        @Override
        public final void injectConnectDisconnectWithCoachCard(
            ConnectDisconnectWithCoachCard connectDisconnectWithCoachCard
        ) {
            connectDisconnectWithCoachCard.accentColor = Objects.requireNonNull(applicationComponent.getAccentColor(), "Cannot return null from a non-@Nullable component method");
            connectDisconnectWithCoachCard.userDetails = createUserDetails();
            connectDisconnectWithCoachCard.imageLoader = createImageLoader();
            ConnectDisconnectWithCoachCardPresenter connectDisconnectWithCoachCardPresenter = new ConnectDisconnectWithCoachCardPresenter();
            connectDisconnectWithCoachCardPresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(viewModule);
            connectDisconnectWithCoachCardPresenter.userDetails = createUserDetails();
            ClubMemberCoachesRequester clubMemberCoachesRequester = new ClubMemberCoachesRequester();
            clubMemberCoachesRequester.coachApiClient = getCoachApiClient();
            connectDisconnectWithCoachCardPresenter.clubMemberCoachesRequester = clubMemberCoachesRequester;
            ClubMemberRepository clubMemberRepository = new ClubMemberRepository();
            clubMemberRepository.userDetails = createUserDetails();
            clubMemberRepository.clubMemberMapper = new ClubMemberMapper();
            connectDisconnectWithCoachCardPresenter.clubMemberRepository = clubMemberRepository;
            provideClubFeatures();
            connectDisconnectWithCoachCardPresenter.coachDetailsBus = new CoachDetailsBus();
            connectDisconnectWithCoachCard.presenter = connectDisconnectWithCoachCardPresenter;
            connectDisconnectWithCoachCard.dimensionConverter = Objects.requireNonNull(applicationComponent.getDimensionConverter(), "Cannot return null from a non-@Nullable component method");
            connectDisconnectWithCoachCard.dialogFactory = getDialogFactory();
            connectDisconnectWithCoachCard.clubFeatures = provideClubFeatures();
        }

        /**
         * The nutrition plan presenter reads plans from a FoodPlanRepository built inline with its
         * own mapper. It also gets a food app navigator, user details and the resource retriever.
         * The card then receives a separate full Navigator of its own.
         */
        @Override
        public final void injectNutritionPlanCard(NutritionPlanCard nutritionPlanCard) {
            nutritionPlanCard.accentColor = Objects.requireNonNull(applicationComponent.getAccentColor(), "Cannot return null from a non-@Nullable component method");
            NutritionPlanCardPresenter nutritionPlanCardPresenter = new NutritionPlanCardPresenter();
            nutritionPlanCardPresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(viewModule);
            FoodPlanRepository foodPlanRepository = new FoodPlanRepository();
            foodPlanRepository.foodPlanMapper = new FoodPlanMapper();
            nutritionPlanCardPresenter.foodPlanRepository = foodPlanRepository;
            nutritionPlanCardPresenter.foodAppNavigator = createFoodAppNavigator();
            nutritionPlanCardPresenter.userDetails = createUserDetails();
            nutritionPlanCardPresenter.resourceRetriever = Objects.requireNonNull(applicationComponent.getResourceRetriever(), "Cannot return null from a non-@Nullable component method");
            nutritionPlanCard.presenter = nutritionPlanCardPresenter;
            nutritionPlanCard.userDetails = createUserDetails();
            nutritionPlanCard.clubFeatures = provideClubFeatures();
            nutritionPlanCard.navigator = createNavigator();
        }

        /**
         * Injects an image loader and a new ClubFinderBus; the list holder builds another,
         * distinct bus.
         */
        @Override
        public final void injectClubFinderSearchServiceItemViewHolder(
            ClubFinderSearchServiceItemViewHolder clubFinderSearchServiceItemViewHolder
        ) {
            clubFinderSearchServiceItemViewHolder.imageLoader = createImageLoader();
            clubFinderSearchServiceItemViewHolder.clubFinderBus = new ClubFinderBus();
        }

        /**
         * Injects the accent color, then the primary color.
         */
        @Override
        public final void injectBrandAwareCircle(BrandAwareCircle brandAwareCircle) {
            brandAwareCircle.accentColor = Objects.requireNonNull(applicationComponent.getAccentColor(), "Cannot return null from a non-@Nullable component method");
            brandAwareCircle.primaryColor = Objects.requireNonNull(applicationComponent.getPrimaryColor(), "Cannot return null from a non-@Nullable component method");
        }

        /**
         * Builds a deeplink handler from a navigator, a food app navigator, an external action
         * handler, the default context, a new DeeplinkBus, user details and a club repository.
         * Counting every helper call, each handler creates 39 UserDetails, so holders and cards
         * that request one carry a large object graph.
         */
        public final DeeplinkHandler getDeeplinkHandler() {
            DeeplinkHandler deeplinkHandler = new DeeplinkHandler();
            deeplinkHandler.navigator = createNavigator();
            deeplinkHandler.foodAppNavigator = createFoodAppNavigator();
            deeplinkHandler.externalActionHandler = createExternalActionHandler();
            Context context = Objects.requireNonNull(applicationComponent.getDefaultContext(), "Cannot return null from a non-@Nullable component method");
            deeplinkHandler.context = context;
            deeplinkHandler.deeplinkBus = new DeeplinkBus();
            provideClubFeatures();
            deeplinkHandler.userDetails = createUserDetails();
            deeplinkHandler.clubRepository = getClubRepository();
            return deeplinkHandler;
        }

        /**
         * Injects the lifecycle and a display-density interactor, which reads all three unit
         * settings.
         */
        @Override
        public final void injectActivityListDisplayDensitySelectorView(
            ActivityListDisplayDensitySelectorView activityListDisplayDensitySelectorView
        ) {
            activityListDisplayDensitySelectorView.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(viewModule);
            activityListDisplayDensitySelectorView.displayDensityInteractor = createTrainingSettingsDisplayDensityInteractor();
        }

        /**
         * Injects an image loader, a new GroupDetailBus and club features into the group header
         * holder.
         */
        @Override
        public final void injectGroupDetailHeaderViewHolder(
            GroupDetailHeaderItemDelegateAdapter.ViewHolder viewHolder
        ) {
            viewHolder.imageLoader = createImageLoader();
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
         * Reads the activity, accent color, resource retriever, velocity unit and distance unit in
         * that order. The first null among the four application-component values throws, and no
         * dialog factory is returned.
         */
        public final DialogFactory getDialogFactory() {
            DialogFactory dialogFactory = new DialogFactory();
            dialogFactory.activity = ViewModule_ProvidesActivityFactory.provideActivity(viewModule);
            AccentColor accentColor = Objects.requireNonNull(applicationComponent.getAccentColor(), "Cannot return null from a non-@Nullable component method");
            dialogFactory.accentColor = accentColor;
            ResourceRetriever resourceRetriever = Objects.requireNonNull(applicationComponent.getResourceRetriever(), "Cannot return null from a non-@Nullable component method");
            dialogFactory.resourceRetriever = resourceRetriever;
            VelocityUnit velocityUnit = Objects.requireNonNull(applicationComponent.getVelocityUnit(), "Cannot return null from a non-@Nullable component method");
            dialogFactory.velocityUnit = velocityUnit;
            DistanceUnit distanceUnit = Objects.requireNonNull(applicationComponent.getDistanceUnit(), "Cannot return null from a non-@Nullable component method");
            dialogFactory.distanceUnit = distanceUnit;
            return dialogFactory;
        }

        /**
         * Injects the primary color and a new DateFormatter.
         */
        @Override
        public final void injectWeekPagerDayView(WeekPagerDayView weekPagerDayView) {
            PrimaryColor primaryColor = Objects.requireNonNull(applicationComponent.getPrimaryColor(), "Cannot return null from a non-@Nullable component method");
            weekPagerDayView.primaryColor = primaryColor;
            weekPagerDayView.dateFormatter = new DateFormatter();
        }

        /**
         * The notification presenter gets a deeplink handler (39 UserDetails) and a new
         * NotificationDataMapper. It has no lifecycle.
         */
        @Override
        public final void injectNotificationItemViewHolder(NotificationItemViewHolder viewHolder) {
            viewHolder.imageLoader = createImageLoader();
            NotificationItemPresenter notificationItemPresenter = new NotificationItemPresenter();
            notificationItemPresenter.deeplinkHandler = getDeeplinkHandler();
            notificationItemPresenter.notificationDataMapper = new NotificationDataMapper();
            viewHolder.presenter = notificationItemPresenter;
        }

        /**
         * The library card presenter holds the lifecycle and a full Navigator.
         */
        @Override
        public final void injectActivityLibraryCard(ActivityLibraryCard activityLibraryCard) {
            activityLibraryCard.accentColor = Objects.requireNonNull(applicationComponent.getAccentColor(), "Cannot return null from a non-@Nullable component method");
            ActivityLibraryCardPresenter activityLibraryCardPresenter = new ActivityLibraryCardPresenter();
            activityLibraryCardPresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(viewModule);
            activityLibraryCardPresenter.navigator = createNavigator();
            activityLibraryCard.presenter = activityLibraryCardPresenter;
        }

        /**
         * Injects only the image loader into the explore search result holder.
         */
        @Override
        public final void injectExploreSearchResultItemViewHolder(
            ExploreSearchResultItemViewHolder viewHolder
        ) {
            viewHolder.imageLoader = createImageLoader();
        }

        /**
         * The repository and its DiaryDayInfoMapper each hold their own UserDetails. The mapper
         * also needs the resource retriever.
         */
        public final DiaryActivityItemRepository getDiaryActivityItemRepository() {
            DiaryActivityItemRepository diaryActivityItemRepository = new DiaryActivityItemRepository();
            DiaryDayInfoMapper diaryDayInfoMapper = new DiaryDayInfoMapper();
            diaryDayInfoMapper.resourceRetriever = Objects.requireNonNull(applicationComponent.getResourceRetriever(), "Cannot return null from a non-@Nullable component method");
            diaryDayInfoMapper.userDetails = createUserDetails();
            diaryActivityItemRepository.mapper = diaryDayInfoMapper;
            diaryActivityItemRepository.userDetails = createUserDetails();
            return diaryActivityItemRepository;
        }

        /**
         * Each item view receives its own new HistoryCardBus.
         */
        @Override
        public final void injectHistoryCardItemView(HistoryCardItemView view) {
            view.bus = new HistoryCardBus();
        }

        /**
         * The coach contact presenter gets the lifecycle, the resource retriever, an external
         * action handler and a new CoachDetailsBus. The card adds a DialogFactory.
         */
        @Override
        public final void injectCoachContactInfoCard(CoachContactInfoCard card) {
            AccentColor color = applicationComponent.getAccentColor();
            Objects.requireNonNull(color, "Cannot return null from a non-@Nullable component method");
            card.accentColor = color;
            CoachContactInfoPresenter presenter = new CoachContactInfoPresenter();
            presenter.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(viewModule);
            ResourceRetriever retriever = applicationComponent.getResourceRetriever();
            Objects.requireNonNull(retriever, "Cannot return null from a non-@Nullable component method");
            presenter.resourceRetriever = retriever;
            presenter.externalActionHandler = createExternalActionHandler();
            presenter.coachDetailsBus = new CoachDetailsBus();
            card.presenter = presenter;
            card.dialogFactory = getDialogFactory();
        }

        /**
         * The habit plan presenter navigates with a NavigatorHabits built inline from the
         * activity, and reads habits through a new HabitInteractor.
         */
        @Override
        public final void injectHabitPlanOverviewWidget(HabitPlanOverviewWidget widget) {
            AccentColor color = applicationComponent.getAccentColor();
            Objects.requireNonNull(color, "Cannot return null from a non-@Nullable component method");
            widget.accentColor = color;
            HabitPlanOverviewWidgetPresenter presenter = new HabitPlanOverviewWidgetPresenter();
            presenter.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(viewModule);
            NavigatorHabits habits = new NavigatorHabits();
            habits.activity = ViewModule_ProvidesActivityFactory.provideActivity(viewModule);
            presenter.navigator = habits;
            presenter.interactor = createHabitInteractor();
            widget.presenter = presenter;
            widget.clubFeatures = provideClubFeatures();
        }

        /**
         * The client info presenter gets the resource retriever, a navigator and a coach client
         * repository. The card also gets a MemberPermissionsRepository with no dependencies.
         */
        @Override
        public final void injectClientInfoCard(ClientInfoCard card) {
            AccentColor color = applicationComponent.getAccentColor();
            Objects.requireNonNull(color, "Cannot return null from a non-@Nullable component method");
            card.accentColor = color;
            ClientInfoCardPresenter presenter = new ClientInfoCardPresenter();
            createUserDetails();
            ResourceRetriever retriever = applicationComponent.getResourceRetriever();
            Objects.requireNonNull(retriever, "Cannot return null from a non-@Nullable component method");
            presenter.resourceRetriever = retriever;
            presenter.navigator = createNavigator();
            presenter.coachClientRepository = getCoachClientRepository();
            card.presenter = presenter;
            card.accountRepository = new MemberPermissionsRepository();
        }

        /**
         * Builds a complete interactor on each call with its own mapper, user details and activity
         * data mapper. Callers such as injectGalleLioWidget receive a new instance every time.
         */
        public final DiaryEventItemInteractor createDiaryEventItemInteractor() {
            DiaryEventItemInteractor interactor = new DiaryEventItemInteractor();
            interactor.diaryEventItemMapper = new DiaryEventItemMapper();
            interactor.userDetails = createUserDetails();
            createActivityRepository();
            // The data mapper gets its own ActivityMapper, which reads the three unit settings. A
            // missing unit setting therefore makes interactor construction fail.
            ActivityDataMapper mapper = new ActivityDataMapper();
            mapper.activityMapper = createActivityMapper();
            interactor.activityDataMapper = mapper;
            return interactor;
        }

        /**
         * Builds two presenters for the explore widget: a collection presenter with only the
         * lifecycle, and an explore presenter. The explore presenter's interactor maps on-demand
         * and club video items with separate mappers, and it also gets analytics, a navigator and
         * user details.
         */
        @Override
        public final void injectVideoWorkoutExploreWidget(VideoWorkoutExploreWidget widget) {
            AccentColor color = applicationComponent.getAccentColor();
            Objects.requireNonNull(color, "Cannot return null from a non-@Nullable component method");
            widget.accentColor = color;
            VideoWorkoutCollectionPresenter presenter = new VideoWorkoutCollectionPresenter();
            presenter.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(viewModule);
            createUserDetails();
            widget.presenter = presenter;
            widget.userDetails = createUserDetails();
            widget.clubFeatures = provideClubFeatures();
            VideoWorkoutExplorePresenter explorePresenter = new VideoWorkoutExplorePresenter();
            explorePresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(viewModule);
            VideoWorkoutExploreInteractor interactor = new VideoWorkoutExploreInteractor();
            VideoWorkoutVodItemMapper vodItemMapper = new VideoWorkoutVodItemMapper();
            vodItemMapper.clubFeatures = provideClubFeatures();
            vodItemMapper.userDetails = createUserDetails();
            ResourceRetriever retriever = applicationComponent.getResourceRetriever();
            Objects.requireNonNull(retriever, "Cannot return null from a non-@Nullable component method");
            vodItemMapper.resourceRetriever = retriever;
            interactor.vodItemMapper = vodItemMapper;
            // The club item mapper needs the resource retriever, user details, a duration
            // formatter, an image loader and a calorie calculator.
            VideoWorkoutClubItemMapper clubItemMapper = new VideoWorkoutClubItemMapper();
            ResourceRetriever clubRetriever = applicationComponent.getResourceRetriever();
            Objects.requireNonNull(clubRetriever, "Cannot return null from a non-@Nullable component method");
            clubItemMapper.resourceRetriever = clubRetriever;
            clubItemMapper.userDetails = createUserDetails();
            clubItemMapper.durationFormatter = createDurationFormatter();
            clubItemMapper.imageLoader = createImageLoader();
            clubItemMapper.activityCalorieCalculator = createActivityCalorieCalculator();
            interactor.clubItemMapper = clubItemMapper;
            explorePresenter.interactor = interactor;
            explorePresenter.analyticsInteractor = createAnalyticsInteractor();
            explorePresenter.navigator = createNavigator();
            explorePresenter.userDetails = createUserDetails();
            widget.explorePresenter = explorePresenter;
        }

        /**
         * Injects the accent color, the dimension converter and the primary color, in that order.
         */
        @Override
        public final void injectActivityInstructionsDialog(ActivityInstructionsDialog dialog) {
            AccentColor color = applicationComponent.getAccentColor();
            Objects.requireNonNull(color, "Cannot return null from a non-@Nullable component method");
            dialog.accentColor = color;
            DimensionConverter converter = applicationComponent.getDimensionConverter();
            Objects.requireNonNull(converter, "Cannot return null from a non-@Nullable component method");
            dialog.dimensionConverter = converter;
            PrimaryColor primaryColor = applicationComponent.getPrimaryColor();
            Objects.requireNonNull(primaryColor, "Cannot return null from a non-@Nullable component method");
            dialog.primaryColor = primaryColor;
        }

        /**
         * The collection presenter gets only the lifecycle. The widget adds user details and club
         * features.
         */
        @Override
        public final void injectVideoWorkoutCollectionWidget(VideoWorkoutCollectionWidget widget) {
            AccentColor color = applicationComponent.getAccentColor();
            Objects.requireNonNull(color, "Cannot return null from a non-@Nullable component method");
            widget.accentColor = color;
            VideoWorkoutCollectionPresenter presenter = new VideoWorkoutCollectionPresenter();
            presenter.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(viewModule);
            createUserDetails();
            widget.presenter = presenter;
            widget.userDetails = createUserDetails();
            widget.clubFeatures = provideClubFeatures();
        }

        /**
         * Injects the primary color, the dimension converter and the soft-keyboard controller, in
         * that order. A null at any step leaves the earlier fields set.
         */
        @Override
        public final void injectSearchBar(SearchBar bar) {
            PrimaryColor color = applicationComponent.getPrimaryColor();
            Objects.requireNonNull(color, "Cannot return null from a non-@Nullable component method");
            bar.primaryColor = color;
            DimensionConverter converter = applicationComponent.getDimensionConverter();
            Objects.requireNonNull(converter, "Cannot return null from a non-@Nullable component method");
            bar.dimensionConverter = converter;
            SoftKeyboardController controller = applicationComponent.getSoftKeyboardController();
            Objects.requireNonNull(controller, "Cannot return null from a non-@Nullable component method");
            bar.softKeyboardController = controller;
        }

        /**
         * The converter holds one UserDetails of its own.
         */
        public final DistanceConverter createDistanceConverter() {
            DistanceConverter converter = new DistanceConverter();
            converter.userDetails = createUserDetails();
            return converter;
        }

        @Override
        public final void injectExploreSearchHeaderItemViewHolder(ExploreSearchHeaderItemViewHolder holder) {
            createImageLoader();
            Objects.requireNonNull(holder);
        }

        /**
         * The Mindvibe card gets a navigator, user details, club features, a deeplink handler,
         * analytics and a become-pro controller: 12 + 1 + 1 + 39 + 5 + 1 = 59 UserDetails.
         */
        @Override
        public final void injectMindvibeCard(MindvibeCard card) {
            AccentColor color = applicationComponent.getAccentColor();
            Objects.requireNonNull(color, "Cannot return null from a non-@Nullable component method");
            card.accentColor = color;
            card.navigator = createNavigator();
            card.userDetails = createUserDetails();
            card.clubFeatures = provideClubFeatures();
            card.deeplinkHandler = getDeeplinkHandler();
            card.analyticsInteractor = createAnalyticsInteractor();
            card.becomeProController = createBecomeProController();
        }

        /**
         * The graph holder gets a y-axis duration formatter, a value-unit formatter, a delta
         * formatter, a date formatter, the accent color and a unit-system converter. Each
         * formatter builds its own DurationFormatter or converter.
         */
        @Override
        public final void injectProgressDetailGraphItemViewHolder(ProgressDetailGraphItemDelegateAdapter.ViewHolder holder) {
            ChartYAxisDurationFormatter formatter = new ChartYAxisDurationFormatter();
            formatter.durationFormatter = createDurationFormatter();
            holder.yAxisFormatter = formatter;
            holder.valueUnitFormatter = bodyMetricValueUnitFormatter();
            DeltaValueFormatter deltaFormatter = new DeltaValueFormatter();
            deltaFormatter.durationFormatter = createDurationFormatter();
            deltaFormatter.bodyMetricUnitSystemConverter = bodyMetricUnitSystemConverter();
            holder.deltaValueFormatter = deltaFormatter;
            holder.dateFormatter = new DateFormatter();
            createUserDetails();
            createAnalyticsInteractor();
            AccentColor color = applicationComponent.getAccentColor();
            Objects.requireNonNull(color, "Cannot return null from a non-@Nullable component method");
            holder.accentColor = color;
            holder.unitSystemConverter = bodyMetricUnitSystemConverter();
        }

        /**
         * Injects the primary color and the Activity into the GPS map view.
         */
        @Override
        public final void injectGpsPathMapView(GpsPathMapView view) {
            PrimaryColor color = applicationComponent.getPrimaryColor();
            Objects.requireNonNull(color, "Cannot return null from a non-@Nullable component method");
            view.primaryColor = color;
            view.activity = ViewModule_ProvidesActivityFactory.provideActivity(viewModule);
        }

        /**
         * Needs only the resource retriever, so a null retriever is the only way this helper can
         * fail.
         */
        public final DurationFormatter createDurationFormatter() {
            DurationFormatter formatter = new DurationFormatter();
            ResourceRetriever retriever = applicationComponent.getResourceRetriever();
            Objects.requireNonNull(retriever, "Cannot return null from a non-@Nullable component method");
            formatter.resourceRetriever = retriever;
            return formatter;
        }

        /**
         * Requires a non-null primary color and a non-null holder before the image loader is set.
         * Either null throws NullPointerException.
         */
        @Override
        public final void injectDiaryDayExternalActivitiesViewHolder(DiaryDayExternalActivitiesDelegateAdapter.ViewHolder holder) {
            Objects.requireNonNull(applicationComponent.getPrimaryColor(), "Cannot return null from a non-@Nullable component method");
            Objects.requireNonNull(holder);
            holder.imageLoader = createImageLoader();
        }

        /**
         * Injects only user details into the heart rate zone sheet.
         */
        @Override
        public final void injectHeartRateZoneInfoBottomSheetContent(HeartRateZoneInfoBottomSheetContent content) {
            content.userDetails = createUserDetails();
        }

        /**
         * A new WorkoutBus is set, then the accent color must be non-null. A null color throws
         * with the bus already on the holder.
         */
        @Override
        public final void injectCompactWorkoutActionViewHolder(CreateWorkoutDelegateAdapter.CompactWorkoutActionViewHolder holder) {
            holder.bus = new WorkoutBus();
            Objects.requireNonNull(applicationComponent.getAccentColor(), "Cannot return null from a non-@Nullable component method");
        }

        /**
         * The profile header presenter gets a new UserProfileBus, the resource retriever, user
         * details, follow and like interactors, a navigator, club features and a
         * BlockUserInteractor. The follow and like interactors each hold their own
         * UserProfileRequester.
         */
        @Override
        public final void injectUserProfileHeaderView(UserProfileHeaderView view) {
            UserProfileHeaderItemPresenter presenter = new UserProfileHeaderItemPresenter();
            presenter.bus = new UserProfileBus();
            ResourceRetriever retriever = applicationComponent.getResourceRetriever();
            Objects.requireNonNull(retriever, "Cannot return null from a non-@Nullable component method");
            presenter.resourceRetriever = retriever;
            presenter.userDetails = createUserDetails();
            UserProfileFollowInteractor followInteractor = new UserProfileFollowInteractor();
            followInteractor.userProfileRequester = createUserProfileRequester();
            presenter.followInteractor = followInteractor;
            UserProfileLikeInteractor likeInteractor = new UserProfileLikeInteractor();
            likeInteractor.userProfileRequester = createUserProfileRequester();
            presenter.likeInteractor = likeInteractor;
            presenter.navigator = createNavigator();
            presenter.clubFeatures = provideClubFeatures();
            presenter.blockUserInteractor = new BlockUserInteractor();
            view.presenter = presenter;
            view.imageLoader = createImageLoader();
            AccentColor color = applicationComponent.getAccentColor();
            Objects.requireNonNull(color, "Cannot return null from a non-@Nullable component method");
            view.accentColor = color;
        }

        /**
         * The handler uses the default context and an AnalyticsInteractor (5 UserDetails), and
         * requires the primary color to be non-null. A null primary color therefore fails every
         * navigator and deeplink handler that includes one.
         */
        public final ExternalActionHandler createExternalActionHandler() {
            ExternalActionHandler handler = new ExternalActionHandler();
            Context context = applicationComponent.getDefaultContext();
            Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
            handler.context = context;
            Objects.requireNonNull(applicationComponent.getPrimaryColor(), "Cannot return null from a non-@Nullable component method");
            handler.analyticsInteractor = createAnalyticsInteractor();
            return handler;
        }

        /**
         * Wires the GalleLioWidget's WeekScheduleWidgetPresenter. A GalleLioInteractor combines
         * video workout items, diary activity items, event items and club features; a click
         * interactor and a navigator complete the presenter. CalendarWidget builds the same
         * combination of diary interactors, so both widgets load items through equivalent but
         * separate object graphs.
         */
        @Override
        public final void injectGalleLioWidget(GalleLioWidget widget) {
            AccentColor color = this.applicationComponent.getAccentColor();
            Objects.requireNonNull(color, "Cannot return null from a non-@Nullable component method");
            widget.accentColor = color;
            WeekScheduleWidgetPresenter presenter = new WeekScheduleWidgetPresenter();
            presenter.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(viewModule);
            GalleLioInteractor interactor = new GalleLioInteractor();
            createUserDetails();
            DiaryVideoWorkoutItemInteractor videoWorkoutItemInteractor = new DiaryVideoWorkoutItemInteractor();
            videoWorkoutItemInteractor.userDetails = createUserDetails();
            videoWorkoutItemInteractor.imageLoader = createImageLoader();
            interactor.videoWorkoutItemInteractor = videoWorkoutItemInteractor;
            interactor.diaryActivityItemRepository = getDiaryActivityItemRepository();
            interactor.eventItemInteractor = createDiaryEventItemInteractor();
            interactor.clubFeatures = provideClubFeatures();
            presenter.galleLioInteractor = interactor;
            DiaryItemClickInteractor itemClickInteractor = new DiaryItemClickInteractor();
            itemClickInteractor.navigator = createNavigator();
            itemClickInteractor.activityRepository = createActivityRepository();
            itemClickInteractor.userDetails = createUserDetails();
            getDialogFactory();
            presenter.diaryItemClickInteractor = itemClickInteractor;
            presenter.navigator = createNavigator();
            // Reading this static field makes the JVM initialize GalleLioBus if it has not been
            // initialized yet.
            Object galleLioBus = GalleLioBus.instance;
            widget.presenter = presenter;
            widget.userDetails = createUserDetails();
            widget.clubFeatures = provideClubFeatures();
        }

        /**
         * Injects the accent color, the dimension converter and user details.
         */
        @Override
        public final void injectEditMaxHeartRateDialog(EditMaxHeartRateDialog dialog) {
            AccentColor color = applicationComponent.getAccentColor();
            Objects.requireNonNull(color, "Cannot return null from a non-@Nullable component method");
            dialog.accentColor = color;
            DimensionConverter converter = applicationComponent.getDimensionConverter();
            Objects.requireNonNull(converter, "Cannot return null from a non-@Nullable component method");
            dialog.dimensionConverter = converter;
            dialog.userDetails = createUserDetails();
        }

        /**
         * The cardio presenter gets a dialog factory, velocity and distance units, a calorie
         * calculator, the resource retriever, a new ActivityCardioDataBus and a new
         * ActivityPlayerViewBus. The view gets the presenter, the accent color and a
         * NavigatorActivityUI.
         */
        @Override
        public final void injectActivityCardioDataView(ActivityCardioDataView view) {
            ActivityCardioDataPresenter presenter = new ActivityCardioDataPresenter();
            presenter.dialogFactory = getDialogFactory();
            VelocityUnit velocityUnit = this.applicationComponent.getVelocityUnit();
            Objects.requireNonNull(velocityUnit, "Cannot return null from a non-@Nullable component method");
            presenter.velocityUnit = velocityUnit;
            DistanceUnit distanceUnit = this.applicationComponent.getDistanceUnit();
            Objects.requireNonNull(distanceUnit, "Cannot return null from a non-@Nullable component method");
            presenter.distanceUnit = distanceUnit;
            presenter.activityCalorieCalculator = createActivityCalorieCalculator();
            ResourceRetriever retriever = this.applicationComponent.getResourceRetriever();
            Objects.requireNonNull(retriever, "Cannot return null from a non-@Nullable component method");
            presenter.resourceRetriever = retriever;
            presenter.bus = new ActivityCardioDataBus();
            // Reading this static field makes the JVM initialize ActivityPlayerBus if it has not
            // been initialized yet.
            Object activityPlayerBus = ActivityPlayerBus.instance;
            presenter.playerViewBus = new ActivityPlayerViewBus();
            createUserDetails();
            view.presenter = presenter;
            AccentColor color = this.applicationComponent.getAccentColor();
            Objects.requireNonNull(color, "Cannot return null from a non-@Nullable component method");
            view.accentColor = color;
            view.navigator = createNavigatorActivityUI();
        }

        /**
         * Stores the primary color on the step slider after a null check.
         */
        @Override
        public final void injectStepSlider(StepSlider slider) {
            PrimaryColor color = applicationComponent.getPrimaryColor();
            Objects.requireNonNull(color, "Cannot return null from a non-@Nullable component method");
            slider.primaryColor = color;
        }

        /**
         * Builds a food app navigator from an external action handler, the resource retriever, a
         * full Navigator, the activity, a become-pro controller and user details, 19 UserDetails
         * per call. It must also be able to build a DialogFactory, so the accent color and units
         * must be non-null.
         */
        public final FoodAppNavigator createFoodAppNavigator() {
            FoodAppNavigator navigator = new FoodAppNavigator();
            navigator.externalActionHandler = createExternalActionHandler();
            ResourceRetriever retriever = applicationComponent.getResourceRetriever();
            Objects.requireNonNull(retriever, "Cannot return null from a non-@Nullable component method");
            navigator.resourceRetriever = retriever;
            getDialogFactory();
            navigator.navigator = createNavigator();
            navigator.activity = ViewModule_ProvidesActivityFactory.provideActivity(viewModule);
            navigator.becomeProController = createBecomeProController();
            navigator.userDetails = createUserDetails();
            return navigator;
        }

        /**
         * The activities explore presenter gets the lifecycle, a navigator, an interactor whose
         * ActivityBrowserItemMapper holds the resource retriever, user details and a duration
         * formatter, and analytics.
         */
        @Override
        public final void injectActivitiesExploreCard(ActivitiesExploreCard card) {
            AccentColor color = applicationComponent.getAccentColor();
            Objects.requireNonNull(color, "Cannot return null from a non-@Nullable component method");
            card.accentColor = color;
            ActivitiesExploreCardPresenter presenter = new ActivitiesExploreCardPresenter();
            presenter.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(viewModule);
            presenter.navigator = createNavigator();
            ActivitiesExploreItemInteractor interactor = new ActivitiesExploreItemInteractor();
            ActivityBrowserItemMapper mapper = new ActivityBrowserItemMapper();
            ResourceRetriever retriever = applicationComponent.getResourceRetriever();
            Objects.requireNonNull(retriever, "Cannot return null from a non-@Nullable component method");
            mapper.resourceRetriever = retriever;
            mapper.userDetails = createUserDetails();
            mapper.durationFormatter = createDurationFormatter();
            interactor.mapper = mapper;
            presenter.activitiesExploreItemInteractor = interactor;
            presenter.analyticsInteractor = createAnalyticsInteractor();
            card.presenter = presenter;
            card.clubFeatures = provideClubFeatures();
        }

        /**
         * Stores the primary color on the filled selection button after a null check.
         */
        @Override
        public final void injectBrandAwareFilledSelectionButton(BrandAwareFilledSelectionButton button) {
            PrimaryColor color = applicationComponent.getPrimaryColor();
            Objects.requireNonNull(color, "Cannot return null from a non-@Nullable component method");
            button.primaryColor = color;
        }

        /**
         * Stores the accent color on the double-button card after a null check.
         */
        @Override
        public final void injectDoubleButtonActionCard(DoubleButtonActionCard card) {
            AccentColor color = applicationComponent.getAccentColor();
            Objects.requireNonNull(color, "Cannot return null from a non-@Nullable component method");
            card.accentColor = color;
        }

    /**
     * Empty: nothing in the component reacts when the screen starts.
     */
    @Override
    public final void onStart() {
    }

    /**
     * Empty: nothing in the component reacts when the screen stops.
     */
    @Override
    public final void onStop() {
    }

    /**
     * Empty: nothing in the component reacts when the screen pauses.
     */
    @Override
    public final void onPause() {
    }

    /**
     * Empty: the component holds no listeners to remove when the screen is destroyed.
     */
    @Override
    public final void onDestroy() {
    }

    /**
     * Injects the accent color and the dimension converter. The image loader is then built, which
     * still needs the default context and platform URL to be non-null.
     */
    @Override
    public final void injectAchievementDialog(AchievementDialog achievementDialog) {
      AccentColor accentColor = applicationComponent.getAccentColor();
      Objects.requireNonNull(accentColor, "Cannot return null from a non-@Nullable component method");
      achievementDialog.accentColor = accentColor;
      DimensionConverter dimensionConverter = applicationComponent.getDimensionConverter();
      Objects.requireNonNull(dimensionConverter, "Cannot return null from a non-@Nullable component method");
      achievementDialog.dimensionConverter = dimensionConverter;
      ImageLoader imageLoader = createImageLoader();
    }

    /**
     * Injects only the image loader into the coach client list holder.
     */
    @Override
    public final void injectCoachClientListAdapterViewHolder(CoachClientListAdapter.ViewHolder viewHolder) {
      viewHolder.imageLoader = createImageLoader();
    }

    /**
     * Injects only the image loader into the selected coach client holder.
     */
    @Override
    public final void injectSelectedCoachClientAdapterViewHolder(SelectedCoachClientAdapter.ViewHolder viewHolder) {
      viewHolder.imageLoader = createImageLoader();
    }

    /**
     * Fills six holder fields: deeplink handler (39 UserDetails), image loader, user details, club
     * features, base presenter (27) and report presenter (4). The accent color is checked before
     * the report presenter, so a null color leaves the holder without one.
     */
    @Override
    public final void injectStreamItemBaseViewHolder(StreamItemBaseViewHolder streamItemBaseViewHolder) {
      streamItemBaseViewHolder.deeplinkHandler = getDeeplinkHandler();
      streamItemBaseViewHolder.imageLoader = createImageLoader();
      streamItemBaseViewHolder.userDetails = createUserDetails();
      streamItemBaseViewHolder.clubFeatures = provideClubFeatures();
      streamItemBaseViewHolder.streamItemBasePresenter = createStreamItemBasePresenter();
      AccentColor accentColor = applicationComponent.getAccentColor();
      Objects.requireNonNull(accentColor, "Cannot return null from a non-@Nullable component method");
      streamItemBaseViewHolder.accentColor = accentColor;
      streamItemBaseViewHolder.reportPresenter = createReportPresenter();
    }

    /**
     * Injects an image loader and a new WorkoutBus, distinct from the buses other holders and
     * cards create.
     */
    @Override
    public final void injectWorkoutPreviewViewHolder(WorkoutPreviewViewHolder workoutPreviewViewHolder) {
      workoutPreviewViewHolder.imageLoader = createImageLoader();
      WorkoutBus workoutBus = new WorkoutBus();
      workoutPreviewViewHolder.workoutBus = workoutBus;
    }

    /**
     * The image loader is set before the primary color check, so a null color leaves only the
     * loader set.
     */
    @Override
    public final void injectCustomHomeScreenItemHeaderDelegateAdapterViewHolder(CustomHomeScreenItemHeaderDelegateAdapter.ViewHolder viewHolder) {
      viewHolder.imageLoader = createImageLoader();
      PrimaryColor primaryColor = applicationComponent.getPrimaryColor();
      Objects.requireNonNull(primaryColor, "Cannot return null from a non-@Nullable component method");
      viewHolder.primaryColor = primaryColor;
    }

    /**
     * Injects the accent color, then the primary color; a null primary leaves only the accent set.
     */
    @Override
    public final void injectBrandAwareTextView(BrandAwareTextView brandAwareTextView) {
      AccentColor accentColor = applicationComponent.getAccentColor();
      Objects.requireNonNull(accentColor, "Cannot return null from a non-@Nullable component method");
      brandAwareTextView.accentColor = accentColor;
      PrimaryColor primaryColor = applicationComponent.getPrimaryColor();
      Objects.requireNonNull(primaryColor, "Cannot return null from a non-@Nullable component method");
      brandAwareTextView.primaryColor = primaryColor;
    }

    /**
     * Injects the accent color, then the primary color.
     */
    @Override
    public final void injectBrandAwareImageView(BrandAwareImageView brandAwareImageView) {
      AccentColor accentColor = applicationComponent.getAccentColor();
      Objects.requireNonNull(accentColor, "Cannot return null from a non-@Nullable component method");
      brandAwareImageView.accentColor = accentColor;
      PrimaryColor primaryColor = applicationComponent.getPrimaryColor();
      Objects.requireNonNull(primaryColor, "Cannot return null from a non-@Nullable component method");
      brandAwareImageView.primaryColor = primaryColor;
    }

    /**
     * Injects the accent color, then the primary color.
     */
    @Override
    public final void injectBrandAwareRadioButtonView(BrandAwareRadioButtonView brandAwareRadioButtonView) {
      AccentColor accentColor = applicationComponent.getAccentColor();
      Objects.requireNonNull(accentColor, "Cannot return null from a non-@Nullable component method");
      brandAwareRadioButtonView.accentColor = accentColor;
      PrimaryColor primaryColor = applicationComponent.getPrimaryColor();
      Objects.requireNonNull(primaryColor, "Cannot return null from a non-@Nullable component method");
      brandAwareRadioButtonView.primaryColor = primaryColor;
    }

    /**
     * Injects only a DialogFactory, so the activity, accent color, resource retriever and units
     * must all be available.
     */
    @Override
    public final void injectRoundedCornersInputEditText(RoundedCornersInputEditText roundedCornersInputEditText) {
      roundedCornersInputEditText.dialogFactory = getDialogFactory();
    }

    /**
     * Injects the primary color before the accent color, the reverse of the text, image and radio
     * views.
     */
    @Override
    public final void injectBrandAwareToolbar(BrandAwareToolbar brandAwareToolbar) {
      PrimaryColor primaryColor = applicationComponent.getPrimaryColor();
      Objects.requireNonNull(primaryColor, "Cannot return null from a non-@Nullable component method");
      brandAwareToolbar.primaryColor = primaryColor;
      AccentColor accentColor = applicationComponent.getAccentColor();
      Objects.requireNonNull(accentColor, "Cannot return null from a non-@Nullable component method");
      brandAwareToolbar.accentColor = accentColor;
    }

    /**
     * Wires the calendar widget presenter with the lifecycle, an interactor over video workout
     * items, diary activity items, event items and club features, a DateFormatter, a navigator and
     * the resource retriever. The widget adds user details, club features and the
     * AppCompatActivity.
     */
    @Override
    public final void injectCalendarWidget(CalendarWidget calendarWidget) {
      AccentColor accentColor = applicationComponent.getAccentColor();
      Objects.requireNonNull(accentColor, "Cannot return null from a non-@Nullable component method");
      calendarWidget.accentColor = accentColor;
      CalendarWidgetPresenter calendarWidgetPresenter = new CalendarWidgetPresenter();
      calendarWidgetPresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(viewModule);
      CalendarWidgetInteractor calendarWidgetInteractor = new CalendarWidgetInteractor();
      createUserDetails();
      DiaryVideoWorkoutItemInteractor diaryVideoWorkoutItemInteractor = new DiaryVideoWorkoutItemInteractor();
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
      ResourceRetriever resourceRetriever = applicationComponent.getResourceRetriever();
      Objects.requireNonNull(resourceRetriever, "Cannot return null from a non-@Nullable component method");
      calendarWidgetPresenter.resourceRetriever = resourceRetriever;
      calendarWidget.presenter = calendarWidgetPresenter;
      calendarWidget.userDetails = createUserDetails();
      calendarWidget.clubFeatures = provideClubFeatures();
      calendarWidget.activity = ViewModule_ProvidesAppCompatActivityFactory.provideAppCompatActivity(viewModule);
    }

    /**
     * Each item view gets its own new AchievementCardBus, separate from the card presenter's bus.
     */
    @Override
    public final void injectAchievementCardItemView(AchievementCardItemView achievementCardItemView) {
      AchievementCardBus achievementCardBus = new AchievementCardBus();
      achievementCardItemView.achievementCardBus = achievementCardBus;
    }

    /**
     * Injects only the image loader into the challenge item view.
     */
    @Override
    public final void injectChallengeItemView(ChallengeItemView challengeItemView) {
      challengeItemView.imageLoader = createImageLoader();
    }

    /**
     * Wires the workouts card. The presenter gets the lifecycle, a discover-workouts interactor
     * over an UnusedPlanDefinitionRepository, a preview mapper, user details and club features, a
     * navigator, a WorkoutHistoryModel and analytics. The card also gets a become-pro controller
     * and a new FirebaseRemoteConfigInteractor.
     */
    @Override
    public final void injectWorkoutsCard(WorkoutsCard workoutsCard) {
      AccentColor accentColor = applicationComponent.getAccentColor();
      Objects.requireNonNull(accentColor, "Cannot return null from a non-@Nullable component method");
      workoutsCard.accentColor = accentColor;
      WorkoutsCardPresenter workoutsCardPresenter = new WorkoutsCardPresenter();
      workoutsCardPresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(viewModule);
      DiscoverWorkoutsInteractor discoverWorkoutsInteractor = new DiscoverWorkoutsInteractor();
      UnusedPlanDefinitionRepository unusedPlanDefinitionRepository = new UnusedPlanDefinitionRepository();
      unusedPlanDefinitionRepository.planDefinitionMapper = createPlanDefinitionMapper();
      discoverWorkoutsInteractor.repository = unusedPlanDefinitionRepository;
      WorkoutPreviewListItemMapper workoutPreviewListItemMapper = new WorkoutPreviewListItemMapper();
      ResourceRetriever resourceRetriever = applicationComponent.getResourceRetriever();
      Objects.requireNonNull(resourceRetriever, "Cannot return null from a non-@Nullable component method");
      workoutPreviewListItemMapper.resourceRetriever = resourceRetriever;
      discoverWorkoutsInteractor.mapper = workoutPreviewListItemMapper;
      discoverWorkoutsInteractor.userDetails = createUserDetails();
      discoverWorkoutsInteractor.clubFeatures = provideClubFeatures();
      workoutsCardPresenter.discoverWorkoutsInteractor = discoverWorkoutsInteractor;
      CurrentWorkoutPlanModel currentWorkoutPlanModel = new CurrentWorkoutPlanModel();
      currentWorkoutPlanModel.repository = createWorkoutHistoryItemRepository();
      currentWorkoutPlanModel.userDetails = createUserDetails();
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
      FirebaseRemoteConfigInteractor firebaseRemoteConfigInteractor = new FirebaseRemoteConfigInteractor();
      workoutsCard.firebaseRemoteConfigInteractor = firebaseRemoteConfigInteractor;
    }

    /**
     * Injects an image loader and a new ClubFinderBus.
     */
    @Override
    public final void injectClubFinderListItemViewHolder(ClubFinderListItemViewHolder clubFinderListItemViewHolder) {
      clubFinderListItemViewHolder.imageLoader = createImageLoader();
      clubFinderListItemViewHolder.clubFinderBus = new ClubFinderBus();
    }

    /**
     * Injects an image loader and a duration formatter. The dimension converter must also be
     * non-null, or the method throws after both fields are set.
     */
    @Override
    public final void injectTrainingDetailsActivityItemViewHolder(TrainingDetailsActivityItemViewHolder trainingDetailsActivityItemViewHolder) {
      trainingDetailsActivityItemViewHolder.imageLoader = createImageLoader();
      // These provisions are only checked for null, their values are not injected.
      trainingDetailsActivityItemViewHolder.durationFormatter = createDurationFormatter();
      Objects.requireNonNull(applicationComponent.getDimensionConverter(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * The header presenter gets a new ProfilePickerBus, user details, a navigator, club features
     * and a NotificationRepository with its own mapper. The view adds an image loader after the
     * presenter.
     */
    @Override
    public final void injectHomeMeHeaderView(HomeMeHeaderView homeMeHeaderView) {
      AccentColor accentColor = applicationComponent.getAccentColor();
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

    /**
     * Injects only the image loader into the club name header.
     */
    @Override
    public final void injectClubNameHeader(ClubNameHeader clubNameHeader) {
      ImageLoader imageLoader = createImageLoader();
      clubNameHeader.imageLoader = imageLoader;
    }

    /**
     * Injects only the image loader into the activity list holder.
     */
    @Override
    public final void injectActivityListItemViewHolder(ActivityListItemViewHolder activityListItemViewHolder) {
      activityListItemViewHolder.imageLoader = createImageLoader();
    }

    /**
     * Builds a Navigator (12 UserDetails) and stores it as devicesNavigator. The navigation module
     * is null-checked in between, so a null module throws after the navigator is built but before
     * it is stored.
     */
    @Override
    public final void injectHabitWeekWidgetView(HabitWeekWidgetView habitWeekWidgetView) {
      FitnessLibraryNavigationModule navigationModule = this.fitnessLibraryNavigationModule;
      Navigator devicesNavigator = createNavigator();
      Objects.requireNonNull(navigationModule);
      habitWeekWidgetView.devicesNavigator = devicesNavigator;
    }

    /**
     * Injects the soft-keyboard controller, a new scroll helper and the accent color. A null
     * accent leaves the first two set.
     */
    @Override
    public final void injectStrengthEditorView(StrengthEditorView strengthEditorView) {
      SoftKeyboardController softKeyboardController = applicationComponent.getSoftKeyboardController();
      Objects.requireNonNull(softKeyboardController, "Cannot return null from a non-@Nullable component method");
      strengthEditorView.softKeyboardController = softKeyboardController;
      AdjustResizeKeyboardScrollViewHelper adjustResizeKeyboardScrollViewHelper = new AdjustResizeKeyboardScrollViewHelper();
      strengthEditorView.adjustResizeKeyboardScrollViewHelper = adjustResizeKeyboardScrollViewHelper;
      AccentColor accentColor = applicationComponent.getAccentColor();
      Objects.requireNonNull(accentColor, "Cannot return null from a non-@Nullable component method");
      strengthEditorView.accentColor = accentColor;
    }

    /**
     * The bank form presenter gets the lifecycle and an IbanValidationRequester built with no
     * dependencies.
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
     * The activation presenter gets the lifecycle, user details, a coach client repository and a
     * new ActivateClientBus. Building an AnalyticsInteractor afterwards requires the application
     * context to be non-null.
     */
    @Override
    public final void injectActivateCoachClientCard(ActivateCoachClientCard activateCoachClientCard) {
      AccentColor accentColor = applicationComponent.getAccentColor();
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
     * The habits week presenter gets the lifecycle, club features, a HabitWeekInteractor and a
     * NavigatorHabits built from the activity. The week interactor joins a HabitInteractor and a
     * HabitActivityRepository whose mapper uses an ActivityMapper.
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
     * Builds the Garmin device wrapper with club features, package manager, resource retriever and
     * user details; two UserDetails per call.
     */
    public final GarminDevice createGarminDevice() {
      GarminDevice garminDevice = new GarminDevice();
      garminDevice.clubFeatures = provideClubFeatures();
      PackageManager packageManager = applicationComponent.getPackageManager();
      Objects.requireNonNull(packageManager, "Cannot return null from a non-@Nullable component method");
      garminDevice.packageManager = packageManager;
      ResourceRetriever resourceRetriever = applicationComponent.getResourceRetriever();
      Objects.requireNonNull(resourceRetriever, "Cannot return null from a non-@Nullable component method");
      garminDevice.resourceRetriever = resourceRetriever;
      garminDevice.userDetails = createUserDetails();
      return garminDevice;
    }

    /**
     * The goal interactor holds the resource retriever, a ClubGoalRepository (whose mapper and
     * repository each hold a UserDetails) and club features. Each call creates three UserDetails.
     */
    public final GoalRetrieveInteractor createGoalRetrieveInteractor() {
      GoalRetrieveInteractor goalRetrieveInteractor = new GoalRetrieveInteractor();
      ResourceRetriever resourceRetriever = applicationComponent.getResourceRetriever();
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
     * The default context is checked before the constructor runs, because ImageLoader takes it as
     * a constructor argument. The platform URL is set afterwards, and a null URL throws before the
     * loader is returned.
     */
    public final ImageLoader createImageLoader() {
      Context context = applicationComponent.getDefaultContext();
      Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
      ImageLoader imageLoader = new ImageLoader(context);
      PlatformUrl platformUrl = applicationComponent.getPlatformUrl();
      Objects.requireNonNull(platformUrl, "Cannot return null from a non-@Nullable component method");
      imageLoader.platformUrl = platformUrl;
      return imageLoader;
    }

    /**
     * Builds a message requester from an ApiClient, a message mapper, compact-user parser and
     * mapper, user details and a RetrofitApiClient, four UserDetails per call.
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
     * Pairs a new MedicalInfoMapper with a new CoachClientRepository. It reads nothing from the
     * application component directly.
     */
    public final MedicalInfoRepository createMedicalInfoRepository() {
      MedicalInfoRepository medicalInfoRepository = new MedicalInfoRepository();
      medicalInfoRepository.medicalInfoMapper = new MedicalInfoMapper();
      medicalInfoRepository.coachClientRepository = getCoachClientRepository();
      return medicalInfoRepository;
    }

    /**
     * The habit interactor gets a data mapper, a HabitRepository with its own UserDetails and a
     * HabitFactory with another.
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
     * Builds the monolith Retrofit factory from the platform URL, a credentials provider, an
     * ActAsOtherAccountProvider (resource retriever and a new DevSettingsModel), certificate
     * transparency and app information providers, and the application context. The platform URL is
     * checked first and the application context last.
     */
    public final MonolithRetrofitFactory createMonolithRetrofitFactory() {
      MonolithRetrofitFactory monolithRetrofitFactory = new MonolithRetrofitFactory();
      PlatformUrl platformUrl = applicationComponent.getPlatformUrl();
      Objects.requireNonNull(platformUrl, "Cannot return null from a non-@Nullable component method");
      monolithRetrofitFactory.platformUrl = platformUrl;
      monolithRetrofitFactory.userCredentialsProvider = createUserCredentialsProvider();
      ActAsOtherAccountProvider actAsOtherAccountProvider = new ActAsOtherAccountProvider();
      ResourceRetriever resourceRetriever = applicationComponent.getResourceRetriever();
      Objects.requireNonNull(resourceRetriever, "Cannot return null from a non-@Nullable component method");
      actAsOtherAccountProvider.resourceRetriever = resourceRetriever;
      actAsOtherAccountProvider.devSettingsModel = new DevSettingsModel();
      monolithRetrofitFactory.actAsOtherAccountProvider = actAsOtherAccountProvider;
      monolithRetrofitFactory.certificateTransparencyProvider = new CertificateTransparencyProvider();
      monolithRetrofitFactory.appInformationProvider = new AppInformationProvider();
      Context context = applicationComponent.getApplicationContext();
      Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
      monolithRetrofitFactory.context = context;
      return monolithRetrofitFactory;
    }

    // R3: the workout day header holder calls inject(this).
    @Override
    public final void inject(WorkoutDetailDayHeaderItemDelegateAdapter.ViewHolder holder) {
      // The day header holder has no injected fields.
    }
    }

  /**
   * Collects the component's inputs through public fields that callers set directly before
   * build(). There are no setter methods, so nothing validates a value until build() runs.
   */
  public static final class Builder {
    /**
     * Required: build() throws when it is still null.
     */
    public ViewModule viewModule;

    /**
     * Optional: replaced by a new FitnessProgressModule in build() when null.
     */
    public FitnessProgressModule fitnessProgressModule;

    /**
     * Optional: replaced by a new FitnessLibraryNavigationModule in build() when null.
     */
    public FitnessLibraryNavigationModule fitnessLibraryNavigationModule;

    /**
     * Required: build() throws when it is still null.
     */
    public ApplicationComponent applicationComponent;

    /**
     * Validates and defaults the inputs, then creates the implementation. Defaults are written
     * back into the builder's fields, so calling build() twice on one builder passes the same
     * default module objects to both components.
     */
    public final FitnessViewComponent build() {
      // Throws IllegalStateException naming ViewModule when the view module was never set, before
      // any default is written.
      Preconditions.checkBuilderRequirement(viewModule, ViewModule.class);
      if (fitnessProgressModule == null) {
        this.fitnessProgressModule = new FitnessProgressModule();
      }
      if (fitnessLibraryNavigationModule == null) {
        this.fitnessLibraryNavigationModule = new FitnessLibraryNavigationModule();
      }
      // Checked after the optional modules are defaulted, so a missing application component still
      // leaves those defaults written into the builder.
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      // Arguments follow the constructor's order: view module, progress module, navigation module,
      // application component.
      return new FitnessViewComponentImpl(viewModule, fitnessProgressModule, fitnessLibraryNavigationModule, applicationComponent);
    }
  }
}
