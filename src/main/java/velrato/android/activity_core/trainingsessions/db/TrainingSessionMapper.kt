/*
 * Converts training sessions between three forms: the server's JSON models, local database rows
 * read from a Cursor or written as ContentValues, and the PUT request body sent back to the
 * server. The entity keeps heart rates, the GPS start point, the GPS relative path and pauses as
 * JSON strings. fromJsonModels therefore serializes those lists into strings, and toPutRequestBody
 * parses the strings back into models. Perform dates travel as "yyyy-MM-dd" text and timestamps as
 * whole seconds. fromCursor leaves activities null, so a caller that needs them must load them
 * separately.
 */
package velrato.android.activity_core.trainingsessions.db

import android.content.ContentValues
import android.database.Cursor

import com.google.gson.Gson
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import velrato.android.activity_core.trainingsessions.model.TrainingSession
import velrato.android.activity_core.trainingsessions.model.TrainingSessionActivity
import velrato.android.activity_core.trainingsessions.parser.TrainingSessionPausesJsonParser
import velrato.android.common.data.Mapper
import velrato.android.common.data.db.CursorHelper
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.api.gpstracking.jsonmodel.TrainingSessionGpsStartPointJsonModel
import velrato.android.common.domain.api.trainingsession.jsonmodel.TrainingSessionHeartRateJsonModel
import velrato.android.common.domain.api.trainingsession.jsonmodel.TrainingSessionJsonModel
import velrato.android.common.domain.api.trainingsession.requestbody.TrainingSessionPutRequestBody
import velrato.android.common.domain.sync.movetolibrary.SyncableObjectMapper
import velrato.android.gps_tracking.domain.model.gpspoint.GpsPointJsonParser
import velrato.android.logging.Logger

import java.text.SimpleDateFormat
import java.util.Date

/**
 * Holds no state. Each call builds its own SimpleDateFormat, Moshi or Gson instance, so no
 * formatter is shared between calls or threads.
 */
