/*
 * Builds the object graphs for the app's background sync workers, foreground services, broadcast
 * receivers, API requesters and data cleaner, plus a set of values it passes on from a parent
 * ApplicationComponent. Platform objects such as contexts, the database, unit settings, colours
 * and system managers come from that parent. Everything else is created with new, and its public
 * fields are assigned by hand. No provision method caches anything, so each call builds a complete
 * new subgraph and two callers never share an object built here. The inject methods fill the
 * fields of objects created elsewhere, and the component is obtained only through Builder.build()
 * once the parent is set.
 */
package velrato.android.virtuagym.data.injection.component;

import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

import velrato.android.activity_core.domain.api.ActivityCoreApiClient;
import velrato.android.activity_core.domain.api.activity.requester.ActivityRequester;
import velrato.android.activity_core.domain.api.activitydefinition.requester.ActivityDefinitionRequester;
import velrato.android.activity_core.domain.api.activitydefinition.response.ActivityDefinitionApiResponseParser;
import velrato.android.activity_core.domain.api.plandefinition.requester.PlanDefinitionRequester;
import velrato.android.activity_core.domain.api.planinstance.requester.PlanInstanceRequester;
import velrato.android.activity_core.domain.cleaner.ActivityDefinitionCleanTask;
import velrato.android.activity_core.domain.cleaner.ClubSubscribedContentCleanTask;
import velrato.android.activity_core.domain.cleaner.PlanInstanceCleanTask;
import velrato.android.activity_core.domain.cleaner.UserActivitiesCleanTask;
import velrato.android.activity_core.domain.db.activity.ActivityDataMapper;
import velrato.android.activity_core.domain.db.activity.ActivityRepository;
import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionDataMapper;
import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionRepository;
import velrato.android.activity_core.domain.db.plandefinition.PlanDefinitionDataMapper;
import velrato.android.activity_core.domain.db.plandefinition.PlanDefinitionRepository;
import velrato.android.activity_core.domain.db.planinstance.PlanInstanceDataMapper;
import velrato.android.activity_core.domain.db.planinstance.PlanInstanceRepository;
import velrato.android.activity_core.domain.model.activity.ActivityDurationCalculator;
import velrato.android.activity_core.domain.model.activity.ActivityFactory;
import velrato.android.activity_core.domain.model.activity.ActivityMapper;
import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinitionMapper;
import velrato.android.activity_core.domain.model.activityinfo.ActivityCalorieCalculator;
import velrato.android.activity_core.domain.model.plandefinition.PlanDefinitionMapper;
import velrato.android.activity_core.domain.model.planinstance.PlanInstanceMapper;
import velrato.android.activity_core.domain.sync.activity.ActivitySyncTask;
import velrato.android.activity_core.domain.sync.activity.DownloadActivities;
import velrato.android.activity_core.domain.sync.activity.DownloadForceInsertActivities;
import velrato.android.activity_core.domain.sync.activity.SendDeletedActivities;
import velrato.android.activity_core.domain.sync.activity.SendUnSyncedActivities;
import velrato.android.activity_core.domain.sync.activity.SendUpdatedActivities;
import velrato.android.activity_core.domain.sync.activitydefinition.ActivityDefinitionSyncTask;
import velrato.android.activity_core.domain.sync.activitydefinition.ClubActivityDefinitionsSyncTask;
import velrato.android.activity_core.domain.sync.activitydefinition.DownloadActivityDefinitions;
import velrato.android.activity_core.domain.sync.activitydefinition.DownloadActivityDefinitionsMine;
import velrato.android.activity_core.domain.sync.plan.PlanAndActivitiesSyncTask;
import velrato.android.activity_core.domain.sync.plan.SendPlanAndActivitiesSyncTask;
import velrato.android.activity_core.domain.sync.plandefinition.InsertOrDeletePlanDefinitions;
import velrato.android.activity_core.domain.sync.plandefinition.PlanDefinitionSyncTask;
import velrato.android.activity_core.domain.sync.plandefinition.download.DownloadAllUserPlanDefinitions;
import velrato.android.activity_core.domain.sync.plandefinition.download.DownloadClubPlanDefinitions;
import velrato.android.activity_core.domain.sync.plandefinition.download.DownloadClubSubscribedContentPlanDefinitions;
import velrato.android.activity_core.domain.sync.plandefinition.download.DownloadPlatformPlanDefinitions;
import velrato.android.activity_core.domain.sync.plandefinition.download.DownloadUserMinePlanDefinitions;
import velrato.android.activity_core.domain.sync.plandefinition.download.DownloadUserUsedPlanDefinitions;
import velrato.android.activity_core.domain.sync.plandefinition.send.SendAllUserPlanDefinitions;
import velrato.android.activity_core.domain.sync.plandefinition.send.SendDeletedPlanDefinitions;
import velrato.android.activity_core.domain.sync.plandefinition.send.SendUnSyncedPlanDefinitions;
import velrato.android.activity_core.domain.sync.plandefinition.send.SendUpdatedPlanDefinitions;
import velrato.android.activity_core.domain.sync.planinstance.DownloadPlanInstances;
import velrato.android.activity_core.domain.sync.planinstance.PlanInstanceSyncTask;
import velrato.android.activity_core.domain.sync.planinstance.SendDeletedPlanInstances;
import velrato.android.activity_core.domain.sync.planinstance.SendUnsyncedPlanInstances;
import velrato.android.activity_core.domain.sync.planinstance.SendUpdatedPlanInstances;
import velrato.android.activity_core.trainingsessions.domain.GpsCardioSessionInteractor;
import velrato.android.activity_core.trainingsessions.domain.HeartRateCardioSessionInteractor;
import velrato.android.activity_core.trainingsessions.sync.TrainingSessionSyncTask;
import velrato.android.activity_core.trainingsessions.sync.TrainingSessionsSync;
import velrato.android.coaching.domain.api.CoachApiClient;
import velrato.android.coaching.domain.api.client.requester.CoachClientActivityRequester;
import velrato.android.coaching.domain.api.client.requester.CoachClientBodyMetricRequester;
import velrato.android.coaching.domain.api.client.requester.CoachClientFoodPlanRequester;
import velrato.android.coaching.domain.api.client.requester.CoachClientPlanInstanceRequester;
import velrato.android.coaching.domain.api.client.requester.CoachClientRequester;
import velrato.android.coaching.domain.api.clubmember.coaches.requester.ClubMemberCoachesRequester;
import velrato.android.coaching.domain.api.clubmember.permission.requester.MemberPermissionsRequester;
import velrato.android.coaching.domain.api.clubmemberdevice.requester.ClubMemberDeviceRequester;
import velrato.android.coaching.domain.api.medicalinfo.requester.MedicalInfoApiRequester;
import velrato.android.coaching.domain.api.note.requester.MemberNoteApiRequester;
import velrato.android.coaching.domain.db.client.CoachClientDataMapper;
import velrato.android.coaching.domain.db.client.CoachClientRepository;
import velrato.android.coaching.domain.db.medical.MedicalInfoDataMapper;
import velrato.android.coaching.domain.db.medical.MedicalInfoRepository;
import velrato.android.coaching.domain.db.note.MemberNoteDataMapper;
import velrato.android.coaching.domain.db.note.MemberNoteRepository;
import velrato.android.coaching.domain.db.permission.MemberPermissionCleanTask;
import velrato.android.coaching.domain.db.permission.MemberPermissionPrefsDataMapper;
import velrato.android.coaching.domain.db.permission.MemberPermissionsDataMapper;
import velrato.android.coaching.domain.model.client.CoachClientMapper;
import velrato.android.coaching.domain.model.clubmember.permission.MemberPermissionsMapper;
import velrato.android.coaching.domain.model.medicalinfo.MedicalInfoMapper;
import velrato.android.coaching.domain.model.note.MemberNoteMapper;
import velrato.android.common.data.AppPackage;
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
import velrato.android.common.data.http.HttpRequester;
import velrato.android.common.data.http.HttpRequester_MembersInjector;
import velrato.android.common.data.network.NetworkDetector;
import velrato.android.common.data.remoteconfig.FirebaseRemoteConfigInteractor;
import velrato.android.common.data.session.SessionHandler;
import velrato.android.common.data.unit.DistanceUnit;
import velrato.android.common.data.unit.VelocityUnit;
import velrato.android.common.data.unit.WeightUnit;
import velrato.android.common.domain.UserDetails;
import velrato.android.common.domain.api.access.requester.IAccessRequester;
import velrato.android.common.domain.api.banner.requester.BannerRequester;
import velrato.android.common.domain.api.banner.response.BannerApiResponseParser;
import velrato.android.common.domain.api.club.requester.IClubRequester;
import velrato.android.common.domain.api.club.response.ClubV0ApiResponseParser;
import velrato.android.common.domain.api.club.response.ClubV0SingleApiResponseParser;
import velrato.android.common.domain.api.clubgoal.requester.ClubGoalRequester;
import velrato.android.common.domain.api.clubgoal.response.ClubGoalApiResponseParser;
import velrato.android.common.domain.api.clubmember.requester.ClubMemberRequester;
import velrato.android.common.domain.api.clubsettings.requester.ClubAppSettingsRequester;
import velrato.android.common.domain.api.clubsettings.response.ClubAppSettingsApiResponseParser;
import velrato.android.common.domain.api.foodplan.requester.FoodPlanRequester;
import velrato.android.common.domain.api.group.requester.GroupRequester;
import velrato.android.common.domain.api.group.response.GroupApiResponseParser;
import velrato.android.common.domain.api.group.response.GroupDetailApiResponseParser;
import velrato.android.common.domain.api.iabpayment.requester.IABPaymentRequester;
import velrato.android.common.domain.api.user.requester.IUserRequester;
import velrato.android.common.domain.api.user.response.UserCurrentApiResponseParser;
import velrato.android.common.domain.api.usersettings.requester.UserSettingsRequester;
import velrato.android.common.domain.branding.AccentColor;
import velrato.android.common.domain.branding.PrimaryColor;
import velrato.android.common.domain.branding.PrimaryDarkColor;
import velrato.android.common.domain.cleaner.Cleaner;
import velrato.android.common.domain.cleaner.task.club.ClubFeaturesCleanTask;
import velrato.android.common.domain.cleaner.task.club.ClubGoalsCleanTask;
import velrato.android.common.domain.cleaner.task.club.ClubMemberCleanTask;
import velrato.android.common.domain.cleaner.task.club.ClubsCleanTask;
import velrato.android.common.domain.cleaner.task.user.FoodPlanCleanTask;
import velrato.android.common.domain.cleaner.task.user.UserCleanTask;
import velrato.android.common.domain.conversion.DimensionConverter;
import velrato.android.common.domain.conversion.DistanceConverter;
import velrato.android.common.domain.conversion.DurationFormatter;
import velrato.android.common.domain.conversion.WeightConverter;
import velrato.android.common.domain.db.banner.BannerDataMapper;
import velrato.android.common.domain.db.checkinbarcode.CheckInBarcodeDataMapper;
import velrato.android.common.domain.db.club.ClubDataMapper;
import velrato.android.common.domain.db.club.ClubRepository;
import velrato.android.common.domain.db.clubfeatures.ClubFeatureDataMapper;
import velrato.android.common.domain.db.clubfeatures.ClubFeatureRepository;
import velrato.android.common.domain.db.clubgoal.ClubGoalDataMapper;
import velrato.android.common.domain.db.clubgoal.ClubGoalRepository;
import velrato.android.common.domain.db.clubmember.ClubMemberDataMapper;
import velrato.android.common.domain.db.clubmember.ClubMemberInteractor;
import velrato.android.common.domain.db.clubmember.ClubMemberRepository;
import velrato.android.common.domain.db.clubsubscribedcontent.ClubSubscribedContentDataMapper;
import velrato.android.common.domain.db.clubsubscribedcontent.ClubSubscribedContentRepository;
import velrato.android.common.domain.db.customhomescreensettings.CustomHomeScreenSettingsDataMapper;
import velrato.android.common.domain.db.customhomescreensettings.CustomHomeScreenSettingsRepository;
import velrato.android.common.domain.db.foodplan.FoodPlanRepository;
import velrato.android.common.domain.db.navigationitem.NavigationItemDataMapper;
import velrato.android.common.domain.db.payment.iab.IABPaymentDataMapper;
import velrato.android.common.domain.db.payment.iab.IABPaymentRepository;
import velrato.android.common.domain.db.user.UserDataMapper;
import velrato.android.common.domain.db.user.UserRepository;
import velrato.android.common.domain.encryption.CryptLib;
import velrato.android.common.domain.model.banner.BannerMapper;
import velrato.android.common.domain.model.club.ClubFeatures;
import velrato.android.common.domain.model.club.ClubMapper;
import velrato.android.common.domain.model.club.appsettings.ClubAppSettingsMapper;
import velrato.android.common.domain.model.club.customhomescreensettings.CustomHomeScreenSettingsMapper;
import velrato.android.common.domain.model.club.feature.ClubFeatureMapper;
import velrato.android.common.domain.model.club.member.ClubMemberMapper;
import velrato.android.common.domain.model.club.navigationitem.NavigationItemMapper;
import velrato.android.common.domain.model.clubgoal.ClubGoalMapper;
import velrato.android.common.domain.model.clubsubscribedcontent.ClubSubscribedContentMapper;
import velrato.android.common.domain.model.foodplan.FoodPlanMapper;
import velrato.android.common.domain.model.goal.GoalRetrieveInteractor;
import velrato.android.common.domain.model.group.GroupMapper;
import velrato.android.common.domain.model.payment.IABPaymentMapper;
import velrato.android.common.domain.model.user.UserMapper;
import velrato.android.common.domain.model.usersettings.UserSettingsMapper;
import velrato.android.common.domain.multiclub.SwitchClub;
import velrato.android.common.domain.prefs.ClubPrefsDataMapper;
import velrato.android.common.domain.prefs.IClubPrefsDataMapper;
import velrato.android.common.domain.prefs.UserSettingsPrefsDataMapper;
import velrato.android.common.domain.sync.SyncBus;
import velrato.android.common.domain.sync.permissions.SyncPermissionInteractor;
import velrato.android.common.domain.sync.task.club.ClubAppSettingsSyncTask;
import velrato.android.common.domain.sync.task.club.ClubBannerSyncTask;
import velrato.android.common.domain.sync.task.club.ClubGoalSyncTask;
import velrato.android.common.domain.sync.task.club.ClubSyncTask;
import velrato.android.common.domain.sync.task.club.DownloadClubEntities;
import velrato.android.common.domain.sync.task.club.DownloadClubs;
import velrato.android.common.domain.sync.task.club.ReplaceClubAppSettings;
import velrato.android.common.domain.sync.task.foodplan.DownloadFoodPlans;
import velrato.android.common.domain.sync.task.foodplan.FoodPlanSyncTask;
import velrato.android.common.domain.sync.task.foodplan.SendUnSyncedFoodPlans;
import velrato.android.common.domain.sync.task.payment.IABPaymentSyncTask;
import velrato.android.common.domain.sync.task.systemsettings.SystemSettingsSyncTask;
import velrato.android.common.domain.sync.task.user.UserSyncTask;
import velrato.android.common.domain.sync.task.usersettings.DownloadUserSettings;
import velrato.android.common.domain.sync.task.usersettings.SendUserSettings;
import velrato.android.common.domain.sync.task.usersettings.UserSettingsSyncTask;
import velrato.android.common.domain.sync.worker.SyncWorkerManager;
import velrato.android.common.domain.unitsystem.LengthUnitSystem;
import velrato.android.common.domain.unitsystem.WeightUnitSystem;
import velrato.android.common.domain.url.PlatformUrl;
import velrato.android.common.injection.component.ApplicationComponent;
import velrato.android.common.presentation.image.loader.ImageLoader;
import velrato.android.common.presentation.keyboard.SoftKeyboardController;
import velrato.android.common.presentation.navigation.ExternalActionHandler;
import velrato.android.common.presentation.permission.PermissionChecker;
import velrato.android.common.presentation.resource.ResourceRetriever;
import velrato.android.common.presentation.screen.devsettings.model.DevSettingsModel;
import velrato.android.features.achievements.domain.api.achievementdefinition.requester.AchievementDefinitionRequester;
import velrato.android.features.achievements.domain.api.achievementinstance.requester.AchievementInstanceRequester;
import velrato.android.features.achievements.domain.db.AchievementDefinitionCleanTask;
import velrato.android.features.achievements.domain.db.AchievementInstanceCleanTask;
import velrato.android.features.achievements.domain.db.achievementdefinition.AchievementDefinitionDataMapper;
import velrato.android.features.achievements.domain.db.achievementinstance.AchievementInstanceDataMapper;
import velrato.android.features.achievements.domain.model.achievementdefinition.AchievementDefinitionMapper;
import velrato.android.features.achievements.domain.model.achievementinstance.AchievementInstanceMapper;
import velrato.android.features.achievements.domain.sync.AchievementSyncTask;
import velrato.android.features.achievements.domain.sync.AchievementSyncWorker;
import velrato.android.features.achievements.domain.sync.DownloadAchievementDefinitions;
import velrato.android.features.achievements.domain.sync.DownloadAchievementInstances;
import velrato.android.features.devices.domain.ant.session.AntSessionConnectionMessageFactory;
import velrato.android.features.devices.domain.ant.session.AntSessionFitzoneInteractor;
import velrato.android.features.devices.domain.ant.session.AntSessionNotificationManager;
import velrato.android.features.devices.domain.ant.session.AntSessionNotificationManager_MembersInjector;
import velrato.android.features.devices.domain.ant.session.AntSessionSaveInteractor;
import velrato.android.features.devices.domain.api.fitzone.FitzoneSocketInteractor;
import velrato.android.features.devices.domain.heartrate.BluetoothDeviceHeartRateInteractor;
import velrato.android.features.devices.domain.heartrate.BluetoothDeviceHeartRateSessionService;
import velrato.android.features.devices.domain.model.OpenBluetoothHeartRateController;
import velrato.android.features.devices.domain.model.beat.NeoHealthBeat;
import velrato.android.features.devices.domain.model.jstyle.device.go.NeoHealthGo;
import velrato.android.features.devices.domain.model.jstyle.device.go.NeoHealthGoHeartRateController;
import velrato.android.features.devices.domain.model.pulse.NeoHealthPulse;
import velrato.android.features.devices.domain.model.thirdparty.garmin.GarminDevice;
import velrato.android.features.devices.domain.model.thirdparty.myzone.MyzoneDevice;
import velrato.android.features.devices.domain.model.thirdparty.other.OtherOpenBluetoothDevice;
import velrato.android.features.devices.domain.model.thirdparty.polar.PolarDevice;
import velrato.android.features.habits.domain.HabitFactory;
import velrato.android.features.habits.domain.HabitInteractor;
import velrato.android.features.habits.domain.HabitReminderInteractor;
import velrato.android.features.habits.domain.HabitWeekInteractor;
import velrato.android.features.habits.domain.db.habit.HabitDataMapper;
import velrato.android.features.habits.domain.db.habit.HabitRepository;
import velrato.android.features.habits.domain.db.habit.HabitSyncInteractor;
import velrato.android.features.habits.domain.db.habit.UserHabitCleanTask;
import velrato.android.features.habits.domain.model.habitactivity.HabitActivityMapper;
import velrato.android.features.habits.domain.model.habitactivity.HabitActivityRepository;
import velrato.android.features.heartrate.domain.notification.HeartRateSessionNotificationManager;
import velrato.android.features.heartrate.domain.notification.HeartRateSessionNotificationManager_MembersInjector;
import velrato.android.features.progress.domain.api.bodymetric.requester.BodyMetricRequester;
import velrato.android.features.progress.domain.api.bodymetricdefinition.requester.BodyMetricDefinitionRequester;
import velrato.android.features.progress.domain.cleaner.BodyMetricDefinitionsCleanTask;
import velrato.android.features.progress.domain.cleaner.UserBodyMetricsCleanTask;
import velrato.android.features.progress.domain.db.bodymetric.BodyMetricDataMapper;
import velrato.android.features.progress.domain.db.bodymetric.BodyMetricRepository;
import velrato.android.features.progress.domain.db.bodymetricdefinition.BodyMetricDefinitionDataMapper;
import velrato.android.features.progress.domain.model.bodymetric.BodyMetricMapper;
import velrato.android.features.progress.domain.model.bodymetric.BodyMetricUnitSystemConverter;
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinitionMapper;
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinitionRepository;
import velrato.android.features.progress.domain.sync.bodymetric.BodyMetricSyncTask;
import velrato.android.features.progress.domain.sync.bodymetric.DownloadBodyMetrics;
import velrato.android.features.progress.domain.sync.bodymetric.SendBodyMetricSyncTask;
import velrato.android.features.progress.domain.sync.bodymetric.SendDeletedBodyMetrics;
import velrato.android.features.progress.domain.sync.bodymetric.SendUnSyncedBodyMetrics;
import velrato.android.features.progress.domain.sync.bodymetricdefinition.BodyMetricDefinitionSyncTask;
import velrato.android.features.progress.domain.sync.bodymetricdefinition.DownloadBodyMetricDefinitions;
import velrato.android.features.vod.domain.api.VideoOnDemandRequester;
import velrato.android.features.vod.domain.cleaner.VideoOnDemandCleanTask;
import velrato.android.features.vod.domain.db.VideoOnDemandDataMapper;
import velrato.android.features.vod.domain.sync.DownloadVideoOnDemandContent;
import velrato.android.features.vod.domain.sync.VideoOnDemandSyncTask;
import velrato.android.gps_tracking.domain.notification.GpsSessionNotificationManager;
import velrato.android.gps_tracking.domain.notification.GpsSessionNotificationManager_MembersInjector;
import velrato.android.gps_tracking.service.GpsTrackingSessionService;
import velrato.android.qr_code_check_in.model.QrCodeRequester;
import velrato.android.qr_code_check_in.sync.ResamaniaInformationSyncTask;
import velrato.android.virtuagym.Virtuagym;
import velrato.android.virtuagym.data.notification.fcm.FcmMessagingService;
import velrato.android.virtuagym.data.notification.reminder.ReminderBootReceiver;
import velrato.android.virtuagym.data.notification.reminder.ReminderNotificationController;
import velrato.android.virtuagym.domain.access.FitnessSessionHandler;
import velrato.android.virtuagym.domain.api.FitnessApiClient;
import velrato.android.virtuagym.domain.api.access.requester.FitnessAccessRequester;
import velrato.android.virtuagym.domain.api.club.requester.FitnessClubRequester;
import velrato.android.virtuagym.domain.api.clubevent.requester.ClubEventRequester;
import velrato.android.virtuagym.domain.api.clubevent.requester.CoachClientClubEventRequester;
import velrato.android.virtuagym.domain.api.fcm.deviceregistration.requester.DeviceRegistrationRequester;
import velrato.android.virtuagym.domain.api.notification.requester.NotificationRequester;
import velrato.android.virtuagym.domain.api.user.requester.FitnessUserRequester;
import velrato.android.virtuagym.domain.cleaner.FitnessCleaner;
import velrato.android.virtuagym.domain.cleaner.task.CheckInBarcodeCleanTask;
import velrato.android.virtuagym.domain.cleaner.task.GroupsCleanTask;
import velrato.android.virtuagym.domain.cleaner.task.SocialUpdateCleanTask;
import velrato.android.virtuagym.domain.cleaner.task.club.ClubActivityDefinitionsCleanTask;
import velrato.android.virtuagym.domain.cleaner.task.club.ClubBannersCleanTask;
import velrato.android.virtuagym.domain.cleaner.task.club.ClubCustomHomeScreenSettingsCleanTask;
import velrato.android.virtuagym.domain.cleaner.task.club.ClubNavigationItemsCleanTask;
import velrato.android.virtuagym.domain.cleaner.task.club.ClubPlanDefinitionsCleanTask;
import velrato.android.virtuagym.domain.cleaner.task.coach.CoachClientsCleanTask;
import velrato.android.virtuagym.domain.cleaner.task.coach.medical.MedicalInfoCleanTask;
import velrato.android.virtuagym.domain.cleaner.task.coach.note.MemberNoteCleanTask;
import velrato.android.virtuagym.domain.cleaner.task.platform.PlatformPlanDefinitionsCleanTask;
import velrato.android.virtuagym.domain.cleaner.task.user.NotificationCleanTask;
import velrato.android.virtuagym.domain.cleaner.task.user.UserActivityDefinitionsCleanTask;
import velrato.android.virtuagym.domain.cleaner.task.user.UserClubEventsCleanTask;
import velrato.android.virtuagym.domain.cleaner.task.user.UserGoogleFitCleanTask;
import velrato.android.virtuagym.domain.cleaner.task.user.UserNeoHealthCleanTask;
import velrato.android.virtuagym.domain.cleaner.task.user.UserPlanDefinitionsCleanTask;
import velrato.android.virtuagym.domain.cleaner.task.user.UserRecentSearchCleanTask;
import velrato.android.virtuagym.domain.db.clubevent.ClubEventDataMapper;
import velrato.android.virtuagym.domain.db.fcm.deviceregistration.DeviceRegistrationDataMapper;
import velrato.android.virtuagym.domain.db.group.GroupDataMapper;
import velrato.android.virtuagym.domain.db.notification.NotificationDataMapper;
import velrato.android.virtuagym.domain.db.recentsearch.RecentSearchDataMapper;
import velrato.android.virtuagym.domain.db.socialupdate.SocialUpdateDataMapper;
import velrato.android.virtuagym.domain.googlefit.GoogleFitActivityInteractor;
import velrato.android.virtuagym.domain.googlefit.GoogleFitClient;
import velrato.android.virtuagym.domain.model.clubevent.ClubEventMapper;
import velrato.android.virtuagym.domain.model.connection.googlefit.GoogleFit;
import velrato.android.virtuagym.domain.model.connection.googlefit.GoogleFitActivityMapper;
import velrato.android.virtuagym.domain.model.fcm.deviceregistration.DeviceRegistrationMapper;
import velrato.android.virtuagym.domain.model.notification.NotificationMapper;
import velrato.android.virtuagym.domain.prefs.FitnessClubPrefsDataMapper;
import velrato.android.virtuagym.domain.reminder.AlarmReceiver;
import velrato.android.virtuagym.domain.sync.task.clubevent.ClubEventSyncTask;
import velrato.android.virtuagym.domain.sync.task.clubevent.DownloadClubEvents;
import velrato.android.virtuagym.domain.sync.task.coach.CoachClientSyncTask;
import velrato.android.virtuagym.domain.sync.task.coach.DownloadCoachClients;
import velrato.android.virtuagym.domain.sync.task.coach.SendUnsyncedCoachClients;
import velrato.android.virtuagym.domain.sync.task.coach.SendUpdatedCoachClients;
import velrato.android.virtuagym.domain.sync.task.coach.activity.CoachClientActivitySyncTask;
import velrato.android.virtuagym.domain.sync.task.coach.activity.CoachClientDownloadActivities;
import velrato.android.virtuagym.domain.sync.task.coach.activity.CoachClientDownloadForceInsertActivities;
import velrato.android.virtuagym.domain.sync.task.coach.bodymetric.CoachClientBodyMetricSyncTask;
import velrato.android.virtuagym.domain.sync.task.coach.bodymetric.CoachClientDownloadBodyMetrics;
import velrato.android.virtuagym.domain.sync.task.coach.event.CoachClientClubEventSyncTask;
import velrato.android.virtuagym.domain.sync.task.coach.event.CoachClientDownloadClubEvents;
import velrato.android.virtuagym.domain.sync.task.coach.foodplan.CoachClientDownloadFoodPlans;
import velrato.android.virtuagym.domain.sync.task.coach.foodplan.CoachClientFoodPlanSyncTask;
import velrato.android.virtuagym.domain.sync.task.coach.medical.CoachClientMedicalInfoSyncTask;
import velrato.android.virtuagym.domain.sync.task.coach.medical.DownloadMedicalInfo;
import velrato.android.virtuagym.domain.sync.task.coach.medical.SendDeletedMedicalInfo;
import velrato.android.virtuagym.domain.sync.task.coach.medical.SendUnsyncedMedicalInfo;
import velrato.android.virtuagym.domain.sync.task.coach.medical.SendUpdatedMedicalInfo;
import velrato.android.virtuagym.domain.sync.task.coach.note.CoachClientMemberNoteSyncTask;
import velrato.android.virtuagym.domain.sync.task.coach.note.DownloadMemberNotes;
import velrato.android.virtuagym.domain.sync.task.coach.note.SendUnsyncedMemberNotes;
import velrato.android.virtuagym.domain.sync.task.coach.permissions.MemberPermissionsSyncTask;
import velrato.android.virtuagym.domain.sync.task.coach.planinstance.CoachClientDownloadPlanInstances;
import velrato.android.virtuagym.domain.sync.task.coach.planinstance.CoachClientPlanInstanceSyncTask;
import velrato.android.virtuagym.domain.sync.task.fcm.deviceregistration.DeviceRegistrationSyncTask;
import velrato.android.virtuagym.domain.sync.task.googlefit.GoogleFitSyncTask;
import velrato.android.virtuagym.domain.sync.task.group.DownloadJoinedGroups;
import velrato.android.virtuagym.domain.sync.task.group.JoinedGroupsSyncTask;
import velrato.android.virtuagym.domain.sync.task.habit.HabitSyncTask;
import velrato.android.virtuagym.domain.sync.task.notification.DownloadNotifications;
import velrato.android.virtuagym.domain.sync.task.notification.NotificationSyncTask;
import velrato.android.virtuagym.domain.sync.worker.ClubSyncWorker;
import velrato.android.virtuagym.domain.sync.worker.CoachClientsSyncWorker;
import velrato.android.virtuagym.domain.sync.worker.CoachSelectedClientSyncWorker;
import velrato.android.virtuagym.domain.sync.worker.FitnessActivityDirtySyncWorker;
import velrato.android.virtuagym.domain.sync.worker.FitnessActivitySyncWorker;
import velrato.android.virtuagym.domain.sync.worker.FitnessChallengeUpdateSyncWorker;
import velrato.android.virtuagym.domain.sync.worker.FitnessFromBackgroundSyncWorker;
import velrato.android.virtuagym.domain.sync.worker.FitnessFullSyncWorker;
import velrato.android.virtuagym.domain.sync.worker.FitnessJoinedGroupsSyncWorker;
import velrato.android.virtuagym.domain.sync.worker.FitnessLoginSyncWorker;
import velrato.android.virtuagym.domain.sync.worker.FitnessNotificationSyncWorker;
import velrato.android.virtuagym.domain.sync.worker.FitnessToBackgroundSyncWorker;
import velrato.android.virtuagym.presentation.screen.ant.model.AntSessionService;
import velrato.android.virtuagym.presentation.screen.club.finder.view.searchDialog.ClubFinderSearchServiceItem;
import velrato.android.virtuagym.presentation.screen.coach.client.add.model.AddCoachClientRemoteInteractor;
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryEventItemInteractor;
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryEventItemMapper;
import velrato.android.virtuagym.presentation.widget.stream.view.adapter.StreamItemActivitiesListItemAdapter;

