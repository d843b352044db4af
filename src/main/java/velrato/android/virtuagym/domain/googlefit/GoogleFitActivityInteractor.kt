/*
 * Copies per-day activity data from the Google Fit history API into the local activity store for
 * the current user. fetchStepHistory checks the connection and the account scopes, then builds a
 * HistoryClient and keeps it in a field. It queues one deferred Single per day, from the last
 * synced day (at most 30 days back) through today, and each Single calls storeDataForDay.
 * storeDataForDay blocks on a read bucketed by activity type, then
 * replaceGoogleFitActivitiesForDay compares the mapped activities with those already stored with
 * the Google Fit origin and updates, deletes or inserts them; new ones are numbered by
 * applyOrderForDay. storeDataForDay needs fetchStepHistory to have set historyClient first.
 */
package velrato.android.virtuagym.domain.googlefit

import com.google.android.gms.fitness.HistoryClient
import com.google.android.gms.fitness.data.DataSource
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Field
import com.google.android.gms.fitness.request.DataReadRequest
import com.google.android.gms.fitness.zzi
import com.google.android.gms.tasks.Tasks
import velrato.android.activity_core.domain.db.activity.ActivityDataMapper
import velrato.android.activity_core.domain.db.activity.ActivityRepository
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.activity.ExternalOrigin
import velrato.android.common.data.Language
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.conversion.Duration
import velrato.android.common.extensions.ExtensionsUtils
import velrato.android.common.extensions.RxJavaExtensionsUtils
import velrato.android.common.extensions.forEachSuspend
import velrato.android.common.presentation.permission.PermissionChecker
import velrato.android.logging.Logger
import velrato.android.virtuagym.domain.model.connection.googlefit.GoogleFit
import velrato.android.virtuagym.domain.model.connection.googlefit.GoogleFitActivityMapper
import velrato.android.virtuagym.domain.model.connection.googlefit.GoogleFitActivityTypes
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import rx.Single

class GoogleFitActivityInteractor @Inject constructor() {

    companion object {

        /**
         * Passed to bucketByActivityType as a length in seconds.
         */
        private const val AGGREGATE_BUCKET_SIZE_SECONDS = 1
    }

    @Inject
    lateinit var googleFitClient: GoogleFitClient

    @Inject
    lateinit var googleFit: GoogleFit

    @Inject
    lateinit var googleFitActivityMapper: GoogleFitActivityMapper

    @Inject
    lateinit var permissionChecker: PermissionChecker

    @Inject
    lateinit var activityDataMapper: ActivityDataMapper

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var activityRepository: ActivityRepository

    /**
     * Set only by fetchStepHistory. As a lateinit property, reading it before that assignment
     * throws UninitializedPropertyAccessException.
     */
    lateinit var historyClient: HistoryClient