object TrainingSessionMapper :
    Mapper(),
    Mapper.ContentValuesMapper<TrainingSession>,
    Mapper.CursorMapper<TrainingSession>,
    SyncableObjectMapper<TrainingSession> {

    /**
     * Returns one session per model, in input order. Every session is marked not dirty and has no
     * local id yet.
     */
    fun fromJsonModels(jsonModels: List<TrainingSessionJsonModel>): List<TrainingSession> {
        val trainingSessions = mutableListOf<TrainingSession>()

        // A malformed perform_date makes SimpleDateFormat.parse throw. That aborts the whole
        // conversion instead of skipping one model.
        jsonModels.forEach { jsonModel ->
            val performDate = SimpleDateFormat("yyyy-MM-dd").parse(jsonModel.perform_date)

            // A missing deleted or completed time stays null here rather than becoming 0.
            val timestampDeleted = jsonModel.timestamp_deleted?.toLong()?.let {
                Timestamp.fromSeconds(it)
            }
            val timestampCompleted = jsonModel.timestamp_completed?.toLong()?.let {
                Timestamp.fromSeconds(it)
            }

            val activities = mutableListOf<TrainingSessionActivity>()
            // Each activity id becomes a link keyed only by the session guid, because no local
            // session id exists at this point.
            jsonModel.activity_instances.forEach {
                val activityId = it.toLong()
                activities.add(
                    TrainingSessionActivity(
                        trainingSessionLocalId = null,
                        trainingSessionGuid = jsonModel.guid,
                        activityId = activityId,
                    ),
                )
            }

            // A null list stays null and an empty list also becomes null. A serialization failure
            // is logged and stored as an empty string, so one bad list does not abort the batch.
            val heartRate = jsonModel.heart_rates?.let {
                if (it.isNotEmpty()) {
                    try {
                        val moshi = Moshi.Builder().build()
                        val type = Types.newParameterizedType(
                            List::class.java,
                            TrainingSessionHeartRateJsonModel::class.java,
                        )
                        val jsonAdapter = moshi.adapter<List<TrainingSessionHeartRateJsonModel>>(type)
                        jsonAdapter.toJson(it)
                    } catch (e: Exception) {
                        Logger.logException(e)
                        ""
                    }
                } else {
                    null
                }
            }

            // An empty path is stored as null rather than as an empty JSON array.
            val gpsRelativePath = jsonModel.gps_relative_path?.let { gpsRelativePathJsonModels ->
                if (gpsRelativePathJsonModels.isNotEmpty()) {
                    GpsPointJsonParser.toJson(gpsRelativePathJsonModels)
                } else null
            }

            // No empty check applies here. toPutRequestBody later reads this Moshi output with
            // Gson, so both libraries must map the start-point fields the same way.
            val gpsStartPoint = jsonModel.gps_start_point?.let {
                val moshi = Moshi.Builder().build()
                val jsonAdapter = moshi.adapter(TrainingSessionGpsStartPointJsonModel::class.java)
                jsonAdapter.toJson(jsonModel.gps_start_point)
            }

            // Unlike the GPS path, an empty pause list is passed to the parser as is and not
            // turned into null.
            val pauses = jsonModel.pauses?.let { TrainingSessionPausesJsonParser.toJson(it) }

            // Only the created and updated timestamps are required. Every other timestamp and JSON
            // field may be null.
            val trainingSession = TrainingSession(
                guid = jsonModel.guid,
                userId = jsonModel.user_id,
                performDate = performDate,
                heartRate = heartRate,
                timestampHrStarted = jsonModel.timestamp_hr_started?.let { Timestamp.fromSeconds(it.toLong()) },
                timestampCreated = Timestamp.fromSeconds(jsonModel.timestamp_created),
                timestampStarted = jsonModel.timestamp_started?.let { Timestamp.fromSeconds(it.toLong()) },
                timestampUpdated = Timestamp.fromSeconds(jsonModel.timestamp_updated),
                timestampDeleted = timestampDeleted,
                timestampCompleted = timestampCompleted,
                dirty = false,
                activities = activities,
                trainingSessionLocalId = null,
                gpsStartPoint = gpsStartPoint,
                gpsRelativePath = gpsRelativePath,
                pauses = pauses,
            )
            trainingSessions.add(trainingSession)
        }

        return trainingSessions
    }

    /**
     * Reads the row at the cursor's current position without moving the cursor. A null guid or
     * perform_date throws at the non-null assertions.
     */
    override fun fromCursor(cursor: Cursor): TrainingSession {
        val performDate = SimpleDateFormat("yyyy-MM-dd").parse(CursorHelper.getString(cursor, "perform_date")!!)
        // A stored 0 means the timestamp is not set.
        val timestampHrStarted = CursorHelper.getLong(cursor, "timestamp_hr_started")
        val timestampStarted = CursorHelper.getLong(cursor, "timestamp_started")
        val timestampDeleted = CursorHelper.getLong(cursor, "timestamp_deleted")
        val timestampCompleted = CursorHelper.getLong(cursor, "timestamp_completed")
        // The leading arguments are positional, so their order must match the TrainingSession
        // constructor.
        return TrainingSession(
            CursorHelper.getString(cursor, "guid")!!,
            CursorHelper.getInt(cursor, "user_id"),
            Date(performDate.time),
            CursorHelper.getString(cursor, "heart_rate"),
            timestampHrStarted.takeIf { it != 0L }?.let {
                Timestamp.fromSeconds(
                    it,
                )
            },
            Timestamp.fromSeconds(CursorHelper.getLong(cursor, "timestamp_created")),
            timestampStarted.takeIf { it != 0L }?.let {
                Timestamp.fromSeconds(
                    it,
                )
            },
            Timestamp.fromSeconds(CursorHelper.getLong(cursor, "timestamp_updated")),
            timestampDeleted.takeIf { it != 0L }?.let {
                Timestamp.fromSeconds(
                    it,
                )
            },
            timestampCompleted.takeIf { it != 0L }?.let {
                Timestamp.fromSeconds(
                    it,
                )
            },
            CursorHelper.getBoolean(cursor, "dirty"),
            activities = null,
            trainingSessionLocalId = null,
            gpsStartPoint = CursorHelper.getString(cursor, "gps_start_point"),
            gpsRelativePath = CursorHelper.getString(cursor, "gps_relative_path"),
            pauses = CursorHelper.getString(cursor, "pauses"),
        )
    }

    /**
     * Writes every column that fromCursor reads. Unset optional timestamps are put as null.
     */
    override fun toContentValues(entity: TrainingSession): ContentValues {
        val nativeDate = SimpleDateFormat("yyyy-MM-dd").format(entity.performDate)
        val values = ContentValues().apply {
            put("guid", entity.guid)
            put("user_id", entity.userId)
            put("perform_date", nativeDate)
            put("heart_rate", entity.heartRate)
            // Stored as 1 or 0, which fromCursor reads back through CursorHelper.getBoolean.
            put("dirty", if (entity.dirty) 1 else 0)
            put("timestamp_hr_started", entity.timestampHrStarted?.seconds)
            put("timestamp_created", entity.timestampCreated.seconds)
            put("timestamp_started", entity.timestampStarted?.seconds)
            put("timestamp_updated", entity.timestampUpdated.seconds)
            put("timestamp_deleted", entity.timestampDeleted?.seconds)
            put("timestamp_completed", entity.timestampCompleted?.seconds)
            put("gps_start_point", entity.gpsStartPoint)
            put("gps_relative_path", entity.gpsRelativePath)
            put("pauses", entity.pauses)
        }
        return values
    }

    /**
     * Builds the server payload by turning the entity's JSON-string fields back into typed models.
     */
    fun toPutRequestBody(trainingSession: TrainingSession): TrainingSessionPutRequestBody {
        val activityIds = arrayListOf<Long>()

        // A null activity list yields an empty id list, and activities with a null activityId are
        // skipped.
        trainingSession.activities?.forEach { trainingSessionActivity ->
            trainingSessionActivity.activityId?.let { activityId ->
                activityIds.add(activityId.toLong())
            }
        }

        // If the stored heart-rate JSON cannot be parsed, the error is logged and the request is
        // sent with null heart rates instead of failing.
        val heartRates = trainingSession.heartRate?.let {
            try {
                val moshi = Moshi.Builder().build()
                val type = Types.newParameterizedType(
                    List::class.java,
                    TrainingSessionHeartRateJsonModel::class.java,
                )
                val jsonAdapter = moshi.adapter<List<TrainingSessionHeartRateJsonModel>>(type)
                jsonAdapter.fromJson(it)
            } catch (e: Exception) {
                Logger.logException(e)
                null
            }
        }

        // An empty stored string is treated the same as a missing start point.
        val gpsStartPoint = trainingSession.gpsStartPoint?.let {
            if (it.isNotEmpty()) {
                val gson = Gson()
                gson.fromJson(it, TrainingSessionGpsStartPointJsonModel::class.java)
            } else {
                null
            }
        }

        // Unlike the start point, an empty path string gets no check before parsing.
        val gpsRelativePath = trainingSession.gpsRelativePath?.let { GpsPointJsonParser.toJsonModels(it) }

        val pauses = trainingSession.pauses?.let { TrainingSessionPausesJsonParser.fromJson(it) }

        // Unset completed and deleted times are sent as 0, while unset hr-started and started
        // times are sent as null. For example, a session with timestampCompleted null and
        // timestampStarted null sends 0 for completed but null for started.
        return TrainingSessionPutRequestBody(
            trainingSession.guid,
            SimpleDateFormat("yyyy-MM-dd").format(
                trainingSession.performDate,
            ),
            heartRates,
            trainingSession.timestampHrStarted?.seconds,
            trainingSession.timestampCreated.seconds,
            trainingSession.timestampStarted?.seconds,
            trainingSession.timestampUpdated.seconds,
            trainingSession.timestampCompleted?.seconds ?: 0L,
            trainingSession.timestampDeleted?.seconds ?: 0L,
            activityIds,
            gpsStartPoint,
            gpsRelativePath,
            pauses,
        )
    }
}
