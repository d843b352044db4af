/*
 * Loads one finished training session by the guid its View supplies and feeds the View the
 * summary: done activity infos, heart rate samples, duration, summary options, muscle groups and a
 * GPS path rebuilt from a start point plus relative offsets. onViewCreated has to come first,
 * because it stores the view that every other method uses and then runs loadData in
 * presenterScope. After loading, calories are either counted up in an animation or shown at once.
 * The options and activityInfos fields are filled during loadData, so sendShareActionEvent depends
 * on loading having finished.
 */
package velrato.android.ui.activity.presentation.screen.training.summary.presenter

import android.graphics.Bitmap

import androidx.compose.runtime.internal.StabilityInferred

import com.google.gson.Gson

import velrato.android.activity_core.domain.model.activity.ActivityDurationCalculator
import velrato.android.activity_core.domain.model.activityheartratesession.HeartRateJsonParser
import velrato.android.activity_core.domain.model.activityinfo.ActivityInfo
import velrato.android.activity_core.domain.model.activityinfo.ActivityInfoRepository
import velrato.android.activity_core.trainingsessions.db.TrainingSessionRepository
import velrato.android.activity_core.trainingsessions.model.TrainingSession
import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsParameterBuilder
import velrato.android.common.data.analytics.AnalyticsParameterEvent
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.api.gpstracking.jsonmodel.TrainingSessionGpsStartPointJsonModel
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.features.heartrate.domain.model.HeartRate
import velrato.android.gps_tracking.domain.model.gpspoint.GpsPoint
import velrato.android.gps_tracking.domain.model.gpspoint.GpsPointJsonParser
import velrato.android.ui.activity.presentation.screen.training.summary.model.TrainingSummaryItem
import velrato.android.ui.activity.presentation.screen.training.summary.model.TrainingSummaryOptionsInteractor
import velrato.android.ui.activity.presentation.widget.activityusedmusclegroups.view.MuscleGroupsView
import velrato.android.ui.activity.presentation.widget.activityusedmusclegroups.view.MuscleGroupsView.MuscleGroupItem

import javax.inject.Inject

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@StabilityInferred(parameters = 0)
class TrainingSummaryPresenter @Inject constructor() : ScreenPresenter() {

    @Inject
    lateinit var activityInfoRepository: ActivityInfoRepository

    @Inject
    lateinit var activityDurationCalculator: ActivityDurationCalculator

    @Inject
    lateinit var optionsInteractor: TrainingSummaryOptionsInteractor

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    @Inject
    lateinit var userDetails: UserDetails

    /**
     * Filled by loadData. sendShareActionEvent reads the isSelected flags from it and throws if
     * loading has not run yet.
     */
    lateinit var options: ArrayList<TrainingSummaryItem>
    /**
     * Set as a side effect of getDoneActivityInfos and later summed for the calorie total in
     * onViewCreated.
     */
    private lateinit var activityInfos: ArrayList<ActivityInfo>
    /**
     * Recomputed only while the view reports it is not loaded. Otherwise the earlier list, or the
     * empty default, is shown again.
     */
    var muscleGroupItems: List<MuscleGroupItem> = listOf()

    /**
     * Assigned in onViewCreated. Any call made before that throws because the property is still
     * uninitialized.
     */
    lateinit var view: View

    interface View {
        fun updateMaxHeartRate(heartRates: List<HeartRate>)
        fun showShareOptions()
        fun showError()
        fun showEmptyView()
        fun showTitle(title: String)
        fun showDescription(title: String)
        fun showCalorieCounter()
        fun showCalorieDetails()
        fun showGpsPath(gpsPoints: List<GpsPoint>)
        fun hideLoading()
        fun hideProgress()
        fun showCalories(calories: Int)
        fun showEmptyState()
        fun isLoaded(): Boolean
        fun showSummary(activityInfos: List<ActivityInfo>, heartRates: List<HeartRate>, trainingSessionDurationSeconds: Long)
        fun showSummaryItems(summaryItems: List<TrainingSummaryItem>, muscleGroupItems: List<MuscleGroupItem>)
        fun showSharingSummary(options: List<TrainingSummaryItem>)
        /** The guid of the training session summed up. */
        fun getSessionGuid(): String
        fun showSummaryContent()
        fun getAnalyticsScreen(): AnalyticsScreen
        fun getSummaryImageUrl(): String
        fun isCalorieCounterHidden(): Boolean
        fun showMuscleGroups(coreActivityInfos: List<MuscleGroupsView.MuscleGroupItem>)
        fun setImage(image: Bitmap)
    }