    /**
     * Every path yields a Single of 0, so the result only signals completion; the real work is the
     * sync done when the combined Single is subscribed.
     */
    fun fetchStepHistory(): Single<Number> {
        if (!googleFit.isConnectionEnabled()) {
            return Single.just(0)
        }
        val accountWithScopes = googleFitClient.getAccountWithScopes()
        var historyClient: HistoryClient? = null
        if (googleFitClient.hasAllScopes(accountWithScopes)) {
            val context = googleFitClient.context
            // The client is built only when the account holds all scopes; otherwise it stays null
            // and the else branch disables the connection.
            historyClient = HistoryClient(context, zzi(context, accountWithScopes))
        }
        if (historyClient != null) {
            this.historyClient = historyClient
            val today = Timestamp.today().atEndOfDay()
            var startDate = googleFit.getLastSyncTimestamp()
            // A missing or zero last-sync time means there is no earlier sync, so only today is
            // synced.
            if (startDate.millis <= 0) {
                startDate = Timestamp.today()
            }
            startDate = Timestamp.fromMillis(startDate.withTime(0, 0, 0).millis)

            // Sync at most the last 30 days
            val daysSinceLastSync = startDate.daysBetween(today)
            // Example: a last sync 45 days ago moves startDate to midnight 30 days before today,
            // so the older days are never fetched.
            if (daysSinceLastSync > 30) {
                val calendar = today.toCalendar(today)
                calendar.add(Calendar.DAY_OF_YEAR, -30)
                startDate = Timestamp.fromMillis(calendar.timeInMillis).withTime(0, 0, 0)
            }

            val allDaySyncs = mutableListOf<Single<Unit>>()

            var day = startDate.withTime(0, 0, 0)
            // The do-while queues at least one day, so today is synced even when startDate is
            // today. A start two days ago queues three Singles: day-2, day-1 and today.
            do {
                // A separate val is captured because day is reassigned below; the lambda would
                // otherwise see a later value when it runs.
                val nextDay = day
                // map defers storeDataForDay until subscription, so building this list reads
                // nothing from Google Fit.
                allDaySyncs += Single
                        .just(0)
                        .map {
                            storeDataForDay(nextDay)
                        }

                val calendar = day.toCalendar(day)
                calendar.add(Calendar.DAY_OF_YEAR, 1)
                day = Timestamp.fromMillis(calendar.timeInMillis).withTime(0, 0, 0)
            } while (day.millis < today.atEndOfDay().millis)

            // Whatever the per-day results are, the combined Single is mapped to 0.
            return RxJavaExtensionsUtils.combineSingles(allDaySyncs).map<Number> { 0 }
        } else {
            Logger.d("Google Fit Activity History client - user account not authorized for scopes")
            // Disabling the connection makes later calls return early at the isConnectionEnabled
            // check.
            googleFit.disableConnection()
        }
        return Single.just(0)
    }

    /**
     * Syncs a day's activities from google fit into the local db
     */
    fun storeDataForDay(day: Timestamp) = runBlocking {
        // Reads the lateinit field into a local, which throws if fetchStepHistory has not run yet.
        val historyClient = historyClient

        var readResult: GoogleFitReadResult?
        val readRequestBuilder = DataReadRequest.Builder()
        // This data type is requested only when permissionChecker reports an active user.
        if (permissionChecker.isUserActive()) {
            readRequestBuilder.a(DataType.m2)
        }
        // Step deltas are aggregated from the derived estimated_steps stream of Google Play
        // services, so the buckets carry the step_count.delta datasets that the walking step sum
        // below reads.
        val estimatedStepsSource = DataSource.Builder()
                .setDataType(DataType.TYPE_STEP_COUNT_DELTA)
                .setType(DataSource.TYPE_DERIVED)
                .setStreamName("estimated_steps")
                .setAppPackageName("com.google.android.gms")
                .build()
        readRequestBuilder.aggregate(estimatedStepsSource)
        readRequestBuilder.a(DataType.g2)
        readRequestBuilder.a(DataType.e2)
        readRequestBuilder.bucketByActivityType(AGGREGATE_BUCKET_SIZE_SECONDS, TimeUnit.SECONDS)
        // The read window runs from midnight to the end of the given day.
        readRequestBuilder.setTimeRange(
                day.withTime(0, 0, 0).millis,
                day.atEndOfDay().millis,
                TimeUnit.MILLISECONDS
        )
        val readRequest = readRequestBuilder.build()
        // Tasks.await blocks the calling thread until the read finishes. Any exception is logged
        // and gives a null result, so that day changes nothing in the store and does not advance
        // the sync time.
        readResult = try {
            val response = Tasks.await(historyClient.readData(readRequest))
            GoogleFitReadResult(
                    response.status,
                    response.buckets,
                    response.dataSets
            )
        } catch (ex: Exception) {
            Logger.logException(ex)
            null
        }
        if (readResult != null) {
            replaceGoogleFitActivitiesForDay(day, readResult!!)
        }
    }