import java.util.Objects;

import okhttp3.OkHttpClient;

/**
 * The outer class holds only the two nested classes and has no state of its own. The only way in
 * is Builder: set its applicationComponent, then call build() to get a
 * FitnessApplicationComponentImpl.
 */
@DaggerGenerated
public final class DaggerFitnessApplicationComponent {
  /**
   * Every method either forwards a getter of the parent component or builds objects with new and
   * assigns their fields. Nothing is memoised, so deep chains multiply. For example, one
   * retrofitApiClient() call creates three separate UserDetails objects. Callers that need a
   * single shared instance must keep the first result themselves instead of calling the method
   * again.
   */
  public static final class FitnessApplicationComponentImpl implements FitnessApplicationComponent {
    /**
     * This parent is the only state the component holds. Every pass-through method reads from it
     * again on each call instead of storing the value, so whatever the parent returns at call time
     * is what callers get.
     */
    public final ApplicationComponent applicationComponent;

    /**
     * No null check happens here; Builder.build() makes that check before calling this
     * constructor. Built directly with a null parent, the component would fail with a
     * NullPointerException the first time any method dereferences applicationComponent.
     */
    public FitnessApplicationComponentImpl(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    /**
     * Pass-through: returns the parent's OkHttpClient. None of the graphs built in this class use
     * it.
     */
    @Override
    public final OkHttpClient okHttpClient() {
      // Each pass-through follows the same three steps: read from the parent, reject null, return.
      // The parent is asked again on every call, so the result matches whatever the parent's
      // getter returns at that moment.
      OkHttpClient client = applicationComponent.getOkHttpClient();
      // Objects.requireNonNull throws NullPointerException with this message if the parent returns
      // null. The failure therefore happens in this component rather than later in a caller that
      // receives null.
      Objects.requireNonNull(client, "Cannot return null from a non-@Nullable component method");
      return client;
    }

    /**
     * Builds the club-event sync chain. ClubEventRequester, holding a ClubEventMapper and a
     * FitnessApiClient, goes into DownloadClubEvents. DownloadClubEvents goes into the task
     * together with a SyncPermissionInteractor. Each call yields a fully separate chain.
     */
    public final ClubEventSyncTask clubEventSyncTask() {
      ClubEventSyncTask task = new ClubEventSyncTask();
      DownloadClubEvents events = new DownloadClubEvents();
      // The requester is completed before it is stored in events. The order is not required,
      // though, because only references are assigned and nothing is invoked during wiring.
      ClubEventRequester requester = new ClubEventRequester();
      requester.clubEventMapper = new ClubEventMapper();
      requester.fitnessApiClient = fitnessApiClient();
      events.clubEventRequester = requester;
      events.clubEventDataMapper = new ClubEventDataMapper();
      // DownloadClubEvents gets its own UserDetails. The ReminderNotificationController on the
      // next line builds two more UserDetails objects internally, so none of them are the same
      // object.
      events.userDetails = userDetails();
      // reminderNotificationController() builds a whole controller per call, including its own
      // ClubFeatures, DiaryEventItemInteractor and ClubFeatureRepository.
      events.reminderNotificationController = reminderNotificationController();
      task.downloadClubEvents = events;
      task.syncPermissionInteractor = syncPermissionInteractor();
      return task;
    }

    /**
     * Wires one repository, requester and data mapper for sending activities.
     * activityRepository(), activityRequester() and activityDataMapper() each build their own
     * ActivityMapper, so one call creates three ActivityMapper objects with identical unit
     * settings. sendDeletedActivities() and sendUnSyncedActivities() have exactly the same shape.
     */
    public final SendUpdatedActivities sendUpdatedActivities() {
      SendUpdatedActivities activities = new SendUpdatedActivities();
      activities.activityRepository = activityRepository();
      activities.activityRequester = activityRequester();
      activities.activityDataMapper = activityDataMapper();
      return activities;
    }

    /**
     * Pass-through for the parent's AssetManager. No graph built in this class consumes it.
     */
    @Override
    public final AssetManager assetManager() {
      AssetManager manager = applicationComponent.getAssetManager();
      Objects.requireNonNull(manager, "Cannot return null from a non-@Nullable component method");
      return manager;
    }

    /**
     * Each call creates a new ClubFeatures. It takes the parent's application context, while the
     * UserDetails assigned to it is built from the parent's default context. The two Context
     * references can therefore differ, depending on what the parent returns.
     */
    public final ClubFeatures clubFeatures() {
      ClubFeatures features = new ClubFeatures();
      // The application context is read from the parent on each call rather than taken from
      // context(), which returns the default context instead.
      Context context = applicationComponent.getApplicationContext();
      Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
      features.context = context;
      features.userDetails = userDetails();
      return features;
    }

    /**
     * The data mapper is created inline with no fields set here. The repository and requester come
     * from their provision methods, so each carries its own PlanInstanceMapper.
     */
    public final SendUpdatedPlanInstances sendUpdatedPlanInstances() {
      SendUpdatedPlanInstances instances = new SendUpdatedPlanInstances();
      instances.planInstanceRepository = planInstanceRepository();
      instances.planInstanceDataMapper = new PlanInstanceDataMapper();
      instances.planInstanceRequester = planInstanceRequester();
      return instances;
    }

    /**
     * Pass-through for the velocity unit. activityMapper(), googleFitSyncTask() and the
     * ActivityFactory in inject(AntSessionService) read the parent's getter directly instead of
     * calling this method.
     */
    @Override
    public final VelocityUnit velocityUnit() {
      VelocityUnit unit = applicationComponent.getVelocityUnit();
      Objects.requireNonNull(unit, "Cannot return null from a non-@Nullable component method");
      return unit;
    }

    /**
     * Each call sets exactly two mapper fields on a new ClubMapper. Both are created with new, so
     * a ClubMapper never shares its feature or subscribed-content mapper with another instance.
     */
    public final ClubMapper clubMapper() {
      ClubMapper mapper = new ClubMapper();
      mapper.clubFeatureMapper = new ClubFeatureMapper();
      ClubSubscribedContentMapper subscribedContentMapper = new ClubSubscribedContentMapper();
      userDetails();
      mapper.clubSubscribedContentMapper = subscribedContentMapper;
      return mapper;
    }

    /**
     * Many sync tasks receive one of these, and each task gets its own instance. One call builds
     * two UserDetails: one assigned here and one inside clubFeatures().
     */
    public final SyncPermissionInteractor syncPermissionInteractor() {
      SyncPermissionInteractor interactor = new SyncPermissionInteractor();
      interactor.userDetails = userDetails();
      interactor.clubFeatures = clubFeatures();
      return interactor;
    }

    /**
     * Pass-through for the parent's Cleaner. userSyncTask() and inject(FitnessSessionHandler) also
     * read the same getter directly, so all three hand out whatever object the parent supplies.
     */
    @Override
    public final Cleaner cleaner() {
      Cleaner cleaner = applicationComponent.getCleaner();
      Objects.requireNonNull(cleaner, "Cannot return null from a non-@Nullable component method");
      return cleaner;
    }

    /**
     * Returns a new repository holding a new ClubMapper from clubMapper(). clubSyncTask() and
     * userSyncTask() each call this more than once and so hold distinct repository objects.
     */
    public final ClubRepository clubRepository() {
      ClubRepository repository = new ClubRepository();
      repository.clubMapper = clubMapper();
      return repository;
    }

    /**
     * The task's only dependency is a RetrofitApiClient. Through that client one call still builds
     * three UserDetails and two UserCredentialsProvider objects.
     */
    public final SystemSettingsSyncTask systemSettingsSyncTask() {
      SystemSettingsSyncTask task = new SystemSettingsSyncTask();
      task.retrofitApiClient = retrofitApiClient();
      return task;
    }

    /**
     * Pass-through for the club requester. clubSyncTask() reads the parent's getter directly
     * rather than calling this method, with the same null check.
     */
    @Override
    public final IClubRequester clubRequester() {
      IClubRequester requester = applicationComponent.getClubRequester();
      Objects.requireNonNull(requester, "Cannot return null from a non-@Nullable component method");
      return requester;
    }

    /**
     * The ClubSubscribedContentMapper is assigned without any of its fields set here. Only the
     * repository receives a UserDetails.
     */
    public final ClubSubscribedContentRepository clubSubscribedContentRepository() {
      ClubSubscribedContentRepository repository = new ClubSubscribedContentRepository();
      ClubSubscribedContentMapper mapper = new ClubSubscribedContentMapper();
      userDetails();
      repository.clubSubscribedContentMapper = mapper;
      repository.userDetails = userDetails();
      return repository;
    }

    /**
     * Wraps a TrainingSessionsSync that holds a RetrofitApiClient and UserDetails.
     * inject(CoachSelectedClientSyncWorker) builds an identical TrainingSessionsSync inline but
     * hands it over without this wrapper task.
     */
    public final TrainingSessionSyncTask trainingSessionSyncTask() {
      TrainingSessionSyncTask task = new TrainingSessionSyncTask();
      TrainingSessionsSync sync = new TrainingSessionsSync();
      sync.retrofitApiClient = retrofitApiClient();
      sync.userDetails = userDetails();
      task.trainingSessionsSync = sync;
      return task;
    }

    /**
     * Pass-through for the parent's SoftKeyboardController.
     */
    @Override
    public final SoftKeyboardController softKeyboardController() {
      SoftKeyboardController controller = applicationComponent.getSoftKeyboardController();
      Objects.requireNonNull(controller, "Cannot return null from a non-@Nullable component method");
      return controller;
    }

    /**
     * Builds the largest club graph: a DownloadClubs step plus a DownloadClubEntities step. The
     * second step in turn holds banner, app-settings and goal sync tasks. The task also gets a
     * repository, a SyncBus and UserDetails. Each of these is new per call.
     */
    public final ClubSyncTask clubSyncTask() {
      ClubSyncTask task = new ClubSyncTask();
      // DownloadClubs combines the club requester from the parent with three data mappers: one for
      // clubs, one for features and one for subscribed content. clubDataMapper() also reads the
      // parent's club prefs data mapper.
      DownloadClubs clubs = new DownloadClubs();
      // Read straight from the parent rather than through clubRequester(), with the same null
      // check. If the parent returns null, the NullPointerException surfaces while the task is
      // being built.
      IClubRequester requester = applicationComponent.getClubRequester();
      Objects.requireNonNull(requester, "Cannot return null from a non-@Nullable component method");
      clubs.clubRequester = requester;
      clubs.clubDataMapper = clubDataMapper();
      clubs.clubFeatureDataMapper = new ClubFeatureDataMapper();
      clubs.clubSubscribedContentDataMapper = new ClubSubscribedContentDataMapper();
      clubs.userDetails = userDetails();
      task.downloadClubs = clubs;
      // DownloadClubEntities groups three sub-tasks: banners, app settings and goals. It also
      // holds its own ClubFeatures and UserDetails.
      DownloadClubEntities entities = new DownloadClubEntities();
      ClubBannerSyncTask bannerSyncTask = new ClubBannerSyncTask();
      // The banner requester gets a fresh ApiClient, response parser and mapper. The banner data
      // mapper is created inline with no fields set here.
      BannerRequester bannerRequester = new BannerRequester();
      bannerRequester.apiClient = apiClient();
      bannerRequester.bannerApiResponseParser = new BannerApiResponseParser();
      bannerRequester.bannerMapper = new BannerMapper();
      bannerSyncTask.bannerRequester = bannerRequester;
      bannerSyncTask.bannerDataMapper = new BannerDataMapper();
      entities.clubBannerSyncTask = bannerSyncTask;
      // The app-settings task combines a ClubRepository, a ClubAppSettingsRequester and the
      // ReplaceClubAppSettings step built next.
      ClubAppSettingsSyncTask appSettingsSyncTask = new ClubAppSettingsSyncTask();
      appSettingsSyncTask.clubRepository = clubRepository();
      appSettingsSyncTask.clubAppSettingsRequester = clubAppSettingsRequester();
      // ReplaceClubAppSettings receives three data mappers, and all three are created inline.
      ReplaceClubAppSettings settings = new ReplaceClubAppSettings();
      clubAppSettingsRequester();
      settings.customHomeScreenSettingsDataMapper = new CustomHomeScreenSettingsDataMapper();
      settings.navigationItemDataMapper = new NavigationItemDataMapper();
      settings.clubPrefsDataMapper = new ClubPrefsDataMapper();
      appSettingsSyncTask.replaceClubAppSettings = settings;
      entities.clubAppSettingsSyncTask = appSettingsSyncTask;
      // In the goal chain the mapper, the requester and the task each receive their own
      // UserDetails, so this block alone creates three.
      ClubGoalSyncTask goalSyncTask = new ClubGoalSyncTask();
      goalSyncTask.clubGoalDataMapper = new ClubGoalDataMapper();
      ClubGoalRequester goalRequester = new ClubGoalRequester();
      goalRequester.apiClient = apiClient();
      goalRequester.clubGoalApiResponseParser = new ClubGoalApiResponseParser();
      // ClubGoalMapper is built inline here; analyticsInteractor() builds a separate one with the
      // same single field.
      ClubGoalMapper mapper = new ClubGoalMapper();
      mapper.userDetails = userDetails();
      goalRequester.clubGoalMapper = mapper;
      goalRequester.userDetails = userDetails();
      goalSyncTask.clubGoalRequester = goalRequester;
      goalSyncTask.userDetails = userDetails();
      entities.clubGoalSyncTask = goalSyncTask;
      entities.clubFeatures = clubFeatures();
      entities.userDetails = userDetails();
      task.downloadClubEntities = entities;
      // This ClubRepository is distinct from the one given to appSettingsSyncTask above, because
      // clubRepository() builds a new object on every call.
      task.clubRepository = clubRepository();
      // The SyncBus is created here with new rather than obtained from the parent. This task and
      // any worker that receives it each hold their own SyncBus object.
      task.syncBus = new SyncBus();
      task.userDetails = userDetails();
      return task;
    }

    /**
     * Combines UserDetails with the parent's default context. Both retrofit factories call this,
     * which is why a single retrofitApiClient() call creates two providers.
     */
    public final UserCredentialsProvider userCredentialsProvider() {
      UserCredentialsProvider provider = new UserCredentialsProvider();
      provider.userDetails = userDetails();
      Context context = applicationComponent.getDefaultContext();
      Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
      provider.context = context;
      return provider;
    }

    /**
     * Pass-through for the default context. Most builders here read this getter directly.
     * clubFeatures(), imageLoader(), analyticsInteractor() and the Google Fit and heart-rate
     * controllers use the application context instead.
     */
    @Override
    public final Context context() {
      Context context = applicationComponent.getDefaultContext();
      Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
      return context;
    }

    /**
     * Each call wraps a new MonolithRetrofitFactory. fitnessApiClient() and
     * activityCoreApiClient() have the same one-field shape but produce different client types.
     */
    public final CoachApiClient coachApiClient() {
      CoachApiClient client = new CoachApiClient();
      client.monolithRetrofitFactory = monolithRetrofitFactory();
      return client;
    }

    /**
     * UserDetails is the most frequently built object in this component, and each call returns a
     * distinct one. It is assembled from the default context, the parent's ResourceRetriever and a
     * new WeightConverter. The component keeps no reference to the result.
     */
    public final UserDetails userDetails() {
      UserDetails details = new UserDetails();
      Context context = applicationComponent.getDefaultContext();
      Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
      details.context = context;
      // The resource retriever is read from the parent again each time; a null from the parent
      // throws here, before any field of a consumer is assigned.
      ResourceRetriever retriever = applicationComponent.getResourceRetriever();
      Objects.requireNonNull(retriever, "Cannot return null from a non-@Nullable component method");
      details.resourceRetriever = retriever;
      details.weightConverter = new WeightConverter();
      return details;
    }

    /**
     * Pass-through for the ConnectivityManager. NetworkDetector does not receive it;
     * NetworkDetector is built with a Context instead.
     */
    @Override
    public final ConnectivityManager connectivityManager() {
      ConnectivityManager manager = applicationComponent.getConnectivityManager();
      Objects.requireNonNull(manager, "Cannot return null from a non-@Nullable component method");
      return manager;
    }

    /**
     * Has the same four collaborators as activityRequester(): ApiClient, ActivityMapper,
     * UserDetails and ActivityCoreApiClient. It is only used when wiring
     * CoachSelectedClientSyncWorker.
     */
    public final CoachClientActivityRequester coachClientActivityRequester() {
      CoachClientActivityRequester requester = new CoachClientActivityRequester();
      requester.apiClient = apiClient();
      requester.activityMapper = activityMapper();
      requester.userDetails = userDetails();
      requester.activityCoreApiClient = activityCoreApiClient();
      return requester;
    }

    /**
     * Returns a new UserMapper holding a new UserDetails. Requesters, UserSyncTask,
     * BodyMetricSyncTask and the Virtuagym application object each get their own.
     */
    public final UserMapper userMapper() {
      UserMapper mapper = new UserMapper();
      mapper.userDetails = userDetails();
      return mapper;
    }

    /**
     * Pass-through for the SQLiteDatabase. bodyMetricDataMapper() also asks the parent for it and
     * fails with NullPointerException if it is null.
     */
    @Override
    public final SQLiteDatabase database() {
      SQLiteDatabase database = applicationComponent.getDatabase();
      Objects.requireNonNull(database, "Cannot return null from a non-@Nullable component method");
      return database;
    }

    /**
     * A new data mapper with a new CoachClientMapper. The coach-client sync steps and
     * coachClientsCleanTask() all take separate instances.
     */
    public final CoachClientDataMapper coachClientDataMapper() {
      CoachClientDataMapper mapper = new CoachClientDataMapper();
      mapper.coachClientMapper = new CoachClientMapper();
      return mapper;
    }

    /**
     * The requester and its UserSettingsMapper each receive their own UserDetails, so one call
     * builds two.
     */
    public final UserSettingsRequester userSettingsRequester() {
      UserSettingsRequester requester = new UserSettingsRequester();
      requester.apiClient = apiClient();
      UserSettingsMapper mapper = new UserSettingsMapper();
      mapper.userDetails = userDetails();
      requester.userSettingsMapper = mapper;
      requester.userDetails = userDetails();
      return requester;
    }

    /**
     * Assigns the worker's fields and starts nothing. The worker gets a network detector, a
     * SyncBus, a retrofit client, the UserDetails and about twenty sync tasks, each built fresh.
     * Only the QR-code task near the end is wired inline rather than by a provision method.
     */
    @Override
    public final void inject(FitnessFullSyncWorker worker) {
      worker.networkDetector = networkDetector();
      // As in every worker inject method, the worker gets its own new SyncBus. That SyncBus is a
      // different object from the SyncBus held by any of the tasks assigned to it, such as
      // clubSyncTask's.
      worker.syncBus = new SyncBus();
      worker.retrofitApiClient = retrofitApiClient();
      worker.userSyncTask = userSyncTask();
      worker.iabPaymentSyncTask = iabPaymentSyncTask();
      worker.clubSyncTask = clubSyncTask();
      worker.userDetails = userDetails();
      worker.coachClientSyncTask = coachClientSyncTask();
      worker.memberPermissionsSyncTask = memberPermissionsSyncTask();
      worker.clubEventSyncTask = clubEventSyncTask();
      worker.achievementSyncTask = achievementSyncTask();
      worker.notificationSyncTask = notificationSyncTask();
      worker.deviceRegistrationSyncTask = deviceRegistrationSyncTask();
      worker.habitSyncTask = habitSyncTask();
      trainingSessionSyncTask();
      worker.activityDefinitionSyncTask = activityDefinitionSyncTask();
      worker.bodyMetricDefinitionSyncTask = bodyMetricDefinitionSyncTask();
      worker.bodyMetricSyncTask = bodyMetricSyncTask();
      worker.userSettingsSyncTask = userSettingsSyncTask();
      worker.foodPlanSyncTask = foodPlanSyncTask();
      worker.googleFitSyncTask = googleFitSyncTask();
      worker.planAndActivitiesSyncTask = planAndActivitiesSyncTask();
      worker.videoOnDemandSyncTask = videoOnDemandSyncTask();
      // Wires a task whose only field is a QrCodeRequester. The requester combines the resource
      // retriever, a UserCredentialsProvider and UserDetails.
      ResamaniaInformationSyncTask resamaniaTask = new ResamaniaInformationSyncTask();
      QrCodeRequester requester = new QrCodeRequester();
      ResourceRetriever retriever = applicationComponent.getResourceRetriever();
      Objects.requireNonNull(retriever, "Cannot return null from a non-@Nullable component method");
      requester.resourceRetriever = retriever;
      Objects.requireNonNull(applicationComponent.getDefaultContext(), "Cannot return null from a non-@Nullable component method");
      requester.userCredentialsProvider = userCredentialsProvider();
      requester.userDetails = userDetails();
      resamaniaTask.qrCodeRequester = requester;
      worker.resamaniaInformationSyncTask = resamaniaTask;
      // The system settings task is assigned last, but the assignment order only affects the order
      // in which objects are built. It does not affect when they run.
      worker.systemSettingsSyncTask = systemSettingsSyncTask();
    }

    /**
     * A repository whose only field is a new CoachClientMapper. The coach-client sync and
     * medical-info graphs call this many times, and every holder ends up with a different
     * repository object.
     */
    public final CoachClientRepository coachClientRepository() {
      CoachClientRepository repository = new CoachClientRepository();
      repository.mapper = new CoachClientMapper();
      return repository;
    }

    /**
     * The download step and the send step are built independently: each gets its own
     * UserSettingsRequester and UserSettingsPrefsDataMapper. Only the send step also holds a
     * UserSettingsMapper.
     */
    public final UserSettingsSyncTask userSettingsSyncTask() {
      UserSettingsSyncTask task = new UserSettingsSyncTask();
      DownloadUserSettings downloadSettings = new DownloadUserSettings();
      downloadSettings.userSettingsRequester = userSettingsRequester();
      downloadSettings.userSettingsPrefsDataMapper = new UserSettingsPrefsDataMapper();
      task.downloadUserSettings = downloadSettings;
      SendUserSettings sendSettings = new SendUserSettings();
      sendSettings.userSettingsRequester = userSettingsRequester();
      UserSettingsMapper mapper = new UserSettingsMapper();
      // This mapper is built inline with the same single field that userSettingsRequester() sets
      // on its own internal mapper.
      mapper.userDetails = userDetails();
      sendSettings.userSettingsMapper = mapper;
      sendSettings.userSettingsPrefsDataMapper = new UserSettingsPrefsDataMapper();
      task.sendUserSettings = sendSettings;
      return task;
    }

    /**
     * Pass-through for the parent's SessionHandler.
     */
    @Override
    public final SessionHandler sessionHandler() {
      SessionHandler handler = applicationComponent.getSessionHandler();
      Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable component method");
      return handler;
    }

    /**
     * Combines an ApiClient, a new CoachClientMapper and a CoachApiClient. Through the last one it
     * pulls in a MonolithRetrofitFactory and its credentials provider.
     */
    public final CoachClientRequester coachClientRequester() {
      CoachClientRequester requester = new CoachClientRequester();
      requester.apiClient = apiClient();
      requester.mapper = new CoachClientMapper();
      requester.coachApiClient = coachApiClient();
      return requester;
    }

    /**
     * Builds the user sync task. The task gets the parent's user requester and cleaner, club
     * storage objects and a SwitchClub step that is assembled inline. It also gets analytics and
     * remote-config interactors. All collaborators except the parent-supplied ones are new per
     * call.
     */
    public final UserSyncTask userSyncTask() {
      UserSyncTask task = new UserSyncTask();
      // The requester comes straight from the parent, so the task uses the same IUserRequester
      // that userRequester() would return at that moment.
      IUserRequester requester = applicationComponent.getUserRequester();
      Objects.requireNonNull(requester, "Cannot return null from a non-@Nullable component method");
      task.userRequester = requester;
      UserRepository userRepository = new UserRepository();
      userRepository.userMapper = userMapper();
      task.userRepository = userRepository;
      task.userDataMapper = new UserDataMapper();
      // The cleaner also comes from the parent here rather than being built; FitnessCleaner is
      // filled separately through inject(FitnessCleaner).
      Cleaner cleaner = applicationComponent.getCleaner();
      Objects.requireNonNull(cleaner, "Cannot return null from a non-@Nullable component method");
      task.cleaner = cleaner;
      task.clubRepository = clubRepository();
      task.clubDataMapper = clubDataMapper();
      // SwitchClub gets these collaborators: repositories for features, clubs, home-screen
      // settings and members, the parent's club prefs data mapper, an analytics interactor, a
      // ClubMemberInteractor and UserDetails.
      SwitchClub club = new SwitchClub();
      ClubFeatureRepository featureRepository = new ClubFeatureRepository();
      featureRepository.clubFeatureMapper = new ClubFeatureMapper();
      club.clubFeatureRepository = featureRepository;
      club.clubRepository = clubRepository();
      CustomHomeScreenSettingsRepository homeScreenSettingsRepository = new CustomHomeScreenSettingsRepository();
      homeScreenSettingsRepository.customHomeScreenSettingsMapper = new CustomHomeScreenSettingsMapper();
      club.customHomeScreenSettingsRepository = homeScreenSettingsRepository;
      IClubPrefsDataMapper mapper = applicationComponent.getClubPrefsDataMapper();
      Objects.requireNonNull(mapper, "Cannot return null from a non-@Nullable component method");
      club.clubPrefsDataMapper = mapper;
      // This ClubMemberRepository and the one built for ClubMemberInteractor below are configured
      // identically but are two separate objects.
      ClubMemberRepository memberRepository = new ClubMemberRepository();
      memberRepository.userDetails = userDetails();
      memberRepository.clubMemberMapper = new ClubMemberMapper();
      club.clubMemberRepository = memberRepository;
      club.analyticsInteractor = analyticsInteractor();
      ClubMemberInteractor interactor = new ClubMemberInteractor();
      interactor.clubMemberDataMapper = new ClubMemberDataMapper();
      // The interactor builds its own repository instead of reusing memberRepository, so
      // SwitchClub and its ClubMemberInteractor hold different repository instances.
      ClubMemberRepository interactorMemberRepository = new ClubMemberRepository();
      interactorMemberRepository.userDetails = userDetails();
      interactorMemberRepository.clubMemberMapper = new ClubMemberMapper();
      interactor.clubMemberRepository = interactorMemberRepository;
      club.clubMemberInteractor = interactor;
      club.userDetails = userDetails();
      task.switchClub = club;
      task.userDetails = userDetails();
      // A second analyticsInteractor() call: the task and its SwitchClub each get their own
      // AnalyticsInteractor, with separate goal repositories inside.
      task.analyticsInteractor = analyticsInteractor();
      // FirebaseRemoteConfigInteractor is created with new and none of its fields are set here.
      task.firebaseRemoteConfigInteractor = new FirebaseRemoteConfigInteractor();
      return task;
    }

    /**
     * Fills three fields of the service: fitzoneInteractor, notificationManager and
     * syncWorkerManager. Most of the work goes into the interactor, which combines a socket
     * interactor, a device requester, a save interactor, a duration formatter and a connection
     * message factory.
     */
    @Override
    public final void inject(AntSessionService service) {
      AntSessionFitzoneInteractor interactor = new AntSessionFitzoneInteractor();
      interactor.userDetails = userDetails();
      // The socket interactor gets credentials, the default context and the resource retriever.
      // Each is read or built separately from the copies given to other objects in this method.
      FitzoneSocketInteractor socketInteractor = new FitzoneSocketInteractor();
      socketInteractor.userCredentialsProvider = userCredentialsProvider();
      Context context = applicationComponent.getDefaultContext();
      Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
      socketInteractor.context = context;
      ResourceRetriever retriever = applicationComponent.getResourceRetriever();
      Objects.requireNonNull(retriever, "Cannot return null from a non-@Nullable component method");
      socketInteractor.resourceRetriever = retriever;
      interactor.fitzoneSocketInteractor = socketInteractor;
      imageLoader();
      coachClientRepository();
      // The device requester combines the older ApiClient with a CoachApiClient.
      ClubMemberDeviceRequester requester = new ClubMemberDeviceRequester();
      requester.apiClient = apiClient();
      requester.coachApiClient = coachApiClient();
      interactor.clubMemberDeviceRequester = requester;
      // The save interactor wraps an ActivityFactory and two cardio-session interactors, one for
      // heart rate and one for GPS. Each receives its own activity data mapper and calorie
      // calculator.
      AntSessionSaveInteractor saveInteractor = new AntSessionSaveInteractor();
      // ActivityFactory is the only object built in this method that needs all three unit values
      // from the parent. It also uses both definition and activity repositories, UserDetails and
      // two calculators.
      ActivityFactory factory = new ActivityFactory();
      factory.activityDefinitionRepository = activityDefinitionRepository();
      factory.activityRepository = activityRepository();
      // The units are read from the parent's getters directly, not from velocityUnit(),
      // distanceUnit() or weightUnit(), although the null checks are the same.
      VelocityUnit velocityUnit = applicationComponent.getVelocityUnit();
      Objects.requireNonNull(velocityUnit, "Cannot return null from a non-@Nullable component method");
      factory.velocityUnit = velocityUnit;
      DistanceUnit distanceUnit = applicationComponent.getDistanceUnit();
      Objects.requireNonNull(distanceUnit, "Cannot return null from a non-@Nullable component method");
      factory.distanceUnit = distanceUnit;
      WeightUnit weightUnit = applicationComponent.getWeightUnit();
      Objects.requireNonNull(weightUnit, "Cannot return null from a non-@Nullable component method");
      factory.weightUnit = weightUnit;
      factory.userDetails = userDetails();
      // activityCalorieCalculator() builds its own ActivityDurationCalculator, so the factory and
      // its calorie calculator hold different duration calculators.
      factory.activityCalorieCalculator = activityCalorieCalculator();
      factory.activityDurationCalculator = new ActivityDurationCalculator();
      saveInteractor.activityFactory = factory;
      saveInteractor.activityDataMapper = activityDataMapper();
      saveInteractor.userDetails = userDetails();
      saveInteractor.activityCalorieCalculator = activityCalorieCalculator();
      // The heart-rate and GPS interactors below are wired with the same three kinds of
      // collaborator, but each gets its own instances.
      HeartRateCardioSessionInteractor heartRateInteractor = new HeartRateCardioSessionInteractor();
      heartRateInteractor.activityDataMapper = activityDataMapper();
      heartRateInteractor.activityCalorieCalculator = activityCalorieCalculator();
      heartRateInteractor.activityDefinitionRepository = activityDefinitionRepository();
      saveInteractor.heartRateCardioSessionInteractor = heartRateInteractor;
      GpsCardioSessionInteractor gpsInteractor = new GpsCardioSessionInteractor();
      gpsInteractor.activityDataMapper = activityDataMapper();
      gpsInteractor.activityCalorieCalculator = activityCalorieCalculator();
      gpsInteractor.activityDefinitionRepository = activityDefinitionRepository();
      saveInteractor.gpsCardioSessionInteractor = gpsInteractor;
      interactor.antSessionSaveInteractor = saveInteractor;
      // The resource retriever is fetched from the parent again for each holder in this method.
      // This is done four more times for the interactor, formatter, message factory and
      // notification manager.
      ResourceRetriever interactorRetriever = applicationComponent.getResourceRetriever();
      Objects.requireNonNull(interactorRetriever, "Cannot return null from a non-@Nullable component method");
      interactor.resourceRetriever = interactorRetriever;
      // DurationFormatter needs only the resource retriever;
      // inject(StreamItemActivitiesListItemAdapter) builds one the same way.
      DurationFormatter formatter = new DurationFormatter();
      ResourceRetriever formatterRetriever = applicationComponent.getResourceRetriever();
      Objects.requireNonNull(formatterRetriever, "Cannot return null from a non-@Nullable component method");
      formatter.resourceRetriever = formatterRetriever;
      interactor.durationFormatter = formatter;
      // The connection message factory combines UserDetails with the resource retriever.
      AntSessionConnectionMessageFactory messageFactory = new AntSessionConnectionMessageFactory();
      messageFactory.userDetails = userDetails();
      ResourceRetriever messageRetriever = applicationComponent.getResourceRetriever();
      Objects.requireNonNull(messageRetriever, "Cannot return null from a non-@Nullable component method");
      messageFactory.resourceRetriever = messageRetriever;
      interactor.connectionMessageFactory = messageFactory;
      service.fitzoneInteractor = interactor;
      // The context and resource retriever are assigned before the notification is built, so
      // buildNotification finds both fields already set when it runs.
      AntSessionNotificationManager manager = new AntSessionNotificationManager();
      Context managerContext = applicationComponent.getDefaultContext();
      Objects.requireNonNull(managerContext, "Cannot return null from a non-@Nullable component method");
      manager.context = managerContext;
      Objects.requireNonNull(applicationComponent.getNotificationManager(), "Cannot return null from a non-@Nullable component method");
      ResourceRetriever managerRetriever = applicationComponent.getResourceRetriever();
      Objects.requireNonNull(managerRetriever, "Cannot return null from a non-@Nullable component method");
      manager.resourceRetriever = managerRetriever;
      // Called only after the manager's fields are assigned; moving it above those assignments
      // would run it on a manager whose fields are still unset.
      AntSessionNotificationManager_MembersInjector.buildNotification(manager);
      service.notificationManager = manager;
      // The SyncWorkerManager holds only the default context. inject(FcmMessagingService) and
      // inject(Virtuagym) build their own copies the same way.
      SyncWorkerManager workerManager = new SyncWorkerManager();
      Context workerContext = applicationComponent.getDefaultContext();
      Objects.requireNonNull(workerContext, "Cannot return null from a non-@Nullable component method");
      workerManager.context = workerContext;
      service.syncWorkerManager = workerManager;
    }

    /**
     * Builds three coach-client steps: send unsynced, send updated and download. The task also has
     * its own UserDetails. Each step gets its own repository, and between them the steps create
     * two CoachClientRequester and two ClubMemberRequester objects.
     */
    public final CoachClientSyncTask coachClientSyncTask() {
      CoachClientSyncTask task = new CoachClientSyncTask();
      task.userDetails = userDetails();
      SendUnsyncedCoachClients unsyncedClients = new SendUnsyncedCoachClients();
      unsyncedClients.coachClientRepository = coachClientRepository();
      unsyncedClients.coachClientRequester = coachClientRequester();
      unsyncedClients.userDetails = userDetails();
      // The unsynced step also gets an interactor for adding a coach client remotely. That
      // interactor combines a club-member requester, a club-member coaches requester, a
      // CoachClientMapper and a CoachClientDataMapper.
      AddCoachClientRemoteInteractor interactor = new AddCoachClientRemoteInteractor();
      ClubMemberRequester requester = new ClubMemberRequester();
      requester.apiClient = apiClient();
      interactor.clubMemberRequester = requester;
      // The coaches requester talks only through a CoachApiClient. The club-member requester above
      // uses the older ApiClient instead.
      ClubMemberCoachesRequester coachesRequester = new ClubMemberCoachesRequester();
      coachesRequester.coachApiClient = coachApiClient();
      interactor.clubMemberCoachesRequester = coachesRequester;
      interactor.coachClientMapper = new CoachClientMapper();
      interactor.coachClientDataMapper = coachClientDataMapper();
      unsyncedClients.addCoachClientRemoteInteractor = interactor;
      task.sendUnsyncedCoachClients = unsyncedClients;
      // The updated step builds its own ClubMemberRequester instead of sharing the interactor's,
      // even though both are set up identically.
      SendUpdatedCoachClients updatedClients = new SendUpdatedCoachClients();
      updatedClients.coachClientRepository = coachClientRepository();
      ClubMemberRequester updatedRequester = new ClubMemberRequester();
      updatedRequester.apiClient = apiClient();
      updatedClients.clubMemberRequester = updatedRequester;
      updatedClients.coachClientMapper = new CoachClientMapper();
      updatedClients.coachClientDataMapper = coachClientDataMapper();
      updatedClients.userDetails = userDetails();
      task.sendUpdatedCoachClients = updatedClients;
      // The download step pairs a requester and data mapper with a repository and UserDetails.
      DownloadCoachClients downloadClients = new DownloadCoachClients();
      downloadClients.coachClientRequester = coachClientRequester();
      downloadClients.coachClientDataMapper = coachClientDataMapper();
      downloadClients.coachClientRepository = coachClientRepository();
      downloadClients.userDetails = userDetails();
      task.downloadCoachClients = downloadClients;
      return task;
    }

    /**
     * The requester and data mapper for video content are created with new, and neither gets any
     * field assigned here. Only the outer task receives a permission interactor.
     */
    public final VideoOnDemandSyncTask videoOnDemandSyncTask() {
      VideoOnDemandSyncTask task = new VideoOnDemandSyncTask();
      task.syncPermissionInteractor = syncPermissionInteractor();
      DownloadVideoOnDemandContent content = new DownloadVideoOnDemandContent();
      content.videoOnDemandRequester = new VideoOnDemandRequester();
      content.videoOnDemandDataMapper = new VideoOnDemandDataMapper();
      task.downloadVideoOnDemandContent = content;
      return task;
    }

    /**
     * Fills the heart-rate session service. The interactor holds seven device objects and two
     * heart-rate controllers. The service also gets a notification manager, UserDetails, an image
     * loader, credentials and a resource retriever. The six device objects built inline each get
     * ClubFeatures, the package manager, the resource retriever and UserDetails.
     */
    @Override
    public final void inject(BluetoothDeviceHeartRateSessionService service) {
      BluetoothDeviceHeartRateInteractor interactor = new BluetoothDeviceHeartRateInteractor();
      // neoHealthGo() wires the same four fields as the inline device objects below. It is called
      // again for goController, so the interactor and the controller hold different NeoHealthGo
      // objects.
      interactor.neoHealthGo = neoHealthGo();
      // Every device object here gets its own ClubFeatures and UserDetails. Together with
      // neoHealthGo() calls, this method builds eight ClubFeatures for the interactor and
      // controller alone.
      NeoHealthPulse pulse = new NeoHealthPulse();
      pulse.clubFeatures = clubFeatures();
      PackageManager pulsePackageManager = applicationComponent.getPackageManager();
      Objects.requireNonNull(pulsePackageManager, "Cannot return null from a non-@Nullable component method");
      pulse.packageManager = pulsePackageManager;
      ResourceRetriever pulseRetriever = applicationComponent.getResourceRetriever();
      Objects.requireNonNull(pulseRetriever, "Cannot return null from a non-@Nullable component method");
      pulse.resourceRetriever = pulseRetriever;
      pulse.userDetails = userDetails();
      interactor.neoHealthPulse = pulse;
      NeoHealthBeat beat = new NeoHealthBeat();
      beat.clubFeatures = clubFeatures();
      PackageManager beatPackageManager = applicationComponent.getPackageManager();
      Objects.requireNonNull(beatPackageManager, "Cannot return null from a non-@Nullable component method");
      beat.packageManager = beatPackageManager;
      ResourceRetriever beatRetriever = applicationComponent.getResourceRetriever();
      Objects.requireNonNull(beatRetriever, "Cannot return null from a non-@Nullable component method");
      beat.resourceRetriever = beatRetriever;
      beat.userDetails = userDetails();
      interactor.neoHealthBeat = beat;
      PolarDevice polarDevice = new PolarDevice();
      polarDevice.clubFeatures = clubFeatures();
      PackageManager polarPackageManager = applicationComponent.getPackageManager();
      Objects.requireNonNull(polarPackageManager, "Cannot return null from a non-@Nullable component method");
      polarDevice.packageManager = polarPackageManager;
      ResourceRetriever polarRetriever = applicationComponent.getResourceRetriever();
      Objects.requireNonNull(polarRetriever, "Cannot return null from a non-@Nullable component method");
      polarDevice.resourceRetriever = polarRetriever;
      polarDevice.userDetails = userDetails();
      interactor.polarDevice = polarDevice;
      GarminDevice garminDevice = new GarminDevice();
      garminDevice.clubFeatures = clubFeatures();
      PackageManager garminPackageManager = applicationComponent.getPackageManager();
      Objects.requireNonNull(garminPackageManager, "Cannot return null from a non-@Nullable component method");
      garminDevice.packageManager = garminPackageManager;
      ResourceRetriever garminRetriever = applicationComponent.getResourceRetriever();
      Objects.requireNonNull(garminRetriever, "Cannot return null from a non-@Nullable component method");
      garminDevice.resourceRetriever = garminRetriever;
      garminDevice.userDetails = userDetails();
      interactor.garminDevice = garminDevice;
      MyzoneDevice myzoneDevice = new MyzoneDevice();
      myzoneDevice.clubFeatures = clubFeatures();
      PackageManager myzonePackageManager = applicationComponent.getPackageManager();
      Objects.requireNonNull(myzonePackageManager, "Cannot return null from a non-@Nullable component method");
      myzoneDevice.packageManager = myzonePackageManager;
      ResourceRetriever myzoneRetriever = applicationComponent.getResourceRetriever();
      Objects.requireNonNull(myzoneRetriever, "Cannot return null from a non-@Nullable component method");
      myzoneDevice.resourceRetriever = myzoneRetriever;
      myzoneDevice.userDetails = userDetails();
      interactor.myzoneDevice = myzoneDevice;
      OtherOpenBluetoothDevice otherDevice = new OtherOpenBluetoothDevice();
      otherDevice.clubFeatures = clubFeatures();
      PackageManager otherPackageManager = applicationComponent.getPackageManager();
      Objects.requireNonNull(otherPackageManager, "Cannot return null from a non-@Nullable component method");
      otherDevice.packageManager = otherPackageManager;
      ResourceRetriever otherRetriever = applicationComponent.getResourceRetriever();
      Objects.requireNonNull(otherRetriever, "Cannot return null from a non-@Nullable component method");
      otherDevice.resourceRetriever = otherRetriever;
      otherDevice.userDetails = userDetails();
      interactor.otherOpenBluetoothDevice = otherDevice;
      // Both heart-rate controllers take the application context, not the default context the
      // notification manager gets below.
      OpenBluetoothHeartRateController controller = new OpenBluetoothHeartRateController();
      Context context = applicationComponent.getApplicationContext();
      Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
      controller.context = context;
      interactor.openBluetoothHeartRateController = controller;
      NeoHealthGoHeartRateController goController = new NeoHealthGoHeartRateController();
      goController.neoHealthGo = neoHealthGo();
      Context goContext = applicationComponent.getApplicationContext();
      Objects.requireNonNull(goContext, "Cannot return null from a non-@Nullable component method");
      goController.context = goContext;
      interactor.goHeartRateController = goController;
      service.bluetoothDeviceHeartRateInteractor = interactor;
      // The notification manager gets the default context, the system NotificationManager, the
      // resource retriever and UserDetails. All four are set before buildNotification on the line
      // after them.
      HeartRateSessionNotificationManager notificationManager = new HeartRateSessionNotificationManager();
      Context notificationContext = applicationComponent.getDefaultContext();
      Objects.requireNonNull(notificationContext, "Cannot return null from a non-@Nullable component method");
      notificationManager.context = notificationContext;
      NotificationManager systemNotificationManager = applicationComponent.getNotificationManager();
      Objects.requireNonNull(systemNotificationManager, "Cannot return null from a non-@Nullable component method");
      notificationManager.notificationManager = systemNotificationManager;
      ResourceRetriever notificationRetriever = applicationComponent.getResourceRetriever();
      Objects.requireNonNull(notificationRetriever, "Cannot return null from a non-@Nullable component method");
      notificationManager.resourceRetriever = notificationRetriever;
      notificationManager.userDetails = userDetails();
      // Placed after every field assignment on notificationManager so the notification is built
      // from a fully populated manager.
      HeartRateSessionNotificationManager_MembersInjector.buildNotification(notificationManager);
      service.heartRateNotificationManager = notificationManager;
      // The service's own UserDetails, image loader, credentials provider and resource retriever
      // are separate from the ones inside its interactor and notification manager.
      service.userDetails = userDetails();
      service.imageLoader = imageLoader();
      service.userCredentialsProvider = userCredentialsProvider();
      ResourceRetriever serviceRetriever = applicationComponent.getResourceRetriever();
      Objects.requireNonNull(serviceRetriever, "Cannot return null from a non-@Nullable component method");
      service.resourceRetriever = serviceRetriever;
    }

    /**
     * The clean task holds four data mappers: coach client, plan instance, body metric and club
     * event. inject(FitnessCleaner) and inject(FitnessClubPrefsDataMapper) both call this, so each
     * gets its own task.
     */
    public final CoachClientsCleanTask coachClientsCleanTask() {
      CoachClientsCleanTask task = new CoachClientsCleanTask();
      task.coachClientDataMapper = coachClientDataMapper();
      task.planInstanceDataMapper = new PlanInstanceDataMapper();
      task.bodyMetricDataMapper = bodyMetricDataMapper();
      task.clubEventDataMapper = new ClubEventDataMapper();
      return task;
    }

    /**
     * Fills the per-client sync worker. Seven coach-client tasks are assembled inline: activities,
     * body metrics, food plans, plan instances, medical info, member notes and club events. The
     * worker also gets coach-client, send-plan and send-body-metric tasks plus a
     * TrainingSessionsSync. Every coach-client task holds its own CoachClientRepository.
     */
    @Override
    public final void inject(CoachSelectedClientSyncWorker worker) {
      worker.networkDetector = networkDetector();
      worker.syncBus = new SyncBus();
      worker.retrofitApiClient = retrofitApiClient();
      // The activity task holds a repository and activity data mapper plus two download steps, a
      // normal one and a force-insert one.
      CoachClientActivitySyncTask activitySyncTask = new CoachClientActivitySyncTask();
      activitySyncTask.coachClientRepository = coachClientRepository();
      // Each download step gets both the general ActivityRequester and the coach-client requester.
      // The step object decides which requester it uses.
      CoachClientDownloadActivities activities = new CoachClientDownloadActivities();
      activities.activityRequester = activityRequester();
      activities.activityDataMapper = activityDataMapper();
      activities.activityRepository = activityRepository();
      activities.coachClientActivityRequester = coachClientActivityRequester();
      activitySyncTask.downloadActivities = activities;
      // Built like the download step above, except that it has no repository field.
      CoachClientDownloadForceInsertActivities forceInsertActivities = new CoachClientDownloadForceInsertActivities();
      forceInsertActivities.activityRequester = activityRequester();
      forceInsertActivities.activityDataMapper = activityDataMapper();
      forceInsertActivities.coachClientActivityRequester = coachClientActivityRequester();
      activitySyncTask.downloadForceInsertActivities = forceInsertActivities;
      activitySyncTask.activityDataMapper = activityDataMapper();
      worker.coachClientActivitySyncTask = activitySyncTask;
      // The body-metric task has only a download step. That step holds the general requester, a
      // data mapper and the coach-client requester built just below.
      CoachClientBodyMetricSyncTask bodyMetricSyncTask = new CoachClientBodyMetricSyncTask();
      bodyMetricSyncTask.coachClientRepository = coachClientRepository();
      CoachClientDownloadBodyMetrics metrics = new CoachClientDownloadBodyMetrics();
      metrics.bodyMetricRequester = bodyMetricRequester();
      metrics.bodyMetricDataMapper = bodyMetricDataMapper();
      // This local shares its name with the bodyMetricRequester() method. The call on the line
      // above still invokes the method, because the parentheses select the method, not the
      // variable.
      CoachClientBodyMetricRequester bodyMetricRequester = new CoachClientBodyMetricRequester();
      bodyMetricRequester.bodyMetricMapper = bodyMetricMapper();
      bodyMetricRequester.monolithRetrofitFactory = monolithRetrofitFactory();
      metrics.coachClientBodyMetricRequester = bodyMetricRequester;
      bodyMetricSyncTask.downloadBodyMetrics = metrics;
      worker.coachClientBodyMetricSyncTask = bodyMetricSyncTask;
      // The food-plan task's download step holds the general food plan requester and a
      // coach-client one that is configured the same way.
      CoachClientFoodPlanSyncTask foodPlanSyncTask = new CoachClientFoodPlanSyncTask();
      foodPlanSyncTask.coachClientRepository = coachClientRepository();
      CoachClientDownloadFoodPlans plans = new CoachClientDownloadFoodPlans();
      plans.foodPlanRequester = foodPlanRequester();
      // Another local named like a provision method. foodPlanRequester() on the line above still
      // calls the method, and this local only holds the coach-client requester.
      CoachClientFoodPlanRequester foodPlanRequester = new CoachClientFoodPlanRequester();
      foodPlanRequester.apiClient = apiClient();
      foodPlanRequester.foodPlanMapper = new FoodPlanMapper();
      foodPlanRequester.retrofitApiClient = retrofitApiClient();
      plans.coachClientFoodPlanRequester = foodPlanRequester;
      foodPlanSyncTask.downloadFoodPlans = plans;
      worker.coachClientFoodPlanSyncTask = foodPlanSyncTask;
      // The plan-instance task pairs the general requester with a coach-client requester. Both use
      // ApiClient and ActivityCoreApiClient with a new PlanInstanceMapper.
      CoachClientPlanInstanceSyncTask planInstanceSyncTask = new CoachClientPlanInstanceSyncTask();
      planInstanceSyncTask.coachClientRepository = coachClientRepository();
      CoachClientDownloadPlanInstances instances = new CoachClientDownloadPlanInstances();
      instances.planInstanceRequester = planInstanceRequester();
      instances.planInstanceDataMapper = new PlanInstanceDataMapper();
      // The local named planInstanceRequester does not shadow the method call two lines up: that
      // call, with parentheses, still reaches planInstanceRequester().
      CoachClientPlanInstanceRequester planInstanceRequester = new CoachClientPlanInstanceRequester();
      planInstanceRequester.apiClient = apiClient();
      planInstanceRequester.planInstanceMapper = new PlanInstanceMapper();
      planInstanceRequester.activityCoreApiClient = activityCoreApiClient();
      instances.coachClientPlanInstanceRequester = planInstanceRequester;
      planInstanceSyncTask.downloadPlanInstances = instances;
      worker.coachClientPlanInstanceSyncTask = planInstanceSyncTask;
      // The medical-info task has four steps: send deleted, send updated, send unsynced and
      // download. Each step gets its own repository, requester and data mapper.
      // medicalInfoDataMapper() and medicalInfoRepository() each hold their own
      // CoachClientRepository.
      CoachClientMedicalInfoSyncTask medicalInfoSyncTask = new CoachClientMedicalInfoSyncTask();
      SendDeletedMedicalInfo deletedInfo = new SendDeletedMedicalInfo();
      deletedInfo.medicalInfoRepository = medicalInfoRepository();
      deletedInfo.medicalInfoApiRequester = medicalInfoApiRequester();
      deletedInfo.medicalInfoDataMapper = medicalInfoDataMapper();
      medicalInfoSyncTask.sendDeletedMedicalInfo = deletedInfo;
      SendUpdatedMedicalInfo updatedInfo = new SendUpdatedMedicalInfo();
      updatedInfo.medicalInfoRepository = medicalInfoRepository();
      updatedInfo.medicalInfoApiRequester = medicalInfoApiRequester();
      updatedInfo.medicalInfoDataMapper = medicalInfoDataMapper();
      medicalInfoSyncTask.sendUpdatedMedicalInfo = updatedInfo;
      // Only the unsynced and download steps also receive a CoachClientRepository directly.
      SendUnsyncedMedicalInfo unsyncedInfo = new SendUnsyncedMedicalInfo();
      unsyncedInfo.medicalInfoRepository = medicalInfoRepository();
      unsyncedInfo.coachClientRepository = coachClientRepository();
      unsyncedInfo.medicalInfoApiRequester = medicalInfoApiRequester();
      unsyncedInfo.medicalInfoDataMapper = medicalInfoDataMapper();
      medicalInfoSyncTask.sendUnsyncedMedicalInfo = unsyncedInfo;
      DownloadMedicalInfo downloadInfo = new DownloadMedicalInfo();
      downloadInfo.coachClientRepository = coachClientRepository();
      downloadInfo.medicalInfoApiRequester = medicalInfoApiRequester();
      downloadInfo.medicalInfoDataMapper = medicalInfoDataMapper();
      downloadInfo.medicalInfoRepository = medicalInfoRepository();
      medicalInfoSyncTask.downloadMedicalInfo = downloadInfo;
      worker.coachClientMedicalInfoSyncTask = medicalInfoSyncTask;
      // The member-note task has a send step and a download step. Each gets its own
      // MemberNoteApiRequester, configured identically and talking through a CoachApiClient.
      CoachClientMemberNoteSyncTask memberNoteSyncTask = new CoachClientMemberNoteSyncTask();
      SendUnsyncedMemberNotes notes = new SendUnsyncedMemberNotes();
      // The repository combines a MemberNoteMapper with a CoachClientRepository, and is used only
      // by the send step.
      MemberNoteRepository repository = new MemberNoteRepository();
      repository.memberNoteMapper = new MemberNoteMapper();
      repository.coachClientRepository = coachClientRepository();
      notes.memberNoteRepository = repository;
      notes.coachClientRepository = coachClientRepository();
      MemberNoteApiRequester noteRequester = new MemberNoteApiRequester();
      noteRequester.memberNoteMapper = new MemberNoteMapper();
      noteRequester.coachApiClient = coachApiClient();
      notes.memberNoteApiRequester = noteRequester;
      notes.memberNoteDataMapper = memberNoteDataMapper();
      memberNoteSyncTask.sendUnsyncedMemberNotes = notes;
      DownloadMemberNotes downloadNotes = new DownloadMemberNotes();
      MemberNoteApiRequester downloadNoteRequester = new MemberNoteApiRequester();
      downloadNoteRequester.memberNoteMapper = new MemberNoteMapper();
      downloadNoteRequester.coachApiClient = coachApiClient();
      downloadNotes.memberNoteApiRequester = downloadNoteRequester;
      downloadNotes.coachClientRepository = coachClientRepository();
      downloadNotes.memberNoteDataMapper = memberNoteDataMapper();
      memberNoteSyncTask.downloadMemberNotes = downloadNotes;
      worker.coachClientMemberNoteSyncTask = memberNoteSyncTask;
      // The club-event task's download step gets the general ClubEventRequester and a coach-client
      // club event requester. Both are built with a ClubEventMapper and a FitnessApiClient.
      CoachClientClubEventSyncTask clubEventSyncTask = new CoachClientClubEventSyncTask();
      clubEventSyncTask.coachClientRepository = coachClientRepository();
      CoachClientDownloadClubEvents events = new CoachClientDownloadClubEvents();
      ClubEventRequester eventRequester = new ClubEventRequester();
      eventRequester.clubEventMapper = new ClubEventMapper();
      eventRequester.fitnessApiClient = fitnessApiClient();
      events.clubEventRequester = eventRequester;
      events.clubEventDataMapper = new ClubEventDataMapper();
      events.userDetails = userDetails();
      events.reminderNotificationController = reminderNotificationController();
      CoachClientClubEventRequester clientEventRequester = new CoachClientClubEventRequester();
      clientEventRequester.clubEventMapper = new ClubEventMapper();
      clientEventRequester.fitnessApiClient = fitnessApiClient();
      events.coachClientClubEventRequester = clientEventRequester;
      clubEventSyncTask.downloadClubEvents = events;
      worker.coachClientClubEventSyncTask = clubEventSyncTask;
      // The general coach-client sync task and the two send tasks come from the shared provision
      // methods, unlike the seven per-client tasks above.
      worker.coachClientSyncTask = coachClientSyncTask();
      worker.sendPlanAndActivitiesSyncTask = sendPlanAndActivitiesSyncTask();
      worker.sendBodyMetricSyncTask = sendBodyMetricSyncTask();
      worker.userDetails = userDetails();
      // The worker takes a bare TrainingSessionsSync, not the TrainingSessionSyncTask wrapper
      // other workers receive.
      TrainingSessionsSync sync = new TrainingSessionsSync();
      sync.retrofitApiClient = retrofitApiClient();
      sync.userDetails = userDetails();
      worker.trainingSessionsSync = sync;
    }

    /**
     * The device registration task holds a data mapper built inline, a requester with its own
     * mapper and FitnessApiClient, and UserDetails.
     */
    public final DeviceRegistrationSyncTask deviceRegistrationSyncTask() {
      DeviceRegistrationSyncTask task = new DeviceRegistrationSyncTask();
      task.deviceRegistrationDataMapper = new DeviceRegistrationDataMapper();
      DeviceRegistrationRequester requester = new DeviceRegistrationRequester();
      requester.deviceRegistrationMapper = new DeviceRegistrationMapper();
      requester.fitnessApiClient = fitnessApiClient();
      task.deviceRegistrationRequester = requester;
      task.userDetails = userDetails();
      return task;
    }

    /**
     * The activity sync worker gets only the Google Fit task, the combined plan-and-activities
     * task and the common worker fields.
     */
    @Override
    public final void inject(FitnessActivitySyncWorker worker) {
      worker.networkDetector = networkDetector();
      worker.syncBus = new SyncBus();
      worker.retrofitApiClient = retrofitApiClient();
      worker.googleFitSyncTask = googleFitSyncTask();
      worker.planAndActivitiesSyncTask = planAndActivitiesSyncTask();
      worker.userDetails = userDetails();
    }

    /**
     * Each call wraps a new MonolithRetrofitFactory. ClubEventRequester,
     * DeviceRegistrationRequester, NotificationRequester and the coach-client club event requester
     * all reach the API through this type.
     */
    public final FitnessApiClient fitnessApiClient() {
      FitnessApiClient client = new FitnessApiClient();
      client.monolithRetrofitFactory = monolithRetrofitFactory();
      return client;
    }

    /**
     * The messaging service gets an image loader, an analytics interactor and a SyncWorkerManager
     * holding the default context.
     */
    @Override
    public final void inject(FcmMessagingService service) {
      service.imageLoader = imageLoader();
      service.analyticsInteractor = analyticsInteractor();
      SyncWorkerManager syncWorkerManager = new SyncWorkerManager();
      syncWorkerManager.context = Objects.requireNonNull(applicationComponent.getDefaultContext(), "Cannot return null from a non-@Nullable component method");
      service.syncWorkerManager = syncWorkerManager;
    }

    /**
     * The food plan requester holds both client styles here, ApiClient and RetrofitApiClient,
     * together with a FoodPlanMapper.
     */
    public final FoodPlanRequester foodPlanRequester() {
      FoodPlanRequester requester = new FoodPlanRequester();
      requester.apiClient = apiClient();
      requester.foodPlanMapper = new FoodPlanMapper();
      requester.retrofitApiClient = retrofitApiClient();
      return requester;
    }

    /**
     * Pass-through for the ResourceRetriever. Internally, this class reads the parent getter
     * directly many times instead of calling this method.
     */
    @Override
    public final ResourceRetriever resourceRetriever() {
      ResourceRetriever retriever = applicationComponent.getResourceRetriever();
      Objects.requireNonNull(retriever, "Cannot return null from a non-@Nullable component method");
      return retriever;
    }

    /**
     * The download step and the send step each get their own FoodPlanRequester. Only the send step
     * has a repository, built inline with a new FoodPlanMapper.
     */
    public final FoodPlanSyncTask foodPlanSyncTask() {
      FoodPlanSyncTask task = new FoodPlanSyncTask();
      DownloadFoodPlans downloadPlans = new DownloadFoodPlans();
      downloadPlans.foodPlanRequester = foodPlanRequester();
      task.downloadFoodPlans = downloadPlans;
      SendUnSyncedFoodPlans unsyncedPlans = new SendUnSyncedFoodPlans();
      unsyncedPlans.foodPlanRequester = foodPlanRequester();
      FoodPlanRepository repository = new FoodPlanRepository();
      repository.foodPlanMapper = new FoodPlanMapper();
      unsyncedPlans.foodPlanRepository = repository;
      task.sendUnSyncedFoodPlans = unsyncedPlans;
      task.syncPermissionInteractor = syncPermissionInteractor();
      return task;
    }

    /**
     * Pass-through for the club prefs data mapper, typed as the IClubPrefsDataMapper interface.
     * clubDataMapper() and userSyncTask() read the same getter directly.
     */
    @Override
    public final IClubPrefsDataMapper clubPrefsDataMapper() {
      IClubPrefsDataMapper mapper = applicationComponent.getClubPrefsDataMapper();
      Objects.requireNonNull(mapper, "Cannot return null from a non-@Nullable component method");
      return mapper;
    }

    /**
     * Builds the Google Fit task, which holds an activity interactor and its own SyncBus. The
     * interactor combines a client on the application context, a GoogleFit model, an activity
     * mapper with unit settings, a permission checker and storage for activities.
     */
    public final GoogleFitSyncTask googleFitSyncTask() {
      GoogleFitSyncTask task = new GoogleFitSyncTask();
      GoogleFitActivityInteractor interactor = new GoogleFitActivityInteractor();
      // The client uses the application context rather than the default context.
      GoogleFitClient client = new GoogleFitClient();
      Context context = applicationComponent.getApplicationContext();
      Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
      client.context = context;
      interactor.googleFitClient = client;
      // The model gets ClubFeatures, UserDetails, the resource retriever and its own
      // PermissionChecker.
      GoogleFit googleFit = new GoogleFit();
      googleFit.clubFeatures = clubFeatures();
      googleFit.userDetails = userDetails();
      ResourceRetriever retriever = applicationComponent.getResourceRetriever();
      Objects.requireNonNull(retriever, "Cannot return null from a non-@Nullable component method");
      googleFit.resourceRetriever = retriever;
      // The permission checker also takes the application context. The interactor gets a second
      // checker, built the same way, further down.
      PermissionChecker checker = new PermissionChecker();
      Context checkerContext = applicationComponent.getApplicationContext();
      Objects.requireNonNull(checkerContext, "Cannot return null from a non-@Nullable component method");
      checker.context = checkerContext;
      googleFit.permissionChecker = checker;
      interactor.googleFit = googleFit;
      // The mapper needs a DistanceConverter, the length unit system, velocity and distance units,
      // UserDetails and an ActivityDefinitionRepository to turn fetched data into activity
      // objects.
      GoogleFitActivityMapper mapper = new GoogleFitActivityMapper();
      DistanceConverter converter = new DistanceConverter();
      converter.userDetails = userDetails();
      mapper.distanceConverter = converter;
      // The length unit system is read from the parent directly. Only this mapper, through
      // lengthUnitSystem(), and the pass-through use it.
      LengthUnitSystem system = applicationComponent.getLengthUnitSystem();
      Objects.requireNonNull(system, "Cannot return null from a non-@Nullable component method");
      mapper.lengthUnitSystem = system;
      VelocityUnit velocityUnit = applicationComponent.getVelocityUnit();
      Objects.requireNonNull(velocityUnit, "Cannot return null from a non-@Nullable component method");
      mapper.velocityUnit = velocityUnit;
      DistanceUnit distanceUnit = applicationComponent.getDistanceUnit();
      Objects.requireNonNull(distanceUnit, "Cannot return null from a non-@Nullable component method");
      mapper.distanceUnit = distanceUnit;
      mapper.userDetails = userDetails();
      mapper.activityDefinitionRepository = activityDefinitionRepository();
      interactor.googleFitActivityMapper = mapper;
      // A second checker separate from the one held by the GoogleFit model; both wrap the
      // application context.
      PermissionChecker interactorChecker = new PermissionChecker();
      Context interactorCheckerContext = applicationComponent.getApplicationContext();
      Objects.requireNonNull(interactorCheckerContext, "Cannot return null from a non-@Nullable component method");
      interactorChecker.context = interactorCheckerContext;
      interactor.permissionChecker = interactorChecker;
      interactor.activityDataMapper = activityDataMapper();
      interactor.userDetails = userDetails();
      interactor.activityRepository = activityRepository();
      task.googleFitActivityInteractor = interactor;
      // The task's SyncBus is new and separate from the SyncBus of whichever worker receives this
      // task.
      task.syncBus = new SyncBus();
      return task;
    }

    /**
     * Pass-through typed as IAccessRequester. inject(FitnessAccessRequester) fills a concrete
     * requester's fields separately; this method does not call it.
     */
    @Override
    public final IAccessRequester accessRequester() {
      IAccessRequester requester = applicationComponent.getAccessRequester();
      Objects.requireNonNull(requester, "Cannot return null from a non-@Nullable component method");
      return requester;
    }

    /**
     * The habit task receives only a SyncPermissionInteractor here.
     */
    public final HabitSyncTask habitSyncTask() {
      HabitSyncTask task = new HabitSyncTask();
      task.syncPermissionInteractor = syncPermissionInteractor();
      return task;
    }

    /**
     * Fills every clean task on the cleaner together with the cleaner's UserDetails. Most tasks
     * wrap a single data mapper built inline. A few tasks also get repositories or a context, and
     * some receive no fields at all here.
     */
    @Override
    public final void inject(FitnessCleaner cleaner) {
      // The user clean task needs only the default context; unlike the others it receives no data
      // mapper.
      UserCleanTask userCleanTask = new UserCleanTask();
      Context context = applicationComponent.getDefaultContext();
      Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
      userCleanTask.context = context;
      cleaner.userCleanTask = userCleanTask;
      // The activities and body-metrics clean tasks take their data mappers from provision
      // methods. Each therefore holds a mapper with its own unit settings and collaborators.
      UserActivitiesCleanTask userActivitiesCleanTask = new UserActivitiesCleanTask();
      userActivitiesCleanTask.activityDataMapper = activityDataMapper();
      cleaner.userActivitiesCleanTask = userActivitiesCleanTask;
      UserBodyMetricsCleanTask userBodyMetricsCleanTask = new UserBodyMetricsCleanTask();
      userBodyMetricsCleanTask.bodyMetricDataMapper = bodyMetricDataMapper();
      cleaner.userBodyMetricsCleanTask = userBodyMetricsCleanTask;
      // These two tasks are created with new and given no fields here.
      cleaner.userNeoHealthCleanTask = new UserNeoHealthCleanTask();
      cleaner.userGoogleFitCleanTask = new UserGoogleFitCleanTask();
      // The user, club and platform plan-definition clean tasks each get a data mapper and a
      // PlanDefinitionRepository. The repository is filled through injectPlanDefinitionRepository.
      UserPlanDefinitionsCleanTask userPlanDefinitionsCleanTask = new UserPlanDefinitionsCleanTask();
      userPlanDefinitionsCleanTask.planDefinitionDataMapper = planDefinitionDataMapper();
      userPlanDefinitionsCleanTask.planDefinitionRepository = planDefinitionRepository();
      cleaner.userPlanDefinitionsCleanTask = userPlanDefinitionsCleanTask;
      // Created with new and given no fields here.
      cleaner.userActivityDefinitionsCleanTask = new UserActivityDefinitionsCleanTask();
      UserClubEventsCleanTask userClubEventsCleanTask = new UserClubEventsCleanTask();
      userClubEventsCleanTask.clubEventDataMapper = new ClubEventDataMapper();
      cleaner.userClubEventsCleanTask = userClubEventsCleanTask;
      // The habit clean task pairs a habit data mapper with a HabitSyncInteractor, both created
      // inline.
      UserHabitCleanTask userHabitCleanTask = new UserHabitCleanTask();
      userHabitCleanTask.habitDataMapper = new HabitDataMapper();
      userHabitCleanTask.habitSyncInteractor = new HabitSyncInteractor();
      cleaner.userHabitCleanTask = userHabitCleanTask;
      UserRecentSearchCleanTask userRecentSearchCleanTask = new UserRecentSearchCleanTask();
      userRecentSearchCleanTask.recentSearchDataMapper = new RecentSearchDataMapper();
      cleaner.userRecentSearchCleanTask = userRecentSearchCleanTask;
      // clubDataMapper() builds a mapper around the parent's club prefs data mapper.
      ClubsCleanTask clubsCleanTask = new ClubsCleanTask();
      clubsCleanTask.clubDataMapper = clubDataMapper();
      cleaner.clubsCleanTask = clubsCleanTask;
      ClubBannersCleanTask clubBannersCleanTask = new ClubBannersCleanTask();
      clubBannersCleanTask.bannerDataMapper = new BannerDataMapper();
      cleaner.clubBannersCleanTask = clubBannersCleanTask;
      ClubPlanDefinitionsCleanTask clubPlanDefinitionsCleanTask = new ClubPlanDefinitionsCleanTask();
      clubPlanDefinitionsCleanTask.planDefinitionRepository = planDefinitionRepository();
      clubPlanDefinitionsCleanTask.planDefinitionDataMapper = planDefinitionDataMapper();
      cleaner.clubPlanDefinitionsCleanTask = clubPlanDefinitionsCleanTask;
      // The club activity definitions task needs the repository in addition to the data mapper
      // that the plain definition clean task gets.
      ClubActivityDefinitionsCleanTask clubActivityDefinitionsCleanTask = new ClubActivityDefinitionsCleanTask();
      clubActivityDefinitionsCleanTask.activityDefinitionRepository = activityDefinitionRepository();
      clubActivityDefinitionsCleanTask.activityDefinitionDataMapper = new ActivityDefinitionDataMapper();
      cleaner.clubActivityDefinitionsCleanTask = clubActivityDefinitionsCleanTask;
      ClubCustomHomeScreenSettingsCleanTask homeScreenSettingsCleanTask = new ClubCustomHomeScreenSettingsCleanTask();
      homeScreenSettingsCleanTask.customHomeScreenSettingsDataMapper = new CustomHomeScreenSettingsDataMapper();
      cleaner.clubCustomHomeScreenSettingsCleanTask = homeScreenSettingsCleanTask;
      ClubNavigationItemsCleanTask navigationItemsCleanTask = new ClubNavigationItemsCleanTask();
      navigationItemsCleanTask.navigationItemDataMapper = new NavigationItemDataMapper();
      cleaner.clubNavigationItemsCleanTask = navigationItemsCleanTask;
      ClubFeaturesCleanTask clubFeaturesCleanTask = new ClubFeaturesCleanTask();
      clubFeaturesCleanTask.clubFeatureDataMapper = new ClubFeatureDataMapper();
      cleaner.clubFeaturesCleanTask = clubFeaturesCleanTask;
      ClubSubscribedContentCleanTask subscribedContentCleanTask = new ClubSubscribedContentCleanTask();
      subscribedContentCleanTask.clubSubscribedContentDataMapper = new ClubSubscribedContentDataMapper();
      cleaner.clubSubscribedContentCleanTask = subscribedContentCleanTask;
      ClubMemberCleanTask clubMemberCleanTask = new ClubMemberCleanTask();
      clubMemberCleanTask.clubMemberDataMapper = new ClubMemberDataMapper();
      cleaner.clubMemberCleanTask = clubMemberCleanTask;
      GroupsCleanTask groupsCleanTask = new GroupsCleanTask();
      groupsCleanTask.groupDataMapper = new GroupDataMapper();
      cleaner.groupsCleanTask = groupsCleanTask;
      SocialUpdateCleanTask socialUpdateCleanTask = new SocialUpdateCleanTask();
      socialUpdateCleanTask.socialUpdateDataMapper = new SocialUpdateDataMapper();
      cleaner.socialUpdateCleanTask = socialUpdateCleanTask;
      // The notification clean task gets two data mappers, one for notifications and one for
      // device registrations.
      NotificationCleanTask notificationCleanTask = new NotificationCleanTask();
      notificationCleanTask.notificationDataMapper = new NotificationDataMapper();
      notificationCleanTask.deviceRegistrationDataMapper = new DeviceRegistrationDataMapper();
      cleaner.notificationCleanTask = notificationCleanTask;
      // Created with new and given no fields here.
      cleaner.foodPlanCleanTask = new FoodPlanCleanTask();
      AchievementInstanceCleanTask achievementInstanceCleanTask = new AchievementInstanceCleanTask();
      achievementInstanceCleanTask.achievementInstanceDataMapper = new AchievementInstanceDataMapper();
      cleaner.achievementInstanceCleanTask = achievementInstanceCleanTask;
      AchievementDefinitionCleanTask achievementDefinitionCleanTask = new AchievementDefinitionCleanTask();
      achievementDefinitionCleanTask.achievementDefinitionDataMapper = new AchievementDefinitionDataMapper();
      cleaner.achievementDefinitionCleanTask = achievementDefinitionCleanTask;
      ActivityDefinitionCleanTask activityDefinitionCleanTask = new ActivityDefinitionCleanTask();
      activityDefinitionCleanTask.activityDefinitionDataMapper = new ActivityDefinitionDataMapper();
      cleaner.activityDefinitionCleanTask = activityDefinitionCleanTask;
      BodyMetricDefinitionsCleanTask bodyMetricDefinitionsCleanTask = new BodyMetricDefinitionsCleanTask();
      bodyMetricDefinitionsCleanTask.bodyMetricDefinitionDataMapper = new BodyMetricDefinitionDataMapper();
      cleaner.bodyMetricDefinitionsCleanTask = bodyMetricDefinitionsCleanTask;
      PlatformPlanDefinitionsCleanTask platformPlanDefinitionsCleanTask = new PlatformPlanDefinitionsCleanTask();
      platformPlanDefinitionsCleanTask.planDefinitionDataMapper = planDefinitionDataMapper();
      platformPlanDefinitionsCleanTask.planDefinitionRepository = planDefinitionRepository();
      cleaner.platformPlanDefinitionsCleanTask = platformPlanDefinitionsCleanTask;
      PlanInstanceCleanTask planInstanceCleanTask = new PlanInstanceCleanTask();
      planInstanceCleanTask.planInstanceDataMapper = new PlanInstanceDataMapper();
      cleaner.planInstanceCleanTask = planInstanceCleanTask;
      // Reuses the provision method, so this cleaner holds a CoachClientsCleanTask separate from
      // the one given to FitnessClubPrefsDataMapper.
      cleaner.coachClientsCleanTask = coachClientsCleanTask();
      // The medical-info and member-note clean tasks get their data mappers from provision
      // methods. The medical-info mapper also carries a CoachClientRepository.
      MedicalInfoCleanTask medicalInfoCleanTask = new MedicalInfoCleanTask();
      medicalInfoCleanTask.medicalInfoDataMapper = medicalInfoDataMapper();
      cleaner.medicalInfoCleanTask = medicalInfoCleanTask;
      MemberNoteCleanTask memberNoteCleanTask = new MemberNoteCleanTask();
      memberNoteCleanTask.memberNoteDataMapper = memberNoteDataMapper();
      cleaner.memberNoteCleanTask = memberNoteCleanTask;
      MemberPermissionCleanTask memberPermissionCleanTask = new MemberPermissionCleanTask();
      memberPermissionCleanTask.memberPermissionsDataMapper = new MemberPermissionsDataMapper();
      cleaner.memberPermissionCleanTask = memberPermissionCleanTask;
      CheckInBarcodeCleanTask checkInBarcodeCleanTask = new CheckInBarcodeCleanTask();
      checkInBarcodeCleanTask.checkInBarcodeDataMapper = new CheckInBarcodeDataMapper();
      cleaner.checkInBarcodeCleanTask = checkInBarcodeCleanTask;
      ClubGoalsCleanTask clubGoalsCleanTask = new ClubGoalsCleanTask();
      clubGoalsCleanTask.clubGoalDataMapper = new ClubGoalDataMapper();
      cleaner.clubGoalsCleanTask = clubGoalsCleanTask;
      // The cleaner's own UserDetails is assigned between the task fields; the position has no
      // effect because nothing runs here.
      cleaner.userDetails = userDetails();
      VideoOnDemandCleanTask videoOnDemandCleanTask = new VideoOnDemandCleanTask();
      videoOnDemandCleanTask.videoOnDemandDataMapper = new VideoOnDemandDataMapper();
      cleaner.videoOnDemandCleanTask = videoOnDemandCleanTask;
    }

    /**
     * The payment repository is created with new and given no fields here. The requester combines
     * ApiClient with a new IABPaymentMapper.
     */
    public final IABPaymentSyncTask iabPaymentSyncTask() {
      IABPaymentSyncTask task = new IABPaymentSyncTask();
      task.iabPaymentRepository = new IABPaymentRepository();
      IABPaymentRequester requester = new IABPaymentRequester();
      requester.apiClient = apiClient();
      requester.iabPaymentMapper = new IABPaymentMapper();
      task.iabPaymentRequester = requester;
      task.iabPaymentDataMapper = new IABPaymentDataMapper();
      return task;
    }

    /**
     * The worker for going to the background gets send-only tasks for plans, activities and body
     * metrics, device registration and analytics, besides the common worker fields.
     */
    @Override
    public final void inject(FitnessToBackgroundSyncWorker worker) {
      worker.networkDetector = networkDetector();
      worker.syncBus = new SyncBus();
      worker.retrofitApiClient = retrofitApiClient();
      worker.sendPlanAndActivitiesSyncTask = sendPlanAndActivitiesSyncTask();
      worker.sendBodyMetricSyncTask = sendBodyMetricSyncTask();
      worker.deviceRegistrationSyncTask = deviceRegistrationSyncTask();
      worker.analyticsInteractor = analyticsInteractor();
      worker.userDetails = userDetails();
    }

    /**
     * The application context is a constructor argument here, so it is checked before the
     * ImageLoader exists. The platform URL is then assigned as a field.
     */
    public final ImageLoader imageLoader() {
      Context context = applicationComponent.getApplicationContext();
      Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
      ImageLoader loader = new ImageLoader(context);
      PlatformUrl url = applicationComponent.getPlatformUrl();
      Objects.requireNonNull(url, "Cannot return null from a non-@Nullable component method");
      loader.platformUrl = url;
      return loader;
    }

    /**
     * Only the service's notification manager is set. Its four fields are assigned before
     * buildNotification runs, and one of them is the primary colour, which the other notification
     * managers here do not receive.
     */
    @Override
    public final void inject(GpsTrackingSessionService service) {
      GpsSessionNotificationManager manager = new GpsSessionNotificationManager();
      Context context = applicationComponent.getDefaultContext();
      Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
      manager.context = context;
      NotificationManager notificationManager = applicationComponent.getNotificationManager();
      Objects.requireNonNull(notificationManager, "Cannot return null from a non-@Nullable component method");
      manager.notificationManager = notificationManager;
      ResourceRetriever retriever = applicationComponent.getResourceRetriever();
      Objects.requireNonNull(retriever, "Cannot return null from a non-@Nullable component method");
      manager.resourceRetriever = retriever;
      PrimaryColor color = applicationComponent.getPrimaryColor();
      Objects.requireNonNull(color, "Cannot return null from a non-@Nullable component method");
      manager.primaryColor = color;
      // Runs after every field of manager is set, so the notification is built with the colour and
      // resource retriever already in place.
      GpsSessionNotificationManager_MembersInjector.buildNotification(manager);
      service.notificationManager = manager;
    }

    @CanIgnoreReturnValue
    public final PlanDefinitionRepository injectPlanDefinitionRepository(PlanDefinitionRepository repository) {
      repository.planDefinitionMapper = planDefinitionMapper();
      repository.activityRepository = activityRepository();
      repository.clubFeatures = clubFeatures();
      repository.clubSubscribedContentRepository = clubSubscribedContentRepository();
      return repository;
    }

    /**
     * Pass-through for the PlatformUrl. imageLoader() and monolithRetrofitFactory() read the same
     * getter directly for their own fields.
     */
    @Override
    public final PlatformUrl platformUrl() {
      PlatformUrl url = applicationComponent.getPlatformUrl();
      Objects.requireNonNull(url, "Cannot return null from a non-@Nullable component method");
      return url;
    }

    /**
     * The only field set is the plan definition data mapper. planDefinitionSyncTask() calls this
     * four times, once per download step, so those steps never share an instance.
     */
    public final InsertOrDeletePlanDefinitions insertOrDeletePlanDefinitions() {
      InsertOrDeletePlanDefinitions definitions = new InsertOrDeletePlanDefinitions();
      definitions.planDefinitionDataMapper = planDefinitionDataMapper();
      planDefinitionRepository();
      return definitions;
    }

    /**
     * Pass-through for the length unit system used by the Google Fit activity mapper.
     */
    @Override
    public final LengthUnitSystem lengthUnitSystem() {
      LengthUnitSystem system = applicationComponent.getLengthUnitSystem();
      Objects.requireNonNull(system, "Cannot return null from a non-@Nullable component method");
      return system;
    }

    /**
     * The requester talks through a CoachApiClient and converts data with a new MedicalInfoMapper.
     */
    public final MedicalInfoApiRequester medicalInfoApiRequester() {
      MedicalInfoApiRequester requester = new MedicalInfoApiRequester();
      requester.medicalInfoMapper = new MedicalInfoMapper();
      requester.coachApiClient = coachApiClient();
      return requester;
    }

    /**
     * The notification worker gets only the notification task besides the common worker fields.
     */
    @Override
    public final void inject(FitnessNotificationSyncWorker worker) {
      worker.networkDetector = networkDetector();
      worker.syncBus = new SyncBus();
      worker.retrofitApiClient = retrofitApiClient();
      worker.notificationSyncTask = notificationSyncTask();
    }

    /**
     * The mapper holds a CoachClientRepository as well as a MedicalInfoMapper. Each medical-info
     * step therefore has two coach-client repositories, one direct and one inside this mapper.
     */
    public final MedicalInfoDataMapper medicalInfoDataMapper() {
      MedicalInfoDataMapper mapper = new MedicalInfoDataMapper();
      mapper.coachClientRepository = coachClientRepository();
      mapper.medicalInfoMapper = new MedicalInfoMapper();
      return mapper;
    }

    /**
     * Pass-through for the primary dark colour; nothing built here uses it.
     */
    @Override
    public final PrimaryDarkColor primaryDarkColor() {
      PrimaryDarkColor color = applicationComponent.getPrimaryDarkColor();
      Objects.requireNonNull(color, "Cannot return null from a non-@Nullable component method");
      return color;
    }

    /**
     * The repository holds the same pair as medicalInfoDataMapper(), a new MedicalInfoMapper and a
     * CoachClientRepository, though in a different field order.
     */
    public final MedicalInfoRepository medicalInfoRepository() {
      MedicalInfoRepository repository = new MedicalInfoRepository();
      repository.medicalInfoMapper = new MedicalInfoMapper();
      repository.coachClientRepository = coachClientRepository();
      return repository;
    }

    /**
     * Pass-through for the primary colour. inject(GpsTrackingSessionService) reads the same getter
     * for its notification manager.
     */
    @Override
    public final PrimaryColor primaryColor() {
      PrimaryColor color = applicationComponent.getPrimaryColor();
      Objects.requireNonNull(color, "Cannot return null from a non-@Nullable component method");
      return color;
    }

    /**
     * Pass-through for the PackageManager. neoHealthGo() and each device object in the heart-rate
     * service read the same getter directly.
     */
    @Override
    public final PackageManager packageManager() {
      PackageManager manager = applicationComponent.getPackageManager();
      Objects.requireNonNull(manager, "Cannot return null from a non-@Nullable component method");
      return manager;
    }

    /**
     * The data mapper's only field is a new MemberNoteMapper.
     */
    public final MemberNoteDataMapper memberNoteDataMapper() {
      MemberNoteDataMapper mapper = new MemberNoteDataMapper();
      mapper.memberNoteMapper = new MemberNoteMapper();
      return mapper;
    }

    /**
     * The dirty-activity worker gets the send-plan task, an ActivityRepository and an
     * ExternalActionHandler built inline. The handler holds the default context and an
     * AnalyticsInteractor.
     */
    @Override
    public final void inject(FitnessActivityDirtySyncWorker worker) {
      worker.networkDetector = networkDetector();
      worker.syncBus = new SyncBus();
      worker.retrofitApiClient = retrofitApiClient();
      worker.sendPlanAndActivitiesSyncTask = sendPlanAndActivitiesSyncTask();
      worker.activityRepository = activityRepository();
      ExternalActionHandler handler = new ExternalActionHandler();
      Context context = applicationComponent.getDefaultContext();
      Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
      handler.context = context;
      Objects.requireNonNull(applicationComponent.getPrimaryColor(), "Cannot return null from a non-@Nullable component method");
      handler.analyticsInteractor = analyticsInteractor();
      worker.externalActionHandler = handler;
      worker.userDetails = userDetails();
    }

    /**
     * The only field set is the platform URL. The item gets whatever the parent returns, or this
     * method throws NullPointerException if the parent returns null.
     */
    @Override
    public final void inject(ClubFinderSearchServiceItem item) {
      PlatformUrl url = applicationComponent.getPlatformUrl();
      Objects.requireNonNull(url, "Cannot return null from a non-@Nullable component method");
      item.platformUrl = url;
    }

    /**
     * The permission task combines a requester, which holds a mapper and a CoachApiClient, with a
     * prefs data mapper created inline.
     */
    public final MemberPermissionsSyncTask memberPermissionsSyncTask() {
      MemberPermissionsSyncTask task = new MemberPermissionsSyncTask();
      MemberPermissionsRequester requester = new MemberPermissionsRequester();
      requester.memberPermissionsMapper = new MemberPermissionsMapper();
      requester.coachApiClient = coachApiClient();
      task.memberPermissionsRequester = requester;
      task.memberPermissionPrefsDataMapper = new MemberPermissionPrefsDataMapper();
      return task;
    }

    /**
     * The coach clients worker gets the coach-client sync task and the common worker fields.
     */
    @Override
    public final void inject(CoachClientsSyncWorker worker) {
      worker.networkDetector = networkDetector();
      worker.syncBus = new SyncBus();
      worker.retrofitApiClient = retrofitApiClient();
      worker.coachClientSyncTask = coachClientSyncTask();
    }

    /**
     * Pass-through for the AppPackage. The access and user requesters read the same getter
     * directly.
     */
    @Override
    public final AppPackage appPackage() {
      AppPackage ap = applicationComponent.getAppPackage();
      Objects.requireNonNull(ap, "Cannot return null from a non-@Nullable component method");
      return ap;
    }

    /**
     * Assembles the factory behind the coach, fitness and activity-core clients, the retrofit
     * client and the body-metric requesters. It combines the platform URL, credentials, an
     * act-as-other-account provider, certificate and app information providers and the default
     * context. Each call builds all of these anew.
     */
    public final MonolithRetrofitFactory monolithRetrofitFactory() {
      MonolithRetrofitFactory factory = new MonolithRetrofitFactory();
      PlatformUrl url = applicationComponent.getPlatformUrl();
      Objects.requireNonNull(url, "Cannot return null from a non-@Nullable component method");
      factory.platformUrl = url;
      factory.userCredentialsProvider = userCredentialsProvider();
      // The act-as-other-account provider holds the resource retriever and a new DevSettingsModel.
      // This method is the only place such a provider is created.
      ActAsOtherAccountProvider provider = new ActAsOtherAccountProvider();
      ResourceRetriever retriever = applicationComponent.getResourceRetriever();
      Objects.requireNonNull(retriever, "Cannot return null from a non-@Nullable component method");
      provider.resourceRetriever = retriever;
      provider.devSettingsModel = new DevSettingsModel();
      factory.actAsOtherAccountProvider = provider;
      factory.certificateTransparencyProvider = new CertificateTransparencyProvider();
      factory.appInformationProvider = new AppInformationProvider();
      Context context = applicationComponent.getDefaultContext();
      Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
      factory.context = context;
      return factory;
    }

    /**
     * The worker for returning from the background gets most of the full sync set. It gets the
     * combined plan-and-activities task, not the separate ones that FitnessLoginSyncWorker
     * receives.
     */
    @Override
    public final void inject(FitnessFromBackgroundSyncWorker worker) {
      worker.networkDetector = networkDetector();
      worker.syncBus = new SyncBus();
      worker.retrofitApiClient = retrofitApiClient();
      worker.userSyncTask = userSyncTask();
      worker.iabPaymentSyncTask = iabPaymentSyncTask();
      worker.clubSyncTask = clubSyncTask();
      worker.coachClientSyncTask = coachClientSyncTask();
      worker.memberPermissionsSyncTask = memberPermissionsSyncTask();
      worker.clubEventSyncTask = clubEventSyncTask();
      worker.achievementSyncTask = achievementSyncTask();
      worker.notificationSyncTask = notificationSyncTask();
      worker.habitSyncTask = habitSyncTask();
      worker.activityDefinitionSyncTask = activityDefinitionSyncTask();
      worker.planAndActivitiesSyncTask = planAndActivitiesSyncTask();
      worker.bodyMetricSyncTask = bodyMetricSyncTask();
      // A second bodyMetricSyncTask() call. secondaryBodyMetricSyncTask is a separate task with
      // its own requesters, mappers and SyncBus, not an alias of the field above.
      worker.secondaryBodyMetricSyncTask = bodyMetricSyncTask();
      worker.googleFitSyncTask = googleFitSyncTask();
      worker.foodPlanSyncTask = foodPlanSyncTask();
      worker.userSettingsSyncTask = userSettingsSyncTask();
      worker.videoOnDemandSyncTask = videoOnDemandSyncTask();
      worker.userDetails = userDetails();
      worker.systemSettingsSyncTask = systemSettingsSyncTask();
    }

    /**
     * The achievement worker gets only the achievement task besides the common worker fields.
     */
    @Override
    public final void inject(AchievementSyncWorker worker) {
      worker.networkDetector = networkDetector();
      worker.syncBus = new SyncBus();
      worker.retrofitApiClient = retrofitApiClient();
      worker.achievementSyncTask = achievementSyncTask();
    }

    /**
     * Each call builds a device object with ClubFeatures, the package manager, UserDetails and the
     * resource retriever. The inject method for the heart-rate service uses it twice and so holds
     * two different objects.
     */
    public final NeoHealthGo neoHealthGo() {
      NeoHealthGo go = new NeoHealthGo();
      go.clubFeatures = clubFeatures();
      PackageManager manager = applicationComponent.getPackageManager();
      Objects.requireNonNull(manager, "Cannot return null from a non-@Nullable component method");
      go.packageManager = manager;
      go.userDetails = userDetails();
      ResourceRetriever retriever = applicationComponent.getResourceRetriever();
      Objects.requireNonNull(retriever, "Cannot return null from a non-@Nullable component method");
      go.resourceRetriever = retriever;
      return go;
    }

    /**
     * The login worker gets the activity, plan definition and plan instance tasks as three
     * separate fields, plus trainingSessionSyncTask on its own. The other full-sync workers get
     * these through the combined task instead.
     */
    @Override
    public final void inject(FitnessLoginSyncWorker worker) {
      worker.networkDetector = networkDetector();
      worker.syncBus = new SyncBus();
      worker.retrofitApiClient = retrofitApiClient();
      worker.userSyncTask = userSyncTask();
      worker.clubSyncTask = clubSyncTask();
      worker.coachClientSyncTask = coachClientSyncTask();
      worker.memberPermissionsSyncTask = memberPermissionsSyncTask();
      worker.clubEventSyncTask = clubEventSyncTask();
      worker.achievementSyncTask = achievementSyncTask();
      worker.notificationSyncTask = notificationSyncTask();
      worker.habitSyncTask = habitSyncTask();
      worker.trainingSessionSyncTask = trainingSessionSyncTask();
      worker.activityDefinitionSyncTask = activityDefinitionSyncTask();
      worker.bodyMetricDefinitionSyncTask = bodyMetricDefinitionSyncTask();
      worker.bodyMetricSyncTask = bodyMetricSyncTask();
      worker.foodPlanSyncTask = foodPlanSyncTask();
      worker.userSettingsSyncTask = userSettingsSyncTask();
      worker.deviceRegistrationSyncTask = deviceRegistrationSyncTask();
      worker.activitySyncTask = activitySyncTask();
      worker.planDefinitionSyncTask = planDefinitionSyncTask();
      worker.planInstanceSyncTask = planInstanceSyncTask();
      worker.videoOnDemandSyncTask = videoOnDemandSyncTask();
      worker.userDetails = userDetails();
      worker.systemSettingsSyncTask = systemSettingsSyncTask();
    }

    /**
     * The detector holds only the default context; every worker inject method calls this and gets
     * its own detector.
     */
    public final NetworkDetector networkDetector() {
      NetworkDetector detector = new NetworkDetector();
      Context context = applicationComponent.getDefaultContext();
      Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
      detector.context = context;
      return detector;
    }

    /**
     * The joined-groups task is wired inline from a download step and a GroupRequester that holds
     * two response parsers and a mapper. The task has its own SyncBus.
     */
    @Override
    public final void inject(FitnessJoinedGroupsSyncWorker worker) {
      worker.networkDetector = networkDetector();
      worker.syncBus = new SyncBus();
      worker.retrofitApiClient = retrofitApiClient();
      JoinedGroupsSyncTask task = new JoinedGroupsSyncTask();
      DownloadJoinedGroups groups = new DownloadJoinedGroups();
      GroupRequester requester = new GroupRequester();
      requester.apiClient = apiClient();
      requester.userDetails = userDetails();
      requester.groupApiResponseParser = new GroupApiResponseParser();
      requester.groupDetailApiResponseParser = new GroupDetailApiResponseParser();
      requester.groupMapper = new GroupMapper();
      groups.groupRequester = requester;
      groups.groupDataMapper = new GroupDataMapper();
      task.downloadJoinedGroups = groups;
      // This SyncBus belongs to the task. It is a different object from worker.syncBus assigned
      // above.
      task.syncBus = new SyncBus();
      worker.joinedGroupsSyncTask = task;
    }

    /**
     * Fills a requester created elsewhere. It gets an ApiClient, a response parser, a user mapper,
     * the app package twice, an HttpRequester and the resource retriever.
     */
    @Override
    public final void inject(FitnessAccessRequester requester) {
      requester.apiClient = apiClient();
      requester.userCurrentApiResponseParser = new UserCurrentApiResponseParser();
      requester.userMapper = userMapper();
      AppPackage ap = applicationComponent.getAppPackage();
      Objects.requireNonNull(ap, "Cannot return null from a non-@Nullable component method");
      requester.appPackage = ap;
      HttpRequester httpRequester = new HttpRequester();
      // The members injector finishes the HttpRequester's client before the requester is stored.
      // The requester therefore never holds an HttpRequester on which injectClient has not run.
      HttpRequester_MembersInjector.injectClient(httpRequester);
      requester.httpRequester = httpRequester;
      ResourceRetriever retriever = applicationComponent.getResourceRetriever();
      Objects.requireNonNull(retriever, "Cannot return null from a non-@Nullable component method");
      requester.resourceRetriever = retriever;
      // The parent's app package getter is called a second time. appPackage and currentAppPackage
      // receive two separate results of that call, which are the same object only if the parent
      // returns the same one.
      AppPackage currentAppPackage = applicationComponent.getAppPackage();
      Objects.requireNonNull(currentAppPackage, "Cannot return null from a non-@Nullable component method");
      requester.currentAppPackage = currentAppPackage;
    }

    /**
     * The notification task has a download step, which holds a requester with its own mapper and
     * FitnessApiClient plus a data mapper built inline.
     */
    public final NotificationSyncTask notificationSyncTask() {
      NotificationSyncTask task = new NotificationSyncTask();
      DownloadNotifications notifications = new DownloadNotifications();
      NotificationRequester requester = new NotificationRequester();
      requester.notificationMapper = new NotificationMapper();
      requester.fitnessApiClient = fitnessApiClient();
      notifications.notificationRequester = requester;
      notifications.notificationDataMapper = new NotificationDataMapper();
      task.downloadNotifications = notifications;
      return task;
    }

    /**
     * Fills the alarm receiver. It gets an ActivityRepository, a reminder controller,
     * ClubFeatures, UserDetails, analytics and a habit reminder interactor. That interactor is
     * assembled from a week interactor, which itself holds a habit interactor and a habit activity
     * repository.
     */
    @Override
    public final void inject(AlarmReceiver receiver) {
      receiver.activityRepository = activityRepository();
      receiver.reminderNotificationController = reminderNotificationController();
      receiver.clubFeatures = clubFeatures();
      HabitReminderInteractor interactor = new HabitReminderInteractor();
      HabitWeekInteractor weekInteractor = new HabitWeekInteractor();
      // The habit interactor combines a data mapper, a repository with UserDetails and a
      // HabitFactory with UserDetails.
      HabitInteractor habitInteractor = new HabitInteractor();
      habitInteractor.habitDataMapper = new HabitDataMapper();
      HabitRepository repository = new HabitRepository();
      repository.userDetails = userDetails();
      habitInteractor.habitRepository = repository;
      HabitFactory factory = new HabitFactory();
      factory.userDetails = userDetails();
      habitInteractor.habitFactory = factory;
      weekInteractor.habitInteractor = habitInteractor;
      // The habit activity repository wraps an ActivityMapper inside a HabitActivityMapper, so
      // habit activities use the same unit settings as other activity mapping.
      HabitActivityRepository activityRepository = new HabitActivityRepository();
      activityRepository.userDetails = userDetails();
      HabitActivityMapper mapper = new HabitActivityMapper();
      mapper.activityMapper = activityMapper();
      activityRepository.habitActivityMapper = mapper;
      weekInteractor.habitActivityRepository = activityRepository;
      interactor.habitWeekInteractor = weekInteractor;
      interactor.userDetails = userDetails();
      receiver.habitReminderInteractor = interactor;
      receiver.userDetails = userDetails();
      receiver.analyticsInteractor = analyticsInteractor();
    }

    /**
     * Two download steps, one for achievement definitions and one for instances, each with its own
     * requester and data mapper. Both requesters use a RetrofitApiClient, even though the
     * definition requester's field is named apiClient.
     */
    public final AchievementSyncTask achievementSyncTask() {
      AchievementSyncTask task = new AchievementSyncTask();
      DownloadAchievementDefinitions definitions = new DownloadAchievementDefinitions();
      AchievementDefinitionRequester definitionRequester = new AchievementDefinitionRequester();
      definitionRequester.mapper = new AchievementDefinitionMapper();
      definitionRequester.apiClient = retrofitApiClient();
      definitions.achievementDefinitionRequester = definitionRequester;
      definitions.achievementDefinitionDataMapper = new AchievementDefinitionDataMapper();
      task.downloadAchievementDefinitions = definitions;
      DownloadAchievementInstances instances = new DownloadAchievementInstances();
      AchievementInstanceRequester instanceRequester = new AchievementInstanceRequester();
      instanceRequester.achievementInstanceMapper = new AchievementInstanceMapper();
      instanceRequester.retrofitApiClient = retrofitApiClient();
      instances.achievementInstanceRequester = instanceRequester;
      instances.achievementInstanceDataMapper = new AchievementInstanceDataMapper();
      task.downloadAchievementInstances = instances;
      task.syncPermissionInteractor = syncPermissionInteractor();
      return task;
    }

    /**
     * Groups four tasks: plan definitions, plan instances, activities and training sessions. Each
     * is built by its own provision method, so none of their collaborators are shared.
     */
    public final PlanAndActivitiesSyncTask planAndActivitiesSyncTask() {
      PlanAndActivitiesSyncTask task = new PlanAndActivitiesSyncTask();
      task.planDefinitionSyncTask = planDefinitionSyncTask();
      task.planInstanceSyncTask = planInstanceSyncTask();
      task.activitySyncTask = activitySyncTask();
      task.trainingSessionSyncTask = trainingSessionSyncTask();
      return task;
    }

    /**
     * Pass-through for the user requester. userSyncTask() reads the same getter directly.
     */
    @Override
    public final IUserRequester userRequester() {
      IUserRequester requester = applicationComponent.getUserRequester();
      Objects.requireNonNull(requester, "Cannot return null from a non-@Nullable component method");
      return requester;
    }

    /**
     * The calculator gets UserDetails, a new WeightConverter and a new ActivityDurationCalculator.
     * Each holder in this component therefore has its own copies of all three.
     */
    public final ActivityCalorieCalculator activityCalorieCalculator() {
      ActivityCalorieCalculator calculator = new ActivityCalorieCalculator();
      calculator.userDetails = userDetails();
      calculator.weightConverter = new WeightConverter();
      calculator.activityDurationCalculator = new ActivityDurationCalculator();
      return calculator;
    }

    /**
     * Combines a PlanDefinitionMapper with an ActivityDataMapper. Each of these holds its own
     * ActivityMapper, so one call builds at least two ActivityMappers.
     */
    public final PlanDefinitionDataMapper planDefinitionDataMapper() {
      PlanDefinitionDataMapper mapper = new PlanDefinitionDataMapper();
      mapper.planDefinitionMapper = planDefinitionMapper();
      activityMapper();
      mapper.activityDataMapper = activityDataMapper();
      return mapper;
    }

    /**
     * Pass-through for the weight unit system; nothing built here uses it.
     */
    @Override
    public final WeightUnitSystem weightUnitSystem() {
      WeightUnitSystem system = applicationComponent.getWeightUnitSystem();
      Objects.requireNonNull(system, "Cannot return null from a non-@Nullable component method");
      return system;
    }

    /**
     * Each call wraps a new MonolithRetrofitFactory. The plan, plan-instance and activity
     * requesters reach the activity-core endpoints through this type.
     */
    public final ActivityCoreApiClient activityCoreApiClient() {
      ActivityCoreApiClient client = new ActivityCoreApiClient();
      client.monolithRetrofitFactory = monolithRetrofitFactory();
      return client;
    }

    /**
     * The mapper gets an ActivityMapper for nested activities and the resource retriever from the
     * parent.
     */
    public final PlanDefinitionMapper planDefinitionMapper() {
      PlanDefinitionMapper mapper = new PlanDefinitionMapper();
      mapper.activityMapper = activityMapper();
      ResourceRetriever retriever = applicationComponent.getResourceRetriever();
      Objects.requireNonNull(retriever, "Cannot return null from a non-@Nullable component method");
      mapper.resourceRetriever = retriever;
      return mapper;
    }

    /**
     * Fills the user requester with the same fields as inject(FitnessAccessRequester), except that
     * it gets no HttpRequester and no second app package field.
     */
    @Override
    public final void inject(FitnessUserRequester requester) {
      requester.apiClient = apiClient();
      requester.userCurrentApiResponseParser = new UserCurrentApiResponseParser();
      requester.userMapper = userMapper();
      AppPackage ap = applicationComponent.getAppPackage();
      Objects.requireNonNull(ap, "Cannot return null from a non-@Nullable component method");
      requester.appPackage = ap;
      ResourceRetriever retriever = applicationComponent.getResourceRetriever();
      Objects.requireNonNull(retriever, "Cannot return null from a non-@Nullable component method");
      requester.resourceRetriever = retriever;
    }

    /**
     * The only field set is an ActivityMapper, which carries the three unit values from the
     * parent.
     */
    public final ActivityDataMapper activityDataMapper() {
      ActivityDataMapper mapper = new ActivityDataMapper();
      mapper.activityMapper = activityMapper();
      return mapper;
    }

    /**
     * Creates a new repository and hands it to injectPlanDefinitionRepository, so this method and
     * inject(PlanDefinitionRepository) wire the same four fields.
     */
    public final PlanDefinitionRepository planDefinitionRepository() {
      PlanDefinitionRepository repository = new PlanDefinitionRepository();
      injectPlanDefinitionRepository(repository);
      return repository;
    }

    /**
     * Fills the club requester with an ApiClient, two response parsers for single and list
     * results, a ClubMapper, UserDetails and the resource retriever.
     */
    @Override
    public final void inject(FitnessClubRequester requester) {
      requester.apiClient = apiClient();
      requester.clubV0ApiResponseParser = new ClubV0ApiResponseParser();
      requester.clubV0SingleApiResponseParser = new ClubV0SingleApiResponseParser();
      requester.clubMapper = clubMapper();
      requester.userDetails = userDetails();
      ResourceRetriever retriever = applicationComponent.getResourceRetriever();
      Objects.requireNonNull(retriever, "Cannot return null from a non-@Nullable component method");
      requester.resourceRetriever = retriever;
    }

    /**
     * The repository's definition mapper is built inline with its own UserDetails.
     * activityDefinitionRequester() builds a separate mapper the same way.
     */
    public final ActivityDefinitionRepository activityDefinitionRepository() {
      ActivityDefinitionRepository repository = new ActivityDefinitionRepository();
      ActivityDefinitionMapper mapper = new ActivityDefinitionMapper();
      mapper.userDetails = userDetails();
      repository.activityDefinitionMapper = mapper;
      return repository;
    }

    /**
     * Combines ApiClient, a PlanDefinitionMapper and an ActivityCoreApiClient.
     */
    public final PlanDefinitionRequester planDefinitionRequester() {
      PlanDefinitionRequester requester = new PlanDefinitionRequester();
      requester.apiClient = apiClient();
      requester.planDefinitionMapper = planDefinitionMapper();
      requester.activityCoreApiClient = activityCoreApiClient();
      return requester;
    }

    /**
     * Combines ApiClient, a response parser and an inline definition mapper with its own
     * UserDetails.
     */
    public final ActivityDefinitionRequester activityDefinitionRequester() {
      ActivityDefinitionRequester requester = new ActivityDefinitionRequester();
      requester.apiClient = apiClient();
      requester.activityDefinitionApiResponseParser = new ActivityDefinitionApiResponseParser();
      ActivityDefinitionMapper mapper = new ActivityDefinitionMapper();
      mapper.userDetails = userDetails();
      requester.activityDefinitionMapper = mapper;
      return requester;
    }

    /**
     * Builds the plan definition sync task from five download steps and one send step. The
     * download steps are platform, user-mine, user-used, club and club-subscribed-content; the
     * send step is sendAllUserPlanDefinitions(). Counting the three send sub-steps, one call
     * creates eight separate PlanDefinitionRequester objects.
     */
    public final PlanDefinitionSyncTask planDefinitionSyncTask() {
      PlanDefinitionSyncTask task = new PlanDefinitionSyncTask();
      // The platform, mine, club and subscribed-content steps each get their own
      // InsertOrDeletePlanDefinitions. That makes four instances per call.
      DownloadPlatformPlanDefinitions platformDefinitions = new DownloadPlatformPlanDefinitions();
      platformDefinitions.planDefinitionRequester = planDefinitionRequester();
      platformDefinitions.insertOrDeletePlanDefinitions = insertOrDeletePlanDefinitions();
      task.downloadPlatformPlanDefinitions = platformDefinitions;
      // The all-user step groups two sub-steps: the user's own definitions and the definitions the
      // user has used.
      DownloadAllUserPlanDefinitions allUserDefinitions = new DownloadAllUserPlanDefinitions();
      DownloadUserMinePlanDefinitions mineDefinitions = new DownloadUserMinePlanDefinitions();
      mineDefinitions.planDefinitionRequester = planDefinitionRequester();
      mineDefinitions.insertOrDeletePlanDefinitions = insertOrDeletePlanDefinitions();
      allUserDefinitions.downloadUserMinePlanDefinitions = mineDefinitions;
      // The used-definitions step writes through a repository and data mapper instead of
      // InsertOrDeletePlanDefinitions.
      DownloadUserUsedPlanDefinitions usedDefinitions = new DownloadUserUsedPlanDefinitions();
      usedDefinitions.planDefinitionRequester = planDefinitionRequester();
      usedDefinitions.planDefinitionRepository = planDefinitionRepository();
      usedDefinitions.planDefinitionDataMapper = planDefinitionDataMapper();
      allUserDefinitions.downloadUserUsedPlanDefinitions = usedDefinitions;
      task.downloadAllUserPlanDefinitions = allUserDefinitions;
      DownloadClubPlanDefinitions clubDefinitions = new DownloadClubPlanDefinitions();
      clubDefinitions.planDefinitionRequester = planDefinitionRequester();
      clubDefinitions.insertOrDeletePlanDefinitions = insertOrDeletePlanDefinitions();
      task.downloadClubPlanDefinitions = clubDefinitions;
      // The send step is built by its own provision method, which wires deleted, unsynced and
      // updated sub-steps.
      task.sendAllUserPlanDefinitions = sendAllUserPlanDefinitions();
      task.syncPermissionInteractor = syncPermissionInteractor();
      // The subscribed-content step also gets a ClubSubscribedContentRepository alongside its
      // requester and writer.
      DownloadClubSubscribedContentPlanDefinitions subscribedContentDefinitions = new DownloadClubSubscribedContentPlanDefinitions();
      subscribedContentDefinitions.planDefinitionRequester = planDefinitionRequester();
      subscribedContentDefinitions.clubSubscribedContentRepository = clubSubscribedContentRepository();
      subscribedContentDefinitions.insertOrDeletePlanDefinitions = insertOrDeletePlanDefinitions();
      task.downloadClubSubscribedContentPlanDefinitions = subscribedContentDefinitions;
      return task;
    }

    /**
     * The boot receiver gets only a ReminderNotificationController.
     */
    @Override
    public final void inject(ReminderBootReceiver receiver) {
      receiver.reminderNotificationController = reminderNotificationController();
    }

    /**
     * Three steps are built: all definitions, the user's own definitions and club definitions.
     * Each gets its own ActivityDefinitionRequester and a data mapper created inline.
     */
    public final ActivityDefinitionSyncTask activityDefinitionSyncTask() {
      ActivityDefinitionSyncTask task = new ActivityDefinitionSyncTask();
      DownloadActivityDefinitions definitions = new DownloadActivityDefinitions();
      definitions.activityDefinitionRequester = activityDefinitionRequester();
      definitions.activityDefinitionDataMapper = new ActivityDefinitionDataMapper();
      task.downloadActivityDefinitions = definitions;
      DownloadActivityDefinitionsMine mine = new DownloadActivityDefinitionsMine();
      mine.activityDefinitionRequester = activityDefinitionRequester();
      mine.activityDefinitionDataMapper = new ActivityDefinitionDataMapper();
      task.downloadActivityDefinitionsMine = mine;
      ClubActivityDefinitionsSyncTask clubTask = new ClubActivityDefinitionsSyncTask();
      clubTask.activityDefinitionRequester = activityDefinitionRequester();
      clubTask.activityDefinitionDataMapper = new ActivityDefinitionDataMapper();
      task.clubActivityDefinitionsSyncTask = clubTask;
      syncPermissionInteractor();
      return task;
    }

    /**
     * The only field set is a new PlanInstanceMapper.
     */
    public final PlanInstanceRepository planInstanceRepository() {
      PlanInstanceRepository repository = new PlanInstanceRepository();
      repository.planInstanceMapper = new PlanInstanceMapper();
      return repository;
    }

    /**
     * Pass-through for the WifiManager; nothing built here uses it.
     */
    @Override
    public final WifiManager wifiManager() {
      WifiManager manager = applicationComponent.getWifiManager();
      Objects.requireNonNull(manager, "Cannot return null from a non-@Nullable component method");
      return manager;
    }

    /**
     * Copies the parent's velocity, distance and weight units into a new mapper. Because this is
     * called separately by each holder, every ActivityMapper here gets the units as the parent
     * reports them at that moment.
     */
    public final ActivityMapper activityMapper() {
      ActivityMapper mapper = new ActivityMapper();
      VelocityUnit velocityUnit = applicationComponent.getVelocityUnit();
      Objects.requireNonNull(velocityUnit, "Cannot return null from a non-@Nullable component method");
      mapper.velocityUnit = velocityUnit;
      DistanceUnit distanceUnit = applicationComponent.getDistanceUnit();
      Objects.requireNonNull(distanceUnit, "Cannot return null from a non-@Nullable component method");
      mapper.distanceUnit = distanceUnit;
      WeightUnit weightUnit = applicationComponent.getWeightUnit();
      Objects.requireNonNull(weightUnit, "Cannot return null from a non-@Nullable component method");
      mapper.weightUnit = weightUnit;
      return mapper;
    }

    /**
     * Combines ApiClient, a new PlanInstanceMapper and an ActivityCoreApiClient.
     */
    public final PlanInstanceRequester planInstanceRequester() {
      PlanInstanceRequester requester = new PlanInstanceRequester();
      requester.apiClient = apiClient();
      requester.planInstanceMapper = new PlanInstanceMapper();
      requester.activityCoreApiClient = activityCoreApiClient();
      return requester;
    }

    /**
     * Fills the application object with a UserMapper, a SyncWorkerManager on the default context,
     * a reminder controller and an AnalyticsInteractor.
     */
    @Override
    public final void inject(Virtuagym virtuagym) {
      virtuagym.userMapper = userMapper();
      SyncWorkerManager manager = new SyncWorkerManager();
      Context context = applicationComponent.getDefaultContext();
      Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
      manager.context = context;
      virtuagym.syncWorkerManager = manager;
      virtuagym.reminderNotificationController = reminderNotificationController();
      virtuagym.analyticsInteractor = analyticsInteractor();
    }

    /**
     * The only field set is a new ActivityMapper.
     */
    public final ActivityRepository activityRepository() {
      ActivityRepository repository = new ActivityRepository();
      repository.activityMapper = activityMapper();
      return repository;
    }

    /**
     * The plan instance task gets send steps for unsynced, deleted and updated instances, a
     * download step built inline, UserDetails and a permission interactor.
     */
    public final PlanInstanceSyncTask planInstanceSyncTask() {
      PlanInstanceSyncTask task = new PlanInstanceSyncTask();
      task.sendUnsyncedPlanInstances = sendUnsyncedPlanInstances();
      task.sendDeletedPlanInstances = sendDeletedPlanInstances();
      task.sendUpdatedPlanInstances = sendUpdatedPlanInstances();
      DownloadPlanInstances instances = new DownloadPlanInstances();
      instances.planInstanceRequester = planInstanceRequester();
      instances.planInstanceDataMapper = new PlanInstanceDataMapper();
      task.downloadPlanInstances = instances;
      task.userDetails = userDetails();
      task.syncPermissionInteractor = syncPermissionInteractor();
      return task;
    }

    /**
     * The handler gets only the parent's Cleaner.
     */
    @Override
    public final void inject(FitnessSessionHandler handler) {
      Cleaner cleaner = applicationComponent.getCleaner();
      Objects.requireNonNull(cleaner, "Cannot return null from a non-@Nullable component method");
      handler.cleaner = cleaner;
    }

    /**
     * The requester combines ApiClient, an ActivityMapper, UserDetails and an
     * ActivityCoreApiClient.
     */
    public final ActivityRequester activityRequester() {
      ActivityRequester requester = new ActivityRequester();
      requester.apiClient = apiClient();
      requester.activityMapper = activityMapper();
      requester.userDetails = userDetails();
      requester.activityCoreApiClient = activityCoreApiClient();
      return requester;
    }

    /**
     * Builds the reminder controller from ClubFeatures, UserDetails, the default context, a diary
     * event interactor, a feature repository and the resource retriever. Each call builds all of
     * these, and several other graphs call this method.
     */
    public final ReminderNotificationController reminderNotificationController() {
      ReminderNotificationController controller = new ReminderNotificationController();
      controller.clubFeatures = clubFeatures();
      controller.userDetails = userDetails();
      Context context = applicationComponent.getDefaultContext();
      Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
      controller.context = context;
      // The diary interactor gets a mapper created inline, UserDetails and an ActivityDataMapper.
      DiaryEventItemInteractor interactor = new DiaryEventItemInteractor();
      interactor.diaryEventItemMapper = new DiaryEventItemMapper();
      interactor.userDetails = userDetails();
      activityRepository();
      interactor.activityDataMapper = activityDataMapper();
      controller.diaryEventItemInteractor = interactor;
      // The controller builds its own feature repository; userSyncTask() builds a separate one for
      // SwitchClub.
      ClubFeatureRepository featureRepository = new ClubFeatureRepository();
      featureRepository.clubFeatureMapper = new ClubFeatureMapper();
      controller.clubFeatureRepository = featureRepository;
      ResourceRetriever retriever = applicationComponent.getResourceRetriever();
      Objects.requireNonNull(retriever, "Cannot return null from a non-@Nullable component method");
      controller.resourceRetriever = retriever;
      return controller;
    }

    /**
     * Fills the club prefs data mapper with a coach clients clean task, ClubFeatures and the
     * resource retriever.
     */
    @Override
    public final void inject(FitnessClubPrefsDataMapper mapper) {
      mapper.coachClientsCleanTask = coachClientsCleanTask();
      mapper.clubFeatures = clubFeatures();
      ResourceRetriever retriever = applicationComponent.getResourceRetriever();
      Objects.requireNonNull(retriever, "Cannot return null from a non-@Nullable component method");
      mapper.resourceRetriever = retriever;
    }

    /**
     * The activity task gets send steps for deleted, unsynced and updated activities. It also gets
     * two download steps, normal and force-insert, plus a SyncBus, UserDetails, an activity data
     * mapper and a permission interactor.
     */
    public final ActivitySyncTask activitySyncTask() {
      ActivitySyncTask task = new ActivitySyncTask();
      task.sendDeletedActivities = sendDeletedActivities();
      task.sendUnSyncedActivities = sendUnSyncedActivities();
      DownloadActivities activities = new DownloadActivities();
      activities.activityRequester = activityRequester();
      activities.activityDataMapper = activityDataMapper();
      activities.activityRepository = activityRepository();
      task.downloadActivities = activities;
      task.sendUpdatedActivities = sendUpdatedActivities();
      task.syncBus = new SyncBus();
      task.userDetails = userDetails();
      task.activityDataMapper = activityDataMapper();
      // The force-insert step gets a requester and data mapper but, unlike the normal download
      // step, no repository.
      DownloadForceInsertActivities forceInsertActivities = new DownloadForceInsertActivities();
      forceInsertActivities.activityRequester = activityRequester();
      forceInsertActivities.activityDataMapper = activityDataMapper();
      task.downloadForceInsertActivities = forceInsertActivities;
      task.syncPermissionInteractor = syncPermissionInteractor();
      return task;
    }

    /**
     * Builds a client with both networking factories. It is the deepest frequent chain here: one
     * call creates three UserDetails (one on the microservices factory and one in each of two
     * credential providers). It also creates two CertificateTransparencyProvider and two
     * AppInformationProvider objects.
     */
    public final RetrofitApiClient retrofitApiClient() {
      RetrofitApiClient client = new RetrofitApiClient();
      // The microservices factory gets UserDetails, the default context, credentials and its own
      // certificate and app information providers.
      MicroservicesNetworkingFactory factory = new MicroservicesNetworkingFactory();
      factory.userDetails = userDetails();
      Context context = applicationComponent.getDefaultContext();
      Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
      factory.context = context;
      factory.userCredentialsProvider = userCredentialsProvider();
      factory.certificateTransparencyProvider = new CertificateTransparencyProvider();
      factory.appInformationProvider = new AppInformationProvider();
      client.microservicesNetworkingFactory = factory;
      // monolithRetrofitFactory() builds the second credentials provider and the second pair of
      // providers, separate from the ones above.
      client.monolithRetrofitFactory = monolithRetrofitFactory();
      return client;
    }

    /**
     * Fills the list adapter with an image loader, UserDetails and a DurationFormatter built
     * inline on the resource retriever.
     */
    @Override
    public final void inject(StreamItemActivitiesListItemAdapter adapter) {
      adapter.imageLoader = imageLoader();
      adapter.userDetails = userDetails();
      DurationFormatter formatter = new DurationFormatter();
      ResourceRetriever retriever = applicationComponent.getResourceRetriever();
      Objects.requireNonNull(retriever, "Cannot return null from a non-@Nullable component method");
      formatter.resourceRetriever = retriever;
      adapter.durationFormatter = formatter;
    }

    /**
     * The application context is a constructor argument. The interactor also gets UserDetails,
     * ClubFeatures and a goal retrieval interactor, which has its own club goal repository and
     * ClubFeatures.
     */
    public final AnalyticsInteractor analyticsInteractor() {
      Context context = applicationComponent.getApplicationContext();
      Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
      AnalyticsInteractor interactor = new AnalyticsInteractor(context);
      interactor.userDetails = userDetails();
      interactor.clubFeatures = clubFeatures();
      GoalRetrieveInteractor goalInteractor = new GoalRetrieveInteractor();
      ResourceRetriever retriever = applicationComponent.getResourceRetriever();
      Objects.requireNonNull(retriever, "Cannot return null from a non-@Nullable component method");
      goalInteractor.resourceRetriever = retriever;
      // The repository and its mapper each get their own UserDetails, so this goal chain adds two
      // more to the interactor's own.
      ClubGoalRepository repository = new ClubGoalRepository();
      ClubGoalMapper mapper = new ClubGoalMapper();
      mapper.userDetails = userDetails();
      repository.clubGoalMapper = mapper;
      repository.userDetails = userDetails();
      goalInteractor.clubGoalRepository = repository;
      goalInteractor.clubFeatures = clubFeatures();
      interactor.goalRetrieveInteractor = goalInteractor;
      return interactor;
    }

    /**
     * Groups three send sub-steps: deleted, unsynced and updated. Each gets its own repository,
     * requester and data mapper from the provision methods.
     */
    public final SendAllUserPlanDefinitions sendAllUserPlanDefinitions() {
      SendAllUserPlanDefinitions definitions = new SendAllUserPlanDefinitions();
      SendDeletedPlanDefinitions deletedDefinitions = new SendDeletedPlanDefinitions();
      deletedDefinitions.planDefinitionRepository = planDefinitionRepository();
      deletedDefinitions.planDefinitionRequester = planDefinitionRequester();
      deletedDefinitions.planDefinitionDataMapper = planDefinitionDataMapper();
      definitions.sendDeletedPlanDefinitions = deletedDefinitions;
      SendUnSyncedPlanDefinitions unsyncedDefinitions = new SendUnSyncedPlanDefinitions();
      unsyncedDefinitions.planDefinitionRepository = planDefinitionRepository();
      unsyncedDefinitions.planDefinitionRequester = planDefinitionRequester();
      unsyncedDefinitions.planDefinitionDataMapper = planDefinitionDataMapper();
      definitions.sendUnSyncedPlanDefinitions = unsyncedDefinitions;
      SendUpdatedPlanDefinitions updatedDefinitions = new SendUpdatedPlanDefinitions();
      updatedDefinitions.planDefinitionRepository = planDefinitionRepository();
      updatedDefinitions.planDefinitionRequester = planDefinitionRequester();
      updatedDefinitions.planDefinitionDataMapper = planDefinitionDataMapper();
      definitions.sendUpdatedPlanDefinitions = updatedDefinitions;
      return definitions;
    }

    /**
     * Pass-through for the weight unit. activityMapper() and the ActivityFactory in
     * inject(AntSessionService) read the getter directly.
     */
    @Override
    public final WeightUnit weightUnit() {
      WeightUnit unit = applicationComponent.getWeightUnit();
      Objects.requireNonNull(unit, "Cannot return null from a non-@Nullable component method");
      return unit;
    }

    /**
     * Each call pairs the parent's resource retriever with a new ApiErrorHandler. Most requesters
     * built here get their own ApiClient.
     */
    public final ApiClient apiClient() {
      ApiClient client = new ApiClient();
      ResourceRetriever retriever = applicationComponent.getResourceRetriever();
      Objects.requireNonNull(retriever, "Cannot return null from a non-@Nullable component method");
      client.resourceRetriever = retriever;
      client.apiErrorHandler = new ApiErrorHandler();
      return client;
    }

    /**
     * Holds only two body-metric send steps, deleted and unsynced. BodyMetricSyncTask adds a
     * download step and more on top of these.
     */
    public final SendBodyMetricSyncTask sendBodyMetricSyncTask() {
      SendBodyMetricSyncTask task = new SendBodyMetricSyncTask();
      task.sendDeletedBodyMetrics = sendDeletedBodyMetrics();
      task.sendUnSyncedBodyMetrics = sendUnSyncedBodyMetrics();
      return task;
    }

    /**
     * Pass-through for the accent colour; nothing built here uses it.
     */
    @Override
    public final AccentColor accentColor() {
      AccentColor color = applicationComponent.getAccentColor();
      Objects.requireNonNull(color, "Cannot return null from a non-@Nullable component method");
      return color;
    }

    /**
     * Returns a new BodyMetricDataMapper; the component assigns none of its fields.
     */
    public final BodyMetricDataMapper bodyMetricDataMapper() {
      BodyMetricDataMapper mapper = new BodyMetricDataMapper();
      Objects.requireNonNull(applicationComponent.getDatabase(), "Cannot return null from a non-@Nullable component method");
      bodyMetricMapper();
      userDetails();
      return mapper;
    }

    /**
     * Has the same shape as sendUpdatedActivities(): a repository, requester and data mapper, each
     * with its own ActivityMapper.
     */
    public final SendDeletedActivities sendDeletedActivities() {
      SendDeletedActivities activities = new SendDeletedActivities();
      activities.activityRepository = activityRepository();
      activities.activityRequester = activityRequester();
      activities.activityDataMapper = activityDataMapper();
      return activities;
    }

    /**
     * Pass-through for the application context, as distinct from context(), which forwards the
     * default context.
     */
    @Override
    public final Context applicationContext() {
      Context context = applicationComponent.getApplicationContext();
      Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
      return context;
    }

    /**
     * The requester combines a new definition mapper with a MonolithRetrofitFactory. The download
     * step pairs it with a data mapper created inline.
     */
    public final BodyMetricDefinitionSyncTask bodyMetricDefinitionSyncTask() {
      BodyMetricDefinitionSyncTask task = new BodyMetricDefinitionSyncTask();
      DownloadBodyMetricDefinitions definitions = new DownloadBodyMetricDefinitions();
      BodyMetricDefinitionRequester requester = new BodyMetricDefinitionRequester();
      requester.bodyMetricDefinitionMapper = new BodyMetricDefinitionMapper();
      requester.monolithRetrofitFactory = monolithRetrofitFactory();
      definitions.bodyMetricDefinitionRequester = requester;
      definitions.bodyMetricDefinitionDataMapper = new BodyMetricDefinitionDataMapper();
      task.downloadBodyMetricDefinitions = definitions;
      task.syncPermissionInteractor = syncPermissionInteractor();
      return task;
    }

    /**
     * Each send step builds its own BodyMetricRepository around a BodyMetricMapper, then adds a
     * requester and data mapper.
     */
    public final SendDeletedBodyMetrics sendDeletedBodyMetrics() {
      SendDeletedBodyMetrics metrics = new SendDeletedBodyMetrics();
      BodyMetricRepository repository = new BodyMetricRepository();
      repository.bodyMetricMapper = bodyMetricMapper();
      metrics.bodyMetricRepository = repository;
      metrics.bodyMetricRequester = bodyMetricRequester();
      metrics.bodyMetricDataMapper = bodyMetricDataMapper();
      return metrics;
    }

    /**
     * The challenge-update worker gets send-only plan and body-metric tasks, UserDetails and an
     * ActivityRepository besides the common worker fields.
     */
    @Override
    public final void inject(FitnessChallengeUpdateSyncWorker worker) {
      worker.networkDetector = networkDetector();
      worker.syncBus = new SyncBus();
      worker.retrofitApiClient = retrofitApiClient();
      worker.sendPlanAndActivitiesSyncTask = sendPlanAndActivitiesSyncTask();
      worker.sendBodyMetricSyncTask = sendBodyMetricSyncTask();
      worker.userDetails = userDetails();
      worker.activityRepository = activityRepository();
    }

    /**
     * The mapper's unit converter combines a WeightConverter, a DistanceConverter with
     * UserDetails, a definition repository with its own mapper and a second UserDetails.
     */
    public final BodyMetricMapper bodyMetricMapper() {
      BodyMetricMapper mapper = new BodyMetricMapper();
      BodyMetricUnitSystemConverter converter = new BodyMetricUnitSystemConverter();
      converter.weightConverter = new WeightConverter();
      DistanceConverter distanceConverter = new DistanceConverter();
      distanceConverter.userDetails = userDetails();
      converter.distanceConverter = distanceConverter;
      BodyMetricDefinitionRepository repository = new BodyMetricDefinitionRepository();
      repository.bodyMetricDefinitionMapper = new BodyMetricDefinitionMapper();
      converter.bodyMetricDefinitionRepository = repository;
      converter.userDetails = userDetails();
      mapper.unitSystemConverter = converter;
      return mapper;
    }

    /**
     * The data mappers are created per call. The activity data mapper lets this step handle
     * activities tied to a deleted instance as well as the instance itself.
     */
    public final SendDeletedPlanInstances sendDeletedPlanInstances() {
      SendDeletedPlanInstances instances = new SendDeletedPlanInstances();
      instances.planInstanceRepository = planInstanceRepository();
      instances.planInstanceRequester = planInstanceRequester();
      instances.planInstanceDataMapper = new PlanInstanceDataMapper();
      instances.activityDataMapper = activityDataMapper();
      return instances;
    }

    /**
     * Pass-through for the distance unit; activityMapper(), googleFitSyncTask() and the
     * ActivityFactory read the getter directly.
     */
    @Override
    public final DistanceUnit distanceUnit() {
      DistanceUnit unit = applicationComponent.getDistanceUnit();
      Objects.requireNonNull(unit, "Cannot return null from a non-@Nullable component method");
      return unit;
    }

    /**
     * The requester combines a BodyMetricMapper with a MonolithRetrofitFactory.
     */
    public final BodyMetricRequester bodyMetricRequester() {
      BodyMetricRequester requester = new BodyMetricRequester();
      requester.bodyMetricMapper = bodyMetricMapper();
      requester.monolithRetrofitFactory = monolithRetrofitFactory();
      return requester;
    }

    /**
     * Holds only send steps, for plan definitions, plan instances and activities, plus a training
     * session task. Background and per-client workers use it where no download is wanted.
     */
    public final SendPlanAndActivitiesSyncTask sendPlanAndActivitiesSyncTask() {
      SendPlanAndActivitiesSyncTask task = new SendPlanAndActivitiesSyncTask();
      task.sendAllUserPlanDefinitions = sendAllUserPlanDefinitions();
      task.sendUnsyncedPlanInstances = sendUnsyncedPlanInstances();
      task.sendDeletedPlanInstances = sendDeletedPlanInstances();
      task.sendUpdatedPlanInstances = sendUpdatedPlanInstances();
      task.sendDeletedActivities = sendDeletedActivities();
      task.sendUnSyncedActivities = sendUnSyncedActivities();
      task.sendUpdatedActivities = sendUpdatedActivities();
      task.trainingSessionSyncTask = trainingSessionSyncTask();
      return task;
    }

    /**
     * Pass-through for the DimensionConverter; nothing built here uses it.
     */
    @Override
    public final DimensionConverter dimensionConverter() {
      DimensionConverter converter = applicationComponent.getDimensionConverter();
      Objects.requireNonNull(converter, "Cannot return null from a non-@Nullable component method");
      return converter;
    }

    /**
     * Besides the two send steps and a download step, the task gets its own SyncBus, UserDetails,
     * permission interactor, body-metric mapper, requester and UserMapper.
     */
    public final BodyMetricSyncTask bodyMetricSyncTask() {
      BodyMetricSyncTask task = new BodyMetricSyncTask();
      task.sendDeletedBodyMetrics = sendDeletedBodyMetrics();
      task.sendUnSyncedBodyMetrics = sendUnSyncedBodyMetrics();
      DownloadBodyMetrics metrics = new DownloadBodyMetrics();
      metrics.bodyMetricRequester = bodyMetricRequester();
      metrics.bodyMetricDataMapper = bodyMetricDataMapper();
      task.downloadBodyMetrics = metrics;
      task.syncBus = new SyncBus();
      task.userDetails = userDetails();
      task.syncPermissionInteractor = syncPermissionInteractor();
      task.bodyMetricMapper = bodyMetricMapper();
      task.bodyMetricRequester = bodyMetricRequester();
      task.userMapper = userMapper();
      return task;
    }

    /**
     * Has the same shape as sendUpdatedActivities() and sendDeletedActivities(), with fresh
     * collaborators on each call.
     */
    public final SendUnSyncedActivities sendUnSyncedActivities() {
      SendUnSyncedActivities activities = new SendUnSyncedActivities();
      activities.activityRepository = activityRepository();
      activities.activityRequester = activityRequester();
      activities.activityDataMapper = activityDataMapper();
      return activities;
    }

    /**
     * The club worker gets the user, payment and club tasks besides the common worker fields.
     */
    @Override
    public final void inject(ClubSyncWorker worker) {
      worker.networkDetector = networkDetector();
      worker.syncBus = new SyncBus();
      worker.retrofitApiClient = retrofitApiClient();
      worker.userSyncTask = userSyncTask();
      worker.iabPaymentSyncTask = iabPaymentSyncTask();
      worker.clubSyncTask = clubSyncTask();
    }

    /**
     * The requester's mapper is built inline with two sub-mappers, one for navigation items and
     * one for home-screen settings, alongside an ApiClient and a response parser.
     */
    public final ClubAppSettingsRequester clubAppSettingsRequester() {
      ClubAppSettingsRequester requester = new ClubAppSettingsRequester();
      requester.apiClient = apiClient();
      ClubAppSettingsMapper mapper = new ClubAppSettingsMapper();
      mapper.navigationItemMapper = new NavigationItemMapper();
      mapper.customHomeScreenSettingsMapper = new CustomHomeScreenSettingsMapper();
      requester.clubAppSettingsMapper = mapper;
      requester.clubAppSettingsApiResponseParser = new ClubAppSettingsApiResponseParser();
      return requester;
    }

    /**
     * Has the same shape as sendDeletedBodyMetrics(): its own repository, requester and data
     * mapper.
     */
    public final SendUnSyncedBodyMetrics sendUnSyncedBodyMetrics() {
      SendUnSyncedBodyMetrics metrics = new SendUnSyncedBodyMetrics();
      BodyMetricRepository repository = new BodyMetricRepository();
      repository.bodyMetricMapper = bodyMetricMapper();
      metrics.bodyMetricRepository = repository;
      metrics.bodyMetricRequester = bodyMetricRequester();
      metrics.bodyMetricDataMapper = bodyMetricDataMapper();
      return metrics;
    }

    /**
     * Pass-through for the system NotificationManager. The heart-rate and GPS notification
     * managers read the getter directly.
     */
    @Override
    public final NotificationManager notificationManager() {
      NotificationManager manager = applicationComponent.getNotificationManager();
      Objects.requireNonNull(manager, "Cannot return null from a non-@Nullable component method");
      return manager;
    }

    /**
     * The mapper receives the parent's club prefs data mapper, and a null from the parent stops
     * construction with NullPointerException.
     */
    public final ClubDataMapper clubDataMapper() {
      ClubDataMapper mapper = new ClubDataMapper();
      IClubPrefsDataMapper prefsDataMapper = applicationComponent.getClubPrefsDataMapper();
      Objects.requireNonNull(prefsDataMapper, "Cannot return null from a non-@Nullable component method");
      mapper.clubPrefsDataMapper = prefsDataMapper;
      Objects.requireNonNull(applicationComponent.getPlatformUrl(), "Cannot return null from a non-@Nullable component method");
      imageLoader();
      return mapper;
    }

    /**
     * Mirrors sendDeletedPlanInstances(): repository, requester, an inline data mapper and an
     * activity data mapper.
     */
    public final SendUnsyncedPlanInstances sendUnsyncedPlanInstances() {
      SendUnsyncedPlanInstances instances = new SendUnsyncedPlanInstances();
      instances.planInstanceRepository = planInstanceRepository();
      instances.planInstanceRequester = planInstanceRequester();
      instances.planInstanceDataMapper = new PlanInstanceDataMapper();
      instances.activityDataMapper = activityDataMapper();
      return instances;
    }

    /**
     * Fills a repository created elsewhere with the same four fields planDefinitionRepository()
     * sets, by delegating to injectPlanDefinitionRepository.
     */
    @Override
    public final void inject(PlanDefinitionRepository repository) {
      injectPlanDefinitionRepository(repository);
    }

    /**
     * Returns the parent's CryptLib as it is, without the null check the other pass-throughs
     * apply.
     */
    @Override
    public final CryptLib cryptLib() {
      return applicationComponent.getCryptLib();
    }
  }

  /**
   * The only way to obtain a component: set applicationComponent, then call build().
   */
  public static final class Builder {
    /**
     * Must be assigned before build(); build() reads it once and hands it to the component's
     * constructor.
     */
    public ApplicationComponent applicationComponent;

    /**
     * Each call creates a new component around the current parent. Since the component holds no
     * caches, two components built from the same parent behave identically.
     */
    public final FitnessApplicationComponent build() {
      // Dagger's Preconditions.checkBuilderRequirement throws IllegalStateException if
      // applicationComponent is still null. A missing parent is therefore reported here, not at
      // the first provision call.
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new FitnessApplicationComponentImpl(applicationComponent);
    }
  }
}
