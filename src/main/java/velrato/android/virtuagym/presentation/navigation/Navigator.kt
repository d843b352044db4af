/*
 * Turns navigation requests from screens into Android intents and launches them from one injected
 * Activity. Most open methods build an Intent for a target screen and store their arguments as
 * string-keyed extras: primitives, serializable or parcelable objects, or Gson JSON strings. They
 * then pass it to the launch helpers at the end of the class, which start it plainly, with a
 * custom enter and exit animation, or for a result under a fixed integer request code. A few
 * methods call the activity or the video workout navigator directly instead. The methods share
 * only the injected fields, which must be filled before any method runs.
 */
package velrato.android.virtuagym.presentation.navigation

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import androidx.core.app.ActivityOptionsCompat
import com.google.gson.Gson
import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinition
import velrato.android.coaching.domain.model.coachprofile.CoachProfile
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.data.contact.ContactRetriever
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.domain.model.difficulty.Difficulty
import velrato.android.common.domain.model.goal.Goal
import velrato.android.common.domain.url.AutologinUrlGenerator
import velrato.android.common.presentation.navigation.ActivityTransition
import velrato.android.common.presentation.navigation.ExternalActionHandler
import velrato.android.common.presentation.navigation.ICoachNavigator
import velrato.android.common.presentation.navigation.IConnectionDevicesNavigator
import velrato.android.common.presentation.navigation.IDiaryNavigator
import velrato.android.common.presentation.navigation.IHomeNavigator
import velrato.android.common.presentation.navigation.IProNavigator
import velrato.android.common.presentation.navigation.IProgressNavigator
import velrato.android.common.presentation.navigation.ITrainingNavigator
import velrato.android.common.presentation.navigation.flowconfig.ActivityFlowConfig
import velrato.android.common.presentation.screen.devsettings.view.DevSettingsActivity
import velrato.android.common.presentation.screen.pro.features.view.ProFeaturesActivity
import velrato.android.common.presentation.screen.webpage.view.WebPageActivity
import velrato.android.features.achievements.presentation.view.AchievementActivity
import velrato.android.features.devices.domain.model.BluetoothDevice
import velrato.android.features.devices.domain.model.beat.NeoHealthBeat
import velrato.android.features.devices.domain.model.jstyle.device.go.NeoHealthGo
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyx
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyxSe
import velrato.android.features.devices.domain.model.onyx.response.NeoHealthOnyxMeasurement
import velrato.android.features.devices.domain.model.pulse.NeoHealthPulse
import velrato.android.features.devices.domain.model.thirdparty.garmin.GarminDevice
import velrato.android.features.devices.domain.model.thirdparty.myzone.MyzoneDevice
import velrato.android.features.devices.domain.model.thirdparty.other.OtherOpenBluetoothDevice
import velrato.android.features.devices.domain.model.thirdparty.polar.PolarDevice
import velrato.android.features.heartrate.presentation.navigation.IHeartRateNavigator
import velrato.android.features.notifications.presentation.NotificationPermissionActivity
import velrato.android.features.vod.domain.navigation.NavigatorVideoWorkout
import velrato.android.features.vod.presentation.screen.detail.view.VideoWorkoutDetailActivity
import velrato.android.features.vod.presentation.screen.overview.view.VideoWorkoutOverviewActivity
import velrato.android.logging.Logger
import velrato.android.ui.activity.presentation.screen.activity.browser.view.ActivityBrowserActivity
import velrato.android.ui.activity.presentation.screen.activity.browser.view.ActivityBrowserIntentBuilder
import velrato.android.ui.activity.presentation.screen.settings.training.model.TrainingSettingsDisplayDensityInteractor
import velrato.android.virtuagym.domain.model.challenge.Challenge
import velrato.android.virtuagym.presentation.screen.access.cma.view.CmaAccessActivity
import velrato.android.virtuagym.presentation.screen.activity.detail.view.ActivityDetailActivity
import velrato.android.virtuagym.presentation.screen.activity.instructions.view.ActivityInstructionsActivity
import velrato.android.virtuagym.presentation.screen.ant.view.CoachAntSessionActivity
import velrato.android.virtuagym.presentation.screen.challenge.detail.view.ChallengeDetailActivity
import velrato.android.virtuagym.presentation.screen.challenge.overview.view.ChallengeOverviewActivity
import velrato.android.virtuagym.presentation.screen.club.detail.model.ClubDetailItem
import velrato.android.virtuagym.presentation.screen.club.detail.view.ClubDetailActivity
import velrato.android.virtuagym.presentation.screen.club.finder.view.ClubFinderActivity
import velrato.android.virtuagym.presentation.screen.coach.access.view.CoachingAccessActivity
import velrato.android.virtuagym.presentation.screen.coach.client.add.view.AddClientActivity
import velrato.android.virtuagym.presentation.screen.coach.client.detail.view.CoachClientDetailActivity
import velrato.android.virtuagym.presentation.screen.coach.client.select.view.SelectCoachClientActivity
import velrato.android.virtuagym.presentation.screen.coach.home.view.CoachHomeActivity
import velrato.android.virtuagym.presentation.screen.coach.membership.view.CoachMembershipActivity
import velrato.android.virtuagym.presentation.screen.coach.professionalprofile.view.ProfessionalProfileEditorActivity
import velrato.android.virtuagym.presentation.screen.coachfinder.coachdetail.view.CoachDetailActivity
import velrato.android.virtuagym.presentation.screen.composepost.view.ComposePostActivity
import velrato.android.virtuagym.presentation.screen.connectionoverview.base.view.ConnectionOverviewActivity
import velrato.android.virtuagym.presentation.screen.diary.detail.presenter.TrainingDetailsPresenter
import velrato.android.virtuagym.presentation.screen.diary.detail.view.TrainingDetailsActivity
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryDayItem
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryModifiedActivitiesData
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiarySingleActivitiesItem
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryWorkoutItem
import velrato.android.virtuagym.presentation.screen.diary.overview.view.DiaryActivity
import velrato.android.virtuagym.presentation.screen.group.detail.view.GroupDetailActivity
import velrato.android.virtuagym.presentation.screen.group.overview.view.GroupOverviewActivity
import velrato.android.virtuagym.presentation.screen.home.overview.view.HomeActivity
import velrato.android.virtuagym.presentation.screen.imagezoom.ImageZoomActivity
import velrato.android.virtuagym.presentation.screen.measurement.result.view.NeoHealthOnyxMeasurementActivity
import velrato.android.virtuagym.presentation.screen.neohealth.go.setting.view.NeoHealthGoSettingsActivity
import velrato.android.virtuagym.presentation.screen.neohealth.onyx.setting.view.NeoHealthOnyxSettingsActivity
import velrato.android.virtuagym.presentation.screen.neohealth.pulse.setting.view.OpenBluetoothDeviceSettingsActivity
import velrato.android.virtuagym.presentation.screen.onboarding.pro.view.ProIntakeActivity
import velrato.android.virtuagym.presentation.screen.pro.club.BecomeProPlatformActivity
import velrato.android.virtuagym.presentation.screen.profile.view.UserProfileActivity
import velrato.android.virtuagym.presentation.screen.progress.graphdetail.view.FitnessProgressTrackerDetailActivity
import velrato.android.virtuagym.presentation.screen.progress.log.FitnessProgressLoggingActivity
import velrato.android.virtuagym.presentation.screen.progress.overview.view.ProgressOverviewActivity
import velrato.android.virtuagym.presentation.screen.scanner.QrCaptureActivity
import velrato.android.virtuagym.presentation.screen.schedule.detail.view.ScheduleEventDetailActivity
import velrato.android.virtuagym.presentation.screen.schedule.overview.model.ScheduleFilterModel
import velrato.android.virtuagym.presentation.screen.schedule.overview.view.ScheduleActivity
import velrato.android.virtuagym.presentation.screen.schedule.webview.FlexibleScheduleWebviewActivity
import velrato.android.virtuagym.presentation.screen.schedule.webview.ScheduleWebviewActivity
import velrato.android.virtuagym.presentation.screen.settings.main.view.SettingsActivity
import velrato.android.virtuagym.presentation.screen.settings.profile.view.AccountSettingsActivity
import velrato.android.virtuagym.presentation.screen.socialsearch._page.user.view.SearchUsersActivity
import velrato.android.virtuagym.presentation.screen.socialsearch.model.SocialSearchType
import velrato.android.virtuagym.presentation.screen.socialsearch.view.SocialSearchActivity
import velrato.android.virtuagym.presentation.screen.streamitem.detail.view.StreamItemDetailActivity
import velrato.android.virtuagym.presentation.screen.training.onboarding.view.TrainingDetailsOnboardingActivity
import velrato.android.virtuagym.presentation.screen.training.summary.view.TrainingSummaryActivity
import velrato.android.virtuagym.presentation.screen.workout.browser.main.view.WorkoutOverviewActivity
import velrato.android.virtuagym.presentation.screen.workout.detail.view.WorkoutDetailActivity
import velrato.android.virtuagym.presentation.screen.workout.editor.model.WorkoutEditorConstructionParameters
import velrato.android.virtuagym.presentation.screen.workout.editor.view.WorkoutEditorActivity
import velrato.android.virtuagym.presentation.screen.workout.history.view.WorkoutHistoryActivity
import velrato.android.virtuagym.presentation.screen.youtube.YoutubeVideoActivity
import velrato.android.virtuagym.presentation.widget.stream.model.StreamItem
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import java.io.Serializable
import javax.inject.Inject