    private suspend fun replaceGoogleFitActivitiesForDay(day: Timestamp, readResult: GoogleFitReadResult) {
        // On a failed status the client is disconnected and the connection disabled; stored
        // activities stay as they were and the sync time is not recorded.
        if (!readResult.status.isSuccess) {
            Logger.error("Google Fit activity sync error : " + readResult.status.toString())
            googleFitClient.disconnect()
            googleFit.disableConnection()
            return
        }

        // Get a list of Google Fit activities already stored on the device
        val googleFitActivitiesToday = activityRepository.findByExternalOrigin(
                ExternalOrigin.GOOGLE_FIT.technicalName,
                day,
                userDetails.getUserId()
        )

        // Map the data returned in the read result to a list of matching Virtuagym activities
        val todaysActivitiesForDay: MutableList<Activity> = ExtensionsUtils
                .mapSuspending(readResult.buckets) { bucket -> googleFitActivityMapper.fromBucket(bucket) }
                .toMutableList()

        // The walking activity also gets the steps of the buckets with activity type 0, 3 or 4
        val walkingActivity = todaysActivitiesForDay.find { (it.definitionId == GoogleFitActivityTypes.ACTIVITY_WALKING.virtuagymActDefId) }
        // Steps from buckets whose summary activity id is 0, 3 or 4 are added to the mapped
        // walking activity's own steps. Example: walking has 1000 steps, buckets with id 3 and 4
        // hold 200 and 50, and a bucket with another id holds 500, giving 1250. Within a bucket,
        // both the flag and the step count take the value of the last data point of their dataset.
        // Without a walking activity, these steps are not added anywhere.
        if (walkingActivity != null) {
            val newSteps = readResult.buckets
                    .sumBy { bucket ->
                        var bucketSteps = 0
                        var countBucketSteps = false

                        bucket.dataSets.forEach { dataSet ->
                            if ("com.google.activity.summary" == dataSet.dataType.name) {
                                dataSet.dataPoints.forEach { dataPoint ->
                                    val activityId = dataPoint.getValue(Field.FIELD_ACTIVITY).asInt()
                                    countBucketSteps = listOf(0, 3, 4).contains(activityId)
                                }
                            }

                            if ("com.google.step_count.delta" == dataSet.dataType.name) {
                                dataSet.dataPoints.forEach { dataPoint ->
                                    bucketSteps = dataPoint.getValue(Field.FIELD_STEPS).asInt()
                                }
                            }
                        }

                        if (countBucketSteps) bucketSteps else 0
                    }

            // A null step count on the walking activity counts as 0.
            val allNewSteps = newSteps + (walkingActivity.steps ?: 0)
            Logger.d("Old steps : ${walkingActivity.steps ?: 0}")
            Logger.d("Extra steps $newSteps")
            Logger.d("New steps $allNewSteps")
            walkingActivity.setSteps(allNewSteps)
        }

        // Verbose logging
        for (bucket in readResult.buckets) {
            Logger.d("______________New bucket_______________")
            Logger.d("\tActivity: " + bucket.activity)

            for (dataSet in bucket.dataSets) {
                Logger.d("\t___________")
                Logger.d("\tData type: " + dataSet.dataType.name)

                val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Language.getSupportedDefaultLocale())
                if (dataSet.dataPoints.isEmpty()) {
                    Logger.d("\tNo data points")
                    continue
                } else {
                    for (dp in dataSet.dataPoints) {
                        Logger.d("\tData point:")
                        Logger.d("\t\tType: " + dp.dataType.name)
                        Logger.d("\t\tStart: " + dateFormat.format(dp.getStartTime(TimeUnit.MILLISECONDS)))
                        Logger.d("\t\tEnd: " + dateFormat.format(dp.getEndTime(TimeUnit.MILLISECONDS)))

                        for (field in dp.dataType.fields) {
                            var fieldValue = dp.getValue(field).toString()

                            if ("activity" == field.name) {
                                // When the value matches a known googleFitId, the enum name is
                                // appended to the logged value.
                                val activityType = GoogleFitActivityTypes.values().firstOrNull { it.googleFitId == fieldValue.toIntOrNull() }
                                if (activityType != null) {
                                    fieldValue = "$fieldValue (${activityType.name})"
                                }
                            }

                            if ("duration" == field.name) {
                                // The duration field is read as milliseconds; for example, 330000
                                // is logged as 5m30s.
                                val duration = Duration(fieldValue.toLong(), TimeUnit.MILLISECONDS)
                                fieldValue = "${duration.minutes}m${duration.remainingSeconds}s"
                            }

                            Logger.d("\t\tField: ${field.name} Value: $fieldValue")
                        }
                    }
                }
            }
            Logger.d("_____________________________")
        }