    /**
     * Runs the whole read path in order: the session, its done activities, heart rate, options,
     * muscle groups, the summary and finally the GPS path. Each piece goes to the view as soon as
     * it is ready.
     */
    suspend fun loadData() {
        val trainingSession = TrainingSessionRepository.getByGuid(view.getSessionGuid(), true)
        val activityInfos = getDoneActivityInfos(trainingSession)

        val samples = HeartRateJsonParser().parse(trainingSession.heartRate, trainingSession.timestampStarted)
        val duration = trainingSession.getDurationInSeconds()
        // The view's loaded state is passed to the interactor so that it can build the items for a
        // first load or a reload.
        options = optionsInteractor.createSummaryItems(activityInfos, view.isLoaded(), duration) as ArrayList<TrainingSummaryItem>
        view.updateMaxHeartRate(samples)


        if (!view.isLoaded()) {
            muscleGroupItems = activityInfos.map {
                // Throws if an activity info has no activity. The calculator's result is taken in
                // seconds and passed as the item's estimated share.
                val estimatedPercentage = activityDurationCalculator.calculate(it.activity!!, it.definition, false).inSeconds
                MuscleGroupItem(it.definition.primaryMuscleGroups ?: listOf(), it.definition.secondaryMuscleGroups ?: listOf(), estimatedPercentage)
            }
        }

        view.showMuscleGroups(muscleGroupItems)
        view.showSummary(activityInfos, samples, duration)

        val locations: ArrayList<GpsPoint> = ArrayList()
        // A null or empty start point means no start location, so no route is built and
        // showGpsPath gets an empty list.
        val trailingSessionGpsStartPoint = trainingSession.gpsStartPoint ?: ""
        val startLocation: GpsPoint? = if (trailingSessionGpsStartPoint.isEmpty()) {
            null
        } else {
            // The start point is stored as JSON. Its altitude is truncated to an Int, and it
            // carries no timestamp.
            val gpsStartPoint = Gson().fromJson(trailingSessionGpsStartPoint, TrainingSessionGpsStartPointJsonModel::class.java)
            GpsPoint(gpsStartPoint.lat, gpsStartPoint.lng, gpsStartPoint.alt.toInt(), null)
        }
        // Route points are offsets from the start point, so without a start point they are ignored
        // even if present.
        startLocation?.let { startLocation ->
            val trainingSessionGpsPointsJson = trainingSession.gpsRelativePath
            val routeLocations = if (trainingSessionGpsPointsJson.isNullOrEmpty()) {
                listOf()
            } else {
                val gpsPoints: ArrayList<GpsPoint> = arrayListOf()
                // Each parsed point keeps its timestamp, which the absolute conversion below
                // requires to be non-null.
                GpsPointJsonParser.toJsonModels(trainingSessionGpsPointsJson)?.forEach { gpsPoint -> gpsPoints.add(GpsPoint(gpsPoint.lat, gpsPoint.lng, gpsPoint.alt.toInt(), gpsPoint.ts)) }
                gpsPoints
            }
            // With no route points the path holds just the start point. Otherwise it holds only
            // the converted route points, and the start point itself is not added.
            if (routeLocations.isEmpty()) {
                locations.add(startLocation)
            } else {
                // Route points are stored as offsets from the start point, coordinates scaled by 100000
                locations.addAll(routeLocations.map { gpsPoint ->
                    GpsPoint(startLocation.lat + gpsPoint.lat / 100000, startLocation.lon + gpsPoint.lon / 100000, startLocation.altitude + gpsPoint.altitude, gpsPoint.time!!)
                })
            }
        }

        view.showGpsPath(locations)
    }

    private suspend fun getDoneActivityInfos(trainingSession: TrainingSession): List<ActivityInfo> {
        // Activities without an activityId are dropped. A session with no activity list yields an
        // empty query.
        val infoUids = trainingSession.activities?.mapNotNull { it.activityId } ?: listOf()
        // Only infos whose activity is marked done are kept, and the result also overwrites the
        // activityInfos field.
        activityInfos = activityInfoRepository.getActivityInfos(infoUids).filter { it.activity!!.done } as ArrayList<ActivityInfo>

        return activityInfos
    }

    fun sendShareActionEvent() {
        // Joins the lowercased option names of the selected items with commas. For example, two
        // selected options named A and B give "a,b", and no selection gives "none".
        val contentId = options.filter { it.isSelected }.joinToString(",") { it.option.name.lowercase() }.ifEmpty { "none" }

        val params = AnalyticsParameterBuilder()
        params.add(AnalyticsParameterEvent.CONTENT_ID, contentId)

        analyticsInteractor.logEvent(AnalyticsEvent.ACTION_TRAINING_SHARE_CLICK, params)

        // The analytics event is logged before the share options open, so it is sent even if
        // sharing is then cancelled.
        view.showShareOptions()
    }

    /**
     * The view must be stored before launching, since loadData reads it right away.
     */
    fun onViewCreated(view: View) {
        this.view = view
        presenterScope.launch {
            loadData()
            // The animation runs only when the calorie counter is visible and the user has not
            // turned animations off.
            if (!view.isCalorieCounterHidden() && !userDetails.isAnimationDisabled()) {
                var totalCalories = 0
                activityInfos.forEach { totalCalories += it.activity!!.kcal }

                // Counts the calories up in equal steps over one second
                val delayMs = 1000
                val totalFrameCount = 50L
                // For 500 kcal, each of the 50 frames adds 10, so the view shows 10, 20 and so on
                // up to 500. The 1000 / 50 gives a 20 ms delay per frame.
                val calorieInterval = totalCalories.toFloat() / totalFrameCount
                // Runs as a separate coroutine so that showCalorieCounter below is called at once
                // instead of after the count finishes.
                presenterScope.launch {
                    for (count in 1..totalFrameCount) {
                        this@TrainingSummaryPresenter.view.showCalories((count * calorieInterval).toInt())
                        delay((delayMs / totalFrameCount))
                    }
                }

                view.showCalorieCounter()
            } else {
                // Without animation the total is shown in one step, and the details and summary
                // content are revealed here. The animated branch calls neither of them.
                var totalCalories = 0
                activityInfos.forEach { totalCalories += it.activity!!.kcal }
                view.showCalories(totalCalories)

                view.showCalorieDetails()
                view.showSummaryContent()
            }
        }
    }
}