/**
 * Implements several feature navigator interfaces at once, so each feature module can depend on
 * its own narrow interface while this one object serves all of them.
 */
class Navigator
/**
 * The constructor takes nothing; every collaborator arrives through field injection after
 * construction, so no method may be called until injection has run.
 */
@Inject constructor() : IProgressNavigator, IProNavigator, IDiaryNavigator, IConnectionDevicesNavigator, ICoachNavigator,
    ITrainingNavigator, IHomeNavigator, IHeartRateNavigator {

    // Every launch, transition override, setResult and finish goes through this activity, so
    // results come back to its onActivityResult and new screens stack on its task; reading it
    // before injection throws UninitializedPropertyAccessException.
    @Inject
    lateinit var activity: Activity

    // Read for isCoach, canBecomeProPlatform and getClubId, which pick between coach and member
    // screens and fill club ids into URLs and schedules.
    @Inject
    lateinit var userDetails: UserDetails

    // Only hasFlexibleSchedule is read, in openScheduleForCurrentClub.
    @Inject
    lateinit var clubFeatures: ClubFeatures

    // Opens URLs outside this screen stack; the callers here catch any exception it throws and
    // fall back to the in-app web page screen.
    @Inject
    lateinit var externalActionHandler: ExternalActionHandler

    // A null display density from this interactor sends startTrainingDetails through the
    // onboarding screen first.
    @Inject
    lateinit var displayDensityInteractor: TrainingSettingsDisplayDensityInteractor

    // openVideoWorkoutDetail and openVideoWorkoutOverview launch through this navigator rather
    // than through the activity field.
    @Inject
    lateinit var videoWorkoutNavigator: NavigatorVideoWorkout

    // Turns a site-relative path into a URL that signs the user in; used by openAutologinWebPage
    // and openAccountInformation.
    @Inject
    lateinit var autologinUrlGenerator: AutologinUrlGenerator

    // Interface entry point that shares openHome's coach-or-member choice and flags.
    override fun goHome() {
        openHome()
    }

    // Interface entry point; like openProIntake it clears the current task.
    override fun startProOnboarding() {
        openProIntake()
    }

    // Picks the home screen by role: coaches get CoachHomeActivity, everyone else HomeActivity
    // built with false.
    fun openHome() {
        val intent = if (userDetails.isCoach()) {
            Intent(activity, CoachHomeActivity::class.java)
        } else {
            HomeActivity.createIntent(activity, false)
        }
        // CLEAR_TOP finishes the screens above an existing home instance in the task instead of
        // stacking a second one, and PREVIOUS_IS_TOP treats the current screen as the top when the
        // flags are resolved, as it is about to go away.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP)
        startActivity(intent)
    }

    override fun openHomeForDate(date: Timestamp, showProTransitionIfRequired: Boolean) {
        // Unlike openHome, no flags are added and no transition is set, so the home screen is
        // stacked on top of the current one with the system default animation.
        startActivity(HomeActivity.createIntentForDate(activity, date, showProTransitionIfRequired))
    }

    override fun openConnectionOverview() {
        // The null cast to Serializable picks one putExtra overload for null, so the extra key is
        // present with a null value.
        val intent = Intent(activity, ConnectionOverviewActivity::class.java)
        intent.putExtra("preselected_filter", null as Serializable?)
        startActivityWithTransition(intent, ActivityTransition.PUSH_IN_FROM_RIGHT)
    }

    fun openCoachingOrCmaAccess(message: String?, useGoogleSmartLock: Boolean) {
        // Clears the developer flag on every call, so a forced access screen is shown at most once
        // per setting of the flag.
        VelratoAppBase.prefs.putBoolean("dev.force_cma_access_screen", false)
        // Coaches get the coaching access screen, which also receives the smart lock choice;
        // everyone else gets the CMA access screen, which receives only the message, so
        // useGoogleSmartLock has no effect for them.
        val intent = if (userDetails.isCoach()) {
            val intent = Intent(activity, CoachingAccessActivity::class.java)
            intent.putExtra("extra_logged_message", message)
            intent.putExtra("extra_use_google_smart_lock", useGoogleSmartLock)
            intent
        } else {
            val intent = Intent(activity, CmaAccessActivity::class.java)
            intent.putExtra("extra_logged_message", message)
            intent
        }

        // setFlags replaces every other flag with NEW_TASK and CLEAR_TASK. CLEAR_TASK only takes
        // effect together with NEW_TASK, so the pair drops the existing task and its earlier
        // screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        // Plain start with no custom transition.
        startActivity(intent)
    }

    fun openPasswordReset() {
        // A club_id resource other than 1 adds a preferred club query; for example club_id 42
        // appends "&preferred_club_id=42" to the reset URL, while 1 appends nothing.
        val clubId = activity.resources.getInteger(R.integer.club_id)
        val clubQuery = if (clubId != 1) {
            "&preferred_club_id=" + clubId
        } else {
            ""
        }
        // The query is joined with a leading '&', so it relies on the reset URL string already
        // containing a '?'.
        val url = activity.getString(R.string.password_reset_url) + clubQuery
        val title = activity.getString(R.string.password_reset_title)

        startActivity(
            WebPageActivity.createIntent(
                activity,
                url,
                title,
            ),
        )
    }

    override fun openSelectCoachClient() {
        // Request code 14 comes back to the activity's onActivityResult; null transition keeps the
        // system default animation.
        startActivityForResultWithTransition(Intent(activity, SelectCoachClientActivity::class.java), 14, null)
    }

    // A null contactDetails leaves the extra absent rather than null, so the add screen opens
    // empty.
    fun openAddClient(contactDetails: ContactRetriever.ContactDetails?) {
        var intent = Intent(activity, AddClientActivity::class.java)

        if (contactDetails != null) {
            intent.putExtra("extra_contact_details", contactDetails)
        }

        startActivity(intent)
    }

    // The invitation dialog flag is always put, whether or not the back stack is cleared.
    override fun openCoachClientDetail(clearTop: Boolean, showClientInvitationDialog: Boolean) {
        val intent = Intent(activity, CoachClientDetailActivity::class.java)
        intent.putExtra("show_client_invitation_dialog", showClientInvitationDialog)
        if (clearTop) {
            // setFlags replaces all flags with CLEAR_TOP only, so an existing client detail in the
            // task is brought forward with the screens above it finished; that path also skips the
            // push animation.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        } else {
            startActivityWithTransition(intent, ActivityTransition.PUSH_IN_FROM_RIGHT)
        }
    }

    // Passes the profile as a Gson JSON string, so the editor must parse it back with Gson; a null
    // profile leaves the extra absent.
    fun openProfessionalProfileEditor(coachProfile: CoachProfile?) {
        val intent = Intent(activity, ProfessionalProfileEditorActivity::class.java)
        coachProfile?.let {
            intent.putExtra(
                "extra_coach_profile",
                Gson().toJson(it).toString(),
            )
        }
        // Starts the editor for result with request code 12 directly on the activity, so no custom
        // transition is applied here.
        activity.startActivityForResult(intent, 12)
    }

    fun openCoachMembership() {
        startActivity(CoachMembershipActivity.constructIntent(activity))
    }

    override fun openCoachAntSession() {
        val intent = Intent(activity, CoachAntSessionActivity::class.java)
        startActivityWithTransition(intent, ActivityTransition.PUSH_IN_FROM_RIGHT)
    }

    override fun openActivityBrowser(
        preSelectedTab: String?,
        usePresetAsFinalSearch: Boolean,
        showOnlyDefaultCategories: Boolean,
        shouldAllowActivityAdding: Boolean,
        showUserActivities: Boolean,
        setAsResultReceiver: Boolean,
        flowConfig: ActivityFlowConfig,
    ) {
        // The builder starts from the flow config; each boolean below is only ever switched on, so
        // a false argument leaves the builder's own default in place.
        val builder: ActivityBrowserIntentBuilder = ActivityBrowserActivity.createIntentBuilder(activity, flowConfig)
        if (shouldAllowActivityAdding) {
            builder.allowActivityAdding = true
        }
        if (usePresetAsFinalSearch) {
            builder.usePresetAsFinalSearch = true
        }
        if (showOnlyDefaultCategories) {
            builder.showOnlyDefaultCategories = true
        }
        if (setAsResultReceiver) {
            builder.isResultReceiver = true
        }
        if (showUserActivities) {
            builder.showUserActivities = true
        }
        // The tab is assigned even when null, overwriting any tab the builder may have preset.
        builder.preselectedTab = preSelectedTab
        // Request code 31 with the system default animation.
        startActivityForResultWithTransition(builder.build(), 31, null)
    }

    // Passes local id 0, so openActivityDetail picks no custom transition for lookups by remote
    // id.
    override fun openActivityDetailById(
        activityId: Long,
        flowConfig: ActivityFlowConfig,
    ) = openActivityDetail(localId = 0L, remoteId = activityId, activityFlowConfig = flowConfig)

    // Both ids are handed to the detail screen; only a positive local id chooses the push
    // animation, for example localId 5 pushes in from the right while localId 0 uses the system
    // default. The result returns under request code 30.
    fun openActivityDetail(
        localId: Long,
        remoteId: Long,
        activityFlowConfig: ActivityFlowConfig,
    ) = startActivityForResultWithTransition(
        intent = ActivityDetailActivity.createIntent(activity, localId, remoteId, activityFlowConfig),
        requestCode = 30,
        transition = if (localId > 0) ActivityTransition.PUSH_IN_FROM_RIGHT else null,
    )

    /** Opens an activity instance's detail by its local and remote id; the definition comes from the activity. */
    @Suppress("UNUSED_PARAMETER")
    fun showActivityDetail(activity: velrato.android.activity_core.domain.model.activity.Activity?, activityDefinition: ActivityDefinition?, activityFlowConfig: ActivityFlowConfig) =
        openActivityDetail(activity?.id ?: 0L, activity?.activityId ?: 0L, activityFlowConfig)

    // The definition object goes in as an extra as it is, not as JSON.
    fun openActivityInstructions(activityDefinition: ActivityDefinition) {
        val intent = Intent(activity, ActivityInstructionsActivity::class.java)
        intent.putExtra("extra_activity_definition", activityDefinition)
        startActivityWithTransition(intent, ActivityTransition.PUSH_IN_FROM_RIGHT)
    }

    // The date may be null and is put as a nullable extra; the result returns under request code
    // 21.
    override fun openFitnessProgressLogging(metricType: String, date: Timestamp?) {
        val intent = Intent(activity, FitnessProgressLoggingActivity::class.java)
        intent.putExtra("extra_metric_type", metricType)
        intent.putExtra("extra_selected_date", date)
        startActivityForResultWithTransition(intent, 21, ActivityTransition.PUSH_IN_FROM_RIGHT)
    }

    // Uses the same request code 21 as openFitnessProgressLogging, so onActivityResult receives
    // the same code from both screens.
    override fun openFitnessProgressTrackerDetail(metricType: String, date: Timestamp?) {
        val intent = Intent(activity, FitnessProgressTrackerDetailActivity::class.java)
        intent.putExtra("extra_metric_type", metricType)
        intent.putExtra("extra_selected_date", date)
        startActivityForResultWithTransition(intent, 21, ActivityTransition.PUSH_IN_FROM_RIGHT)
    }

    // Opens the diary with no modified-activities data.
    fun openDiaryForDay(day: Timestamp) {
        openDiary(day, null)
    }

    // The modified data extra is always put, possibly as null.
    fun openDiary(day: Timestamp?, diaryModifiedActivitiesData: DiaryModifiedActivitiesData?) {
        val intent = Intent(activity, DiaryActivity::class.java)
        intent.putExtra("extra_diary_modified_data", diaryModifiedActivitiesData)
        // A null day falls back to now; the time is set to 0, 0, 0 before taking millis, so any
        // two moments on the same day pass the same start date.
        intent.putExtra(
            "extra_start_load_date",
            (day ?: Timestamp.now()).withTime(0, 0, 0).getMillis(),
        )
        startActivityWithTransition(intent, ActivityTransition.PUSH_IN_FROM_RIGHT)
    }

    fun openAutologinWebPage(redirectPath: String, title: String) {
        // Wraps the path in a signed-in URL before showing it in the in-app web page.
        openWebPage(autologinUrlGenerator.generate(redirectPath), title)
    }

    // The config travels whole under the flow data key; request code 22 is shared with
    // openWorkoutDetail.
    fun openWorkoutOverview(config: WorkoutOverviewActivity.Config) {
        val intent = Intent(activity, WorkoutOverviewActivity::class.java)
        intent.putExtra("extra_flow_data", config)
        startActivityForResultWithTransition(intent, 22, ActivityTransition.PUSH_IN_FROM_RIGHT)
    }

    fun openWorkoutOverviewForDay(day: Timestamp) {
        // Builds a config for that day with null as its second value.
        openWorkoutOverview(WorkoutOverviewActivity.Config(day, null))
    }

    fun openWorkoutHistory() {
        startActivityWithTransition(Intent(activity, WorkoutHistoryActivity::class.java), ActivityTransition.PUSH_IN_FROM_RIGHT)
    }

    fun openWorkoutDetail(
        planDefinitionLocalId: Long,
        scheduleDay: Timestamp,
    ) {
        // Records the screen name and the chosen date in the logger before launching.
        Logger.logValue("WorkoutDetail", "Screen")
        Logger.logValue(scheduleDay.toDate().toString(), "Selected date")

        // The plan id is a local id; the date is cut to its start of day the same way openDiary
        // does.
        val intent = Intent(activity, WorkoutDetailActivity::class.java)
        intent.putExtra("extra_plan_definition_local_id", planDefinitionLocalId)
        intent.putExtra("extra_selected_date", scheduleDay.withTime(0, 0, 0).getMillis())
        startActivityForResultWithTransition(intent, 22, ActivityTransition.PUSH_IN_FROM_RIGHT)
    }

    // Only plan id and start day are required; the optional values default to null, false and 0,
    // and difficulty and goal travel inside the construction parameters rather than as their own
    // extras.
    fun openWorkoutEditorWithDefaults(
        planDefinitionLocalId: Long,
        startDay: Timestamp,
        difficulty: Difficulty? = null,
        goal: Goal? = null,
        isNewWorkout: Boolean = false,
        openingMessage: Int = 0,
    ) {
        val intent = Intent(activity, WorkoutEditorActivity::class.java)
        intent.putExtra(
            "extra_construction_parameters",
            WorkoutEditorConstructionParameters(
                planDefinitionLocalId,
                startDay.withTime(0, 0, 0).getMillis(),
                difficulty,
                goal,
            ),
        )
        intent.putExtra("extra_is_new_workout", isNewWorkout)
        intent.putExtra("extra_opening_message", openingMessage)
        // Request code 16 with the system default animation.
        startActivityForResultWithTransition(intent, 16, null)
    }

    // Every argument becomes its own extra; the summary is not started for result.
    override fun openTrainingSummary(sessionGuid: String, imageUrl: String, skipAnimation: Boolean, hideMuscles: Boolean, sourceScreen: AnalyticsScreen) {
        val intent = Intent(activity, TrainingSummaryActivity::class.java)
        intent.putExtra("extra_session_guid", sessionGuid)
        intent.putExtra("extra_image_url", imageUrl)
        intent.putExtra("extra_skip_animation", skipAnimation)
        intent.putExtra("extra_hide_muscles", hideMuscles)
        intent.putExtra("extra_source_screen", sourceScreen)
        startActivityWithTransition(intent, ActivityTransition.PUSH_IN_FROM_RIGHT)
    }

    fun openVideoWorkoutDetail(config: VideoWorkoutDetailActivity.Config) {
        // Delegated entirely, so this class adds no extras or transition of its own.
        videoWorkoutNavigator.openVideoWorkoutDetail(config)
    }

    fun openVideoWorkoutOverview(config: VideoWorkoutOverviewActivity.Config) {
        // Launched on the video navigator with its own activity as the Intent context, not this
        // class's activity field.
        videoWorkoutNavigator.startActivity(
            Intent(videoWorkoutNavigator.getActivity(), VideoWorkoutOverviewActivity::class.java).apply {
                putExtra("extra_flow_data", config)
            },
        )
    }

    // The id goes in as a Long extra.
    fun openAchievement(achievementId: Long) {
        val intent = Intent(activity, AchievementActivity::class.java)
        intent.putExtra("extra_achievement_id", achievementId)
        startActivityWithTransition(intent, ActivityTransition.PUSH_IN_FROM_RIGHT)
    }

    fun openAchievements() {
        // Reuses openAchievement with id 0 instead of a separate screen.
        openAchievement(0)
    }

    fun openAccountSettings() {
        // Request code 18 with the push animation.
        startActivityForResultWithTransition(Intent(activity, AccountSettingsActivity::class.java), 18, ActivityTransition.PUSH_IN_FROM_RIGHT)
    }

    // Ids for the plan instance are nullable; whichever is null is put as a null extra. Launch
    // goes through startTrainingDetails, which may detour through onboarding.
    fun openTrainingDetailsForPlan(
        date: Timestamp,
        displayState: TrainingDetailsPresenter.DisplayState,
        instanceLocalId: Long?,
        instanceRemoteId: Long?,
        amountOfNewActivities: Int,
    ) {
        val intent = Intent(activity, TrainingDetailsActivity::class.java).apply {
            putExtra("extra_timestamp", date)
            putExtra("extra_display_state", displayState)
            putExtra("extra_plan_instance_local_id", instanceLocalId)
            putExtra("extra_plan_instance_remote_id", instanceRemoteId)
            putExtra("extra_amount_of_new_activities", amountOfNewActivities)
        }
        startTrainingDetails(intent)
    }

    // Unlike the plan variant, this one passes the diary item itself, under a key chosen by the
    // display state.
    fun openTrainingDetailsForItem(
        date: Timestamp,
        displayState: TrainingDetailsPresenter.DisplayState,
        item: DiaryDayItem?,
    ) {
        val detailsIntent = Intent(activity, TrainingDetailsActivity::class.java).apply {
            putExtra("extra_timestamp", date)
            putExtra("extra_display_state", displayState)

            // SINGLE and PLAN each cast the item to its own type; an item of the wrong type throws
            // ClassCastException here, a null item passes through as null, and any other state
            // adds no item extra.
            when (displayState) {
                TrainingDetailsPresenter.DisplayState.SINGLE -> {
                    putExtra("extra_diary_single_activities_item", item as DiarySingleActivitiesItem?)
                }
                TrainingDetailsPresenter.DisplayState.PLAN -> {
                    putExtra("extra_diary_workout_item", item as DiaryWorkoutItem?)
                }
                else -> {
                }
            }
        }

        startTrainingDetails(detailsIntent)
    }

    fun openStreamItemDetail(streamItem: StreamItem) {
        // Messages and social updates share this screen; the type extra tells them apart, while
        // the id always comes from socialUpdate.
        val entityType = if (streamItem.socialUpdate.isMessage) StreamItem.Type.MESSAGE else StreamItem.Type.SOCIAL_UPDATE
        val entityId = streamItem.socialUpdate.id

        val intent = Intent(activity, StreamItemDetailActivity::class.java).apply {
            putExtra("extra_entity_type", entityType)
            putExtra("extra_entity_id", entityId)
            // The whole stream item is also sent as Gson JSON; request code 17 with the default
            // animation.
            putExtra("extra_entity_json", Gson().toJson(streamItem))
        }
        startActivityForResultWithTransition(intent, 17, null)
    }

    fun openComposePost() {
        // Inside apply, this is the Intent, so it is both filled and launched in the block;
        // request code 9.
        Intent(activity, ComposePostActivity::class.java).apply {
            putExtra("extra_type", ComposePostActivity.Type.OWN_USER)
            startActivityForResultWithTransition(this, 9, null)
        }
    }

    // Always opens on the group tab; the started-for-result flag is both sent to the screen and
    // used to pick the launch call.
    fun openSocialSearchGroups(showOnlyGroupsAllowedToPost: Boolean, isStartedForResult: Boolean) {
        val selectedTab = SocialSearchType.GROUP
        val intent = Intent(activity, SocialSearchActivity::class.java).apply {
            putExtra("extra_selected_tab", selectedTab)
            putExtra("extra_is_started_for_result", isStartedForResult)
            putExtra("extra_show_only_groups_allowed_to_post", showOnlyGroupsAllowedToPost)
        }
        // Only a for-result launch uses request code 8, shared with openSearchUsers.
        if (isStartedForResult) {
            startActivityForResultWithTransition(intent, 8, ActivityTransition.PUSH_IN_FROM_RIGHT)
        } else {
            startActivityWithTransition(intent, ActivityTransition.PUSH_IN_FROM_RIGHT)
        }
    }

    // The same flag tells the screen to return a user and decides whether request code 8 is used.
    fun openSearchUsers(returnUserAsResult: Boolean) {
        val intent = Intent(activity, SearchUsersActivity::class.java).apply {
            putExtra("extra_return_user_as_result", returnUserAsResult)
        }
        if (returnUserAsResult) {
            startActivityForResultWithTransition(intent, 8, ActivityTransition.PUSH_IN_FROM_RIGHT)
        } else {
            startActivityWithTransition(intent, ActivityTransition.PUSH_IN_FROM_RIGHT)
        }
    }

    @JvmOverloads
    fun openUserProfile(userId: Int) {
        // The user id goes in as an Int extra.
        val intent = Intent(activity, UserProfileActivity::class.java).apply {
            putExtra("extra_user_id", userId)
        }
        startActivityWithTransition(intent, ActivityTransition.PUSH_IN_FROM_RIGHT)
    }

    // Only the video id is passed; the player screen builds everything else.
    fun openYoutubeVideo(youtubeId: String) {
        val intent = Intent(activity, YoutubeVideoActivity::class.java)
        intent.putExtra("extra_video_id", youtubeId)
        startActivityWithTransition(intent, ActivityTransition.PUSH_IN_FROM_RIGHT)
    }

    fun openGroupOverview() {
        startActivityWithTransition(Intent(activity, GroupOverviewActivity::class.java), ActivityTransition.PUSH_IN_FROM_RIGHT)
    }

    /** Groups are created on the web platform (signed in automatically); the app has no editor for them. */
    fun openCreateGroup(from: Activity) {
        // The title string is read from the passed activity while the launch still uses the
        // injected one.
        openAutologinWebPage("group/create", from.getString(R.string.social_create_group))
    }

    fun openGroupDetail(groupId: Int) {
        // The group id goes in as an Int extra.
        val intent = Intent(activity, GroupDetailActivity::class.java)
        intent.putExtra("extra_group_id", groupId)
        startActivityWithTransition(intent, ActivityTransition.PUSH_IN_FROM_RIGHT)
    }

    @JvmOverloads
    fun openClubFinder(serviceIds: ArrayList<String>) {
        // The service ids are sent as an ArrayList extra, which is why the parameter type is
        // ArrayList rather than List.
        val intent = Intent(activity, ClubFinderActivity::class.java)
        intent.putExtra("extra_services", serviceIds)
        startActivityWithTransition(intent, ActivityTransition.PUSH_IN_FROM_RIGHT)
    }

    // Plain start with the default animation, unlike openWebPage which pushes in from the right.
    fun openTermsAndConditions() {
        val url = activity.getString(R.string.terms_and_conditions_url)
        val title = activity.getString(R.string.terms_and_conditions_title)
        startActivity(
            WebPageActivity.createIntent(
                activity,
                url,
                title,
            ),
        )
    }

    fun openDeviceSettings(device: BluetoothDevice) {
        // Branches are tested top to bottom and the first matching type wins; a device matching
        // none of them opens nothing.
        when (device) {
            is NeoHealthGo -> {
                // The Go settings screen gets no model extra.
                startActivityWithTransition(
                    Intent(activity, NeoHealthGoSettingsActivity::class.java),
                    ActivityTransition.PUSH_IN_FROM_RIGHT,
                )
            }
            is NeoHealthOnyx -> {
                // Same screen as Onyx SE below, differing only in the model passed.
                openOnyxSettings()
            }
            is NeoHealthOnyxSe -> {
                startActivityWithTransition(
                    NeoHealthOnyxSettingsActivity.createIntent(activity, BluetoothDevice.Model.ONYX_SE),
                    ActivityTransition.PUSH_IN_FROM_RIGHT,
                )
            }
            is NeoHealthPulse -> {
                // Pulse, Beat and the third-party types share one settings screen and differ only
                // in the model extra.
                openBluetoothDeviceSettings(BluetoothDevice.Model.PULSE)
            }
            is NeoHealthBeat -> {
                openBluetoothDeviceSettings(BluetoothDevice.Model.BEAT)
            }
            is PolarDevice -> {
                openBluetoothDeviceSettings(BluetoothDevice.Model.POLAR_DEVICES)
            }
            is GarminDevice -> {
                openBluetoothDeviceSettings(BluetoothDevice.Model.GARMIN_DEVICES)
            }
            is MyzoneDevice -> {
                openBluetoothDeviceSettings(BluetoothDevice.Model.MYZONE_DEVICES)
            }
            is OtherOpenBluetoothDevice -> {
                openBluetoothDeviceSettings(BluetoothDevice.Model.OTHER_DEVICES)
            }
        }
    }

    // The model enum is the only extra, under "device_model", which has no "extra_" prefix unlike
    // most keys here.
    fun openBluetoothDeviceSettings(model: BluetoothDevice.Model) {
        val intent = Intent(activity, OpenBluetoothDeviceSettingsActivity::class.java)
        intent.putExtra("device_model", model)
        startActivityWithTransition(intent, ActivityTransition.PUSH_IN_FROM_RIGHT)
    }

    // Opens the Onyx settings screen with the ONYX model.
    fun openOnyxSettings() {
        startActivityWithTransition(
            NeoHealthOnyxSettingsActivity.createIntent(activity, BluetoothDevice.Model.ONYX),
            ActivityTransition.PUSH_IN_FROM_RIGHT,
        )
    }

    // The measurement travels as Gson JSON.
    fun openOnyxMeasurement(onyxMeasurement: NeoHealthOnyxMeasurement) {
        val intent = Intent(activity, NeoHealthOnyxMeasurementActivity::class.java)
        intent.putExtra("extra_measurement", Gson().toJson(onyxMeasurement))
        // CLEAR_TOP with SINGLE_TOP hands the intent to an existing measurement screen in the
        // task, through onNewIntent, instead of creating a second one, and finishes any screens
        // above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivityWithTransition(intent, ActivityTransition.PUSH_IN_FROM_RIGHT)
    }

    // Reads the default privacy URL and hands it to openPrivacyStatementUrl.
    fun openPrivacyStatement() {
        val url = activity.getString(R.string.privacy_statement_url)
        openPrivacyStatementUrl(url)
    }

    // The title is always the default privacy statement string, whatever URL is given.
    fun openPrivacyStatementUrl(url: String) {
        val title = activity.getString(R.string.privacy_statement)
        val intent = WebPageActivity.createIntent(
            activity,
            url,
            title,
        )
        startActivity(intent)
    }

    fun openChallengeOverview(prefilledQuery: String?) {
        // The query may be null and is put as a nullable extra.
        val intent = Intent(activity, ChallengeOverviewActivity::class.java).also {
            it.putExtra("extra_prefilled_query", prefilledQuery)
        }
        startActivityWithTransition(intent, ActivityTransition.PUSH_IN_FROM_RIGHT)
    }

    fun openChallengeDetail(challenge: Challenge) {
        val intent = Intent(activity, ChallengeDetailActivity::class.java)
        // Both the remote id and the full challenge object are sent.
        intent.putExtra("extra_challenge_id", challenge.remoteId)
        intent.putExtra("extra_challenge", challenge)
        startActivityWithTransition(intent, ActivityTransition.PUSH_IN_FROM_RIGHT)
    }

    override fun openProgressOverview(date: Timestamp?) {
        // The intent comes from ProgressOverviewActivity.createIntent with false and the date,
        // which may be null.
        startActivityWithTransition(ProgressOverviewActivity.createIntent(activity, false, date), ActivityTransition.PUSH_IN_FROM_RIGHT)
    }

    override fun openProFeatures(headerResId: Int?) {
        // Users who can become a pro platform get that screen instead, and headerResId is then not
        // used.
        if (userDetails.canBecomeProPlatform()) {
            startActivityWithTransition(Intent(activity, BecomeProPlatformActivity::class.java), ActivityTransition.PUSH_IN_FROM_RIGHT)
        } else {
            val intent = Intent(activity, ProFeaturesActivity::class.java).also {
                // A null header id is put as a null extra.
                it.putExtra("pro_message", headerResId)
            }

            activity.startActivity(intent)
            // Starts and fades directly on the activity rather than through the transition
            // helpers.
            activity.overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out)
        }
    }

    fun openCoachDetail(
        coachProfile: CoachProfile,
        reload: Boolean,
        activityOptions: ActivityOptionsCompat?,
        assignedCoachesIds: ArrayList<Long>,
    ) {
        // The profile object, its id, the reload flag and the connected coach ids all go in as
        // extras.
        val intent = Intent(activity, CoachDetailActivity::class.java).also {
            it.putExtra("extra_coach_id", coachProfile.id)
            it.putExtra("extra_coach_profile", coachProfile)
            it.putExtra("extra_reload_coach_profile", reload)
            it.putExtra("extra_connected_coach_ids", assignedCoachesIds)
        }
        // With options, for example from a shared-element scene, the options bundle drives the
        // animation; without them the standard push applies.
        if (activityOptions != null) {
            activity.startActivity(intent, activityOptions.toBundle())
            activity.overridePendingTransition(0, 0) // Disable the default activity transition
        } else {
            startActivityWithTransition(intent, ActivityTransition.PUSH_IN_FROM_RIGHT)
        }
    }

    fun openExternalUrl(url: String) {
        // Any exception from the external handler, not only a missing handler app, falls back to
        // the in-app web page with a fixed title.
        try {
            externalActionHandler.openExternalUrl(url)
        } catch (exception: Exception) {
            val intent = WebPageActivity.createIntent(
                activity,
                url,
                "Mindvibe",
            )
            startActivityWithTransition(intent, ActivityTransition.PUSH_IN_FROM_RIGHT)
        }
    }

    fun openClubDetail(clubDetail: ClubDetailItem) {
        // Existing club detail: the item plus true; the result comes back under request code 24,
        // the same as the schedule screens.
        startActivityForResultWithTransition(
            ClubDetailActivity.createIntent(activity, clubDetail, true),
            24,
            ActivityTransition.PUSH_IN_FROM_RIGHT,
        )
    }

    // Same screen with no item and false; also request code 24.
    fun openNewClubDetail() {
        startActivityForResultWithTransition(
            ClubDetailActivity.createIntent(activity, null, false),
            24,
            ActivityTransition.PUSH_IN_FROM_RIGHT,
        )
    }

    // Shared by openAutologinWebPage, so every autologin page gets the push animation.
    fun openWebPage(url: String, title: String) {
        startActivityWithTransition(WebPageActivity.createIntent(activity, url, title), ActivityTransition.PUSH_IN_FROM_RIGHT)
    }

    @JvmOverloads
    fun openAccountInformation(manageSubscriptionsPostPath: String? = null) {
        // The %s is filled with the stored username; a non-empty post path is appended after it,
        // for example "cancel" gives "user/%s/myservices/cancel".
        var accountInformationPath = "user/%s/myservices"
        if (!TextUtils.isEmpty(manageSubscriptionsPostPath)) {
            accountInformationPath += "/$manageSubscriptionsPostPath"
        }
        val username = VelratoAppBase.prefs.getString("profile.username_url")
        // With username "someuser" and club 7 this yields
        // "user/someuser/myservices/cancel?user_club=7".
        val accountInformationUrl = String.format(accountInformationPath, username) + "?user_club=" + userDetails.getClubId()
        try {
            // External opening is tried first; on any exception the same path opens inside the app
            // through the autologin web page.
            externalActionHandler.openExternalUrl(autologinUrlGenerator.generate(accountInformationUrl))
        } catch (exception: Exception) {
            openAutologinWebPage(accountInformationUrl, "Account Information")
        }
    }

    fun openImageZoom(imageId: String) {
        val intent = Intent(activity, ImageZoomActivity::class.java)
        // Only the image id is sent; the zoom screen is not started for result.
        intent.putExtra("extra_image_id", imageId)
        startActivityWithTransition(intent, ActivityTransition.PUSH_IN_FROM_RIGHT)
    }

    fun openProIntake() {
        val intent = Intent(activity, ProIntakeActivity::class.java)
        // addFlags on a fresh intent gives the same result as setFlags: the current task is
        // cleared and intake becomes its only screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
    }

    fun openSettingsScreen() {
        // Opens the main settings screen with the push animation.
        startActivityWithTransition(Intent(activity, SettingsActivity::class.java), ActivityTransition.PUSH_IN_FROM_RIGHT)
    }

    /**
     * Opens the training details, or the onboarding screen first (forwarding the given intent)
     * when no display density has been chosen yet.
     */
    fun startTrainingDetails(intent: Intent) {
        // With a density already chosen, details open for result under request code 23; otherwise
        // onboarding gets the details intent to forward, and onboarding itself is not started for
        // result.
        if (displayDensityInteractor.getDisplayDensity() != null) {
            startActivityForResultWithTransition(intent, 23, ActivityTransition.PUSH_IN_FROM_RIGHT)
        } else {
            val trainingDetailsOnboardingIntent = Intent(activity, TrainingDetailsOnboardingActivity::class.java).apply {
                putExtra("extra_forward_intent", intent)
            }
            startActivityWithTransition(trainingDetailsOnboardingIntent, ActivityTransition.PUSH_IN_FROM_RIGHT)
        }
    }

    // The club id and start date are always sent.
    fun openScheduleForClub(clubId: Long, previousFilter: ScheduleFilterModel?, startDate: Timestamp) {
        val intent = Intent(activity, ScheduleActivity::class.java)
        intent.putExtra("extra_club_id", clubId)
        intent.putExtra("extra_start_date", startDate)
        // The filter is sent only when it exists and has active filters, so an empty filter
        // behaves like none.
        if (previousFilter != null && previousFilter.hasActiveFilters()) {
            intent.putExtra("extra_preset_filter", previousFilter)
        }
        // Request code 24 with the push animation.
        startActivityForResultWithTransition(intent, 24, ActivityTransition.PUSH_IN_FROM_RIGHT)
    }

    /** A member of a club whose schedule is a flexible one gets its web view; coaches keep the schedule with its staff view. */
    fun openScheduleForCurrentClub(filter: ScheduleFilterModel? = null, startDate: Timestamp = Timestamp.now()) {
        // Members in a flexible-schedule club get the web view, which gets no filter or date.
        if (clubFeatures.hasFlexibleSchedule && !userDetails.isCoach()) {
            startActivityWithTransition(Intent(activity, FlexibleScheduleWebviewActivity::class.java), ActivityTransition.PUSH_IN_FROM_RIGHT)
            // Returning here keeps the member from also getting the regular schedule below.
            return
        }
        // Coaches and clubs without a flexible schedule get the native schedule for the user's
        // club.
        openScheduleForClub(userDetails.getClubId(), filter, startDate)
    }

    // The intent comes from ScheduleEventDetailActivity.createIntent; the result returns under
    // request code 24 like the schedule itself.
    fun openScheduleEventDetail(
        eventId: String,
        categoryId: Long,
    ) = startActivityForResultWithTransition(
        intent = ScheduleEventDetailActivity.createIntent(activity, eventId, categoryId),
        requestCode = 24,
        transition = ActivityTransition.PUSH_IN_FROM_RIGHT,
    )

    fun openScheduleWebview(startDate: Timestamp) {
        val intent = Intent(activity, ScheduleWebviewActivity::class.java).also {
            // The schedule id extra is present but null; the null cast selects the String
            // overload.
            it.putExtra("extra_schedule_id", null as String?)
            it.putExtra("extra_schedule_open_on_date", startDate)
        }
        startActivityWithTransition(intent, ActivityTransition.PUSH_IN_FROM_RIGHT)
    }

    fun openQrCapture(startDate: Timestamp) {
        // The timestamp goes in under the key the training details intents also use.
        val intent = Intent(activity, QrCaptureActivity::class.java)
        intent.putExtra("extra_timestamp", startDate)
        // Request code 5 with the system default animation.
        startActivityForResultWithTransition(intent, 5, null)
    }

    fun openDevSettings() {
        // Opens the developer settings screen with the push animation.
        startActivityWithTransition(Intent(activity, DevSettingsActivity::class.java), ActivityTransition.PUSH_IN_FROM_RIGHT)
    }

    fun openNotificationPermission() {
        val intent = Intent(activity, NotificationPermissionActivity::class.java)
        // Clears the current task, so the permission screen becomes its only screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        // The override is called before the launch.
        activity.overridePendingTransition(R.anim.fab_slide_in_from_right, R.anim.fab_slide_out_to_left)
        startActivity(intent)
    }

    /**
     * Start an activity with an [ActivityTransition] if the transition is not null. Else just start the activity.
     * @param intent the [Intent] to start the new activity.
     * @param transition the transition to override or ignore the default animation.
     */
    fun startActivityWithTransition(intent: Intent, transition: ActivityTransition?) {
        // The override must come after starting, since it applies to the transition that
        // startActivity has just begun.
        activity.startActivity(intent)
        if (transition != null) {
            activity.overridePendingTransition(transition.enterAnim, transition.exitAnim)
        }
    }

    fun startActivityForResultWithTransition(intent: Intent, requestCode: Int, transition: ActivityTransition?) {
        // Same order as startActivityWithTransition, but the result returns to the activity with
        // the given request code.
        activity.startActivityForResult(intent, requestCode)
        if (transition != null) {
            activity.overridePendingTransition(transition.enterAnim, transition.exitAnim)
        }
    }

    // Plain start with no override, so the system default animation plays.
    fun startActivity(intent: Intent) {
        activity.startActivity(intent)
    }

    fun finishWithoutAnimation() {
        // Finishing first and then overriding with 0, 0 makes the closing screen disappear with no
        // animation.
        finish()

        activity.overridePendingTransition(0, 0)
    }

    fun finish() {
        // Ends the injected activity, the one every launch here stacks on.
        activity.finish()
    }

    /** Ends the club select flow with the result code for the screen that started it. */
    fun closeClubSelectActivityForResult(resultCode: Int) {
        // The result is set before finishing so it is delivered to the caller along with the
        // close.
        activity.setResult(resultCode)
        finish()
    }
}