        // The database work runs on the IO dispatcher.
        withContext(Dispatchers.IO) {
            val updatedActivities = mutableListOf<Activity>()
            val removedActivities = mutableListOf<Activity>()

            // Update stored activities
            googleFitActivitiesToday.forEach { storedActivity ->
                val matchedTodayActivity = todaysActivitiesForDay.firstOrNull { storedActivity.definitionId == it.definitionId }

                if (matchedTodayActivity != null) {
                    // The activity is already stored
                    todaysActivitiesForDay.remove(matchedTodayActivity)

                    // Find if the values of the stored activity can be changed
                    val shouldSetNewValues = storedActivity.steps != matchedTodayActivity.steps ||
                            storedActivity.externalId != matchedTodayActivity.externalId ||
                            storedActivity.getIntensity().value != matchedTodayActivity.getIntensity().value ||
                            storedActivity.duration.inSeconds != matchedTodayActivity.duration.inSeconds ||
                            storedActivity.distance.value != matchedTodayActivity.distance.value

                    // Only update the values if they changed
                    if (shouldSetNewValues) {
                        // The stored row is changed in place so its identity is kept. Steps are
                        // copied only when the mapped activity has them; otherwise the stored
                        // steps remain.
                        storedActivity.duration = matchedTodayActivity.duration
                        storedActivity.setIntensity(matchedTodayActivity.getIntensity())
                        storedActivity.externalId = matchedTodayActivity.externalId
                        storedActivity.distance = matchedTodayActivity.distance

                        matchedTodayActivity.steps?.let { storedActivity.setSteps(it) }

                        updatedActivities.add(storedActivity)
                    }
                } else {
                    // The stored activity is no longer available and can be deleted
                    removedActivities.add(storedActivity)
                }
            }

            // Update the existing activities
            updatedActivities.forEachSuspend {
                // Updates, then deletes, then the insert run one after another, each waited on
                // through toBlocking().value().
                activityDataMapper.update(it, null).toBlocking().value()
            }

            // Delete the activities that are no longer available
            removedActivities.forEachSuspend {
                activityDataMapper.delete(it).toBlocking().value()
            }

            // Store the remaining new activities in order
            val orderedActivities = applyOrderForDay(todaysActivitiesForDay)
            // Only mapped activities that matched no stored one are left in the list, so only new
            // activities are inserted here.
            activityDataMapper.insert(orderedActivities).toBlocking().value()
        }

        // The sync time recorded is the day just processed, so a later run resumes from the last
        // completed day.
        googleFit.onSyncCompletedForDay(day)
    }

    /**
     * Applies an increasing order to the activities of a day, starting at the day's order offset
     */
    suspend fun applyOrderForDay(activities: List<Activity>): List<Activity> {
        // An empty list, or one whose first activity has no timestamp, is returned without any
        // order set.
        val firstActivity = activities.firstOrNull() ?: return activities
        val firstActivityStartTime = firstActivity.timestamp ?: return activities

        // Get an offset for the day
        var offset = activityRepository.getOrderOffsetForDay(this.userDetails.getUserId(), firstActivityStartTime).toInt()

        // Loop and apply the order
        activities.forEach {
            // Orders are consecutive from the day's offset, which the repository gives for the
            // first activity's timestamp. Example: offset 3 with three activities gives 3, 4 and
            // 5, in list order.
            it.setOrder(offset)
            offset ++
        }

        return activities
    }
}
