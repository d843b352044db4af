/*
 * Converts between Activity objects and rows of the actinst table, and between Activity and the
 * API's JSON, which uses the same column names. fromCursor reads a row and converts its metric
 * values into the injected user units, while toDatabaseValues converts back using the unit each
 * value carries. fromJson wraps the JSON in a one-row MatrixCursor so it can reuse fromCursor, and
 * toJson reuses toDatabaseValues, so both directions share one column layout. Sets are kept as
 * parallel comma-separated lists of amounts, weights and rests, matched by position.
 */
package velrato.android.activity_core.domain.model.activity

import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import org.json.JSONObject
import velrato.android.activity_core.domain.db.activity.ActivityTable
import velrato.android.activity_core.domain.model.activity.set.SetType
import velrato.android.activity_core.domain.model.activity.set.StrengthSet
import velrato.android.common.data.db.CursorHelper
import velrato.android.common.data.unit.Distance
import velrato.android.common.data.unit.DistanceUnit
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.data.unit.Velocity
import velrato.android.common.data.unit.VelocityUnit
import velrato.android.common.data.unit.Weight
import velrato.android.common.data.unit.WeightUnit
import velrato.android.common.domain.conversion.Duration
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Reads and writes activities as rows of actinst. The table holds metric values (km, km/h, kg)
 * and times in seconds; an activity holds them in the user's units.
 */
class ActivityMapper @Inject constructor() {

    /**
     * The target unit for speed read from a row. Speed is converted to miles per hour only when
     * this is MPH; otherwise the stored km/h value is kept.
     */
    @Inject
    lateinit var velocityUnit: VelocityUnit

    /**
     * In the same way, distance is converted to miles only when this is MILES.
     */
    @Inject
    lateinit var distanceUnit: DistanceUnit

    /**
     * Weights read from a row become pounds only when this is LBS. Writing ignores this field and
     * converts each weight by its own unit.
     */
    @Inject
    lateinit var weightUnit: WeightUnit

    fun fromCursor(cursor: Cursor): Activity {
        // An unknown set type id becomes REPS, and the set type then decides which column the set
        // amounts come from.
        val setType = SetType.fromId(CursorHelper.getInt(cursor, ActivityTable.setType))
        // Amounts come from secondsInSets for SECONDS and from reps otherwise. toDatabaseValues
        // writes the unused column as an empty string, so only one of the two holds values.
        val amounts = split(CursorHelper.getString(cursor, if (setType == SetType.SECONDS) ActivityTable.secondsInSets else ActivityTable.reps))
        val weights = split(CursorHelper.getString(cursor, ActivityTable.weights))
        val rests = split(CursorHelper.getString(cursor, ActivityTable.restsAfterSets))
        // The amounts list sets the number of sets. Missing weights or rests at a position become
        // 0, and extra entries are ignored. Example: reps "10,8", weights "20" and rests "" give a
        // set of 10 at 20 kg and a set of 8 at 0 kg, both with rest 0.
        val sets = amounts.indices.map { index ->
            val kg = weights.getOrNull(index) ?: 0f
            // Amounts and rests are parsed as Float and truncated by toInt, so 12.7 becomes 12.
            // Every set takes the activity's set type.
            StrengthSet(amounts[index].toInt(), Weight(fromKg(kg), weightUnit), setType, rests.getOrNull(index)?.toInt() ?: 0)
        }.toMutableList()
        // The row stores distance in kilometres and speed in km/h; below they are converted only
        // for the imperial units.
        val km = CursorHelper.getDouble(cursor, ActivityTable.distance).toFloat()
        val kph = CursorHelper.getDouble(cursor, ActivityTable.speed).toFloat()

        // The ids go through nullableLong, so a cursor built by fromJson, which has no _id or
        // local plan columns, gives null instead of failing. Example for speed: a stored 10 km/h
        // with MPH reads as 10 / 1.609344, about 6.21 mph.
        return Activity(
            nullableLong(cursor, "_id"),
            nullableLong(cursor, "actinstid"),
            CursorHelper.getInt(cursor, ActivityTable.activityDefinitionId),
            CursorHelper.getInt(cursor, ActivityTable.userId),
            CursorHelper.getInt(cursor, ActivityTable.ord),
            CursorHelper.getInt(cursor, ActivityTable.instRestAfterExercise),
            Duration(CursorHelper.getLong(cursor, ActivityTable.duration), TimeUnit.SECONDS),
            CursorHelper.getBoolean(cursor, ActivityTable.done),
            CursorHelper.getInt(cursor, ActivityTable.kcal),
            Velocity(if (velocityUnit == VelocityUnit.MPH) km(kph, true) else kph, velocityUnit),
            Distance(if (distanceUnit == DistanceUnit.MILES) km(km, true) else km, distanceUnit),
            CursorHelper.getString(cursor, ActivityTable.coachNote),
            CursorHelper.getString(cursor, ActivityTable.personalNote),
            nullableLong(cursor, ActivityTable.steps)?.toInt(),
            nullableLong(cursor, ActivityTable.planDefinitionLocalId),
            nullableLong(cursor, ActivityTable.planId),
            nullableLong(cursor, ActivityTable.dayId)?.toInt(),
            nullableLong(cursor, ActivityTable.timestamp)?.let { Timestamp.fromSeconds(it) },
            Timestamp.fromSeconds(CursorHelper.getLong(cursor, ActivityTable.modified)),
            sets,
            setType,
            nullableLong(cursor, ActivityTable.planinstId),
            nullableLong(cursor, ActivityTable.planinstLocalId),
            CursorHelper.getString(cursor, ActivityTable.externalActivityId),
            ExternalOrigin.fromTechnicalName(CursorHelper.getString(cursor, ActivityTable.externalOrigin)),
            CursorHelper.getBoolean(cursor, ActivityTable.deleted),
            CursorHelper.getString(cursor, ActivityTable.clientId),
            CursorHelper.getString(cursor, ActivityTable.eventId),
            nullableLong(cursor, ActivityTable.deviceId),
            CursorHelper.getBoolean(cursor, ActivityTable.dirty),
            CursorHelper.getBoolean(cursor, ActivityTable.linkedToNextInOrder),
            nullableLong(cursor, ActivityTable.originalActivityInstanceId),
            ActivityRpe.fromId(nullableLong(cursor, ActivityTable.rpe)?.toInt()),
        ).apply {
            // dayName is not a constructor parameter, so it is set after construction, as copy in
            // ActivityFactory also does.
            dayName = CursorHelper.getString(cursor, ActivityTable.dayName)
        }
    }

    /** The row of an activity; the local _id is left out, so the values serve insert and update. */
    fun toDatabaseValues(activity: Activity): ContentValues = ContentValues().apply {
        // actinstid is the remote id, and a null one is written as NULL.
        put("actinstid", activity.activityId)
        put(ActivityTable.activityDefinitionId, activity.definitionId)
        put(ActivityTable.userId, activity.userId)
        put(ActivityTable.ord, activity.order)
        // Booleans are stored as 1 or 0.
        put(ActivityTable.done, if (activity.done) 1 else 0)
        put(ActivityTable.kcal, activity.kcal)
        put(ActivityTable.coachNote, activity.coachNote)
        put(ActivityTable.personalNote, activity.personalNote)
        put(ActivityTable.dirty, if (activity.dirty) 1 else 0)
        put(ActivityTable.deleted, if (activity.deleted) 1 else 0)
        // Times are stored as whole seconds, so reading a row back keeps only second precision.
        put(ActivityTable.timestamp, activity.timestamp?.seconds)
        put(ActivityTable.modified, activity.modified.seconds)
        val sets = activity.sets.orEmpty()
        // The amounts are joined once and written to reps or secondsInSets according to setType,
        // with the other column getting an empty string. An activity without sets writes empty
        // strings for every list.
        val amounts = sets.joinToString(",") { it.reps.toString() }
        put(ActivityTable.reps, if (activity.setType == SetType.SECONDS) "" else amounts)
        put(ActivityTable.secondsInSets, if (activity.setType == SetType.SECONDS) amounts else "")
        // Weights are always stored in kilograms, whatever the user's unit. Example: 100 lbs
        // becomes about 45.36.
        put(ActivityTable.weights, sets.joinToString(",") { toKg(it.intensity).toString() })
        put(ActivityTable.restsAfterSets, sets.joinToString(",") { it.rest.toString() })
        put(ActivityTable.setType, activity.setType.id)
        // Distance and speed are converted back to metric by the unit on the value itself.
        // Example: 5 miles is stored as about 8.05.
        put(ActivityTable.distance, activity.distance?.let { if (it.unit == DistanceUnit.MILES) km(it.value, false) else it.value })
        put(ActivityTable.speed, activity.speed?.let { if (it.unit == VelocityUnit.MPH) km(it.value, false) else it.value })
        // A null duration is written as NULL; otherwise the duration is stored in seconds.
        put(ActivityTable.duration, activity.duration?.inSeconds)
        put(ActivityTable.instRestAfterExercise, activity.restAfterExercise)
        put(ActivityTable.steps, activity.steps)
        put(ActivityTable.planDefinitionLocalId, activity.planDefinitionLocalId)
        put(ActivityTable.planId, activity.planId)
        put(ActivityTable.planinstId, activity.planInstanceId)
        put(ActivityTable.planinstLocalId, activity.planInstanceLocalId)
        put(ActivityTable.dayId, activity.dayId)
        put(ActivityTable.dayName, activity.dayName)
        put(ActivityTable.externalActivityId, activity.externalId)
        // The origin is stored by its technical name, which fromCursor maps back through
        // fromTechnicalName. A name that is not known there reads back as null.
        put(ActivityTable.externalOrigin, activity.externalOrigin?.technicalName)
        put(ActivityTable.clientId, activity.clientId)
        put(ActivityTable.eventId, activity.eventId)
        put(ActivityTable.deviceId, activity.deviceId)
        put(ActivityTable.originalActivityInstanceId, activity.originalActivityInstanceId)
        put(ActivityTable.rpe, activity.rpe?.id)
        put(ActivityTable.linkedToNextInOrder, if (activity.linkedToNextInOrder) 1 else 0)
    }

    /**
     * An activity from the API, whose keys are the column names of actinst: synced, so not dirty,
     * with no local ids yet.
     */
    fun fromJson(json: JSONObject): Activity {
        // Local columns are dropped even if the JSON contains them, so the parsed activity never
        // takes a local _id or local plan ids from the server.
        val keys = json.keys().asSequence().filter { it !in LOCAL_COLUMNS }.toList()
        val cursor = MatrixCursor(keys.toTypedArray())
        // A JSON null becomes a Kotlin null, so the cursor reports that column as null. Other
        // values are stored as the JSON holds them, and MatrixCursor converts them when a column
        // is read by type.
        cursor.addRow(keys.map { json.opt(it).takeUnless { value -> value == JSONObject.NULL } })
        // A new cursor sits before its first row, and fromCursor reads the current row, so this
        // move must come first.
        cursor.moveToFirst()
        return fromCursor(cursor)
    }

    /** The activity for the API: its row without the local columns. */
    fun toJson(activity: Activity): JSONObject {
        // The JSON is built from the row values, so the API receives the same metric units and
        // comma-separated set lists that the table holds.
        val values = toDatabaseValues(activity)
        val json = JSONObject()
        // A null value is sent as JSON null rather than left out, so every non-local column
        // appears as a key.
        values.keySet().filter { it !in LOCAL_COLUMNS }.forEach { json.put(it, values.get(it) ?: JSONObject.NULL) }
        return json
    }

    /**
     * Returns null both for a column the cursor lacks and for a NULL value, so optional ids stay
     * null instead of reading as a number.
     */
    private fun nullableLong(cursor: Cursor, column: String): Long? {
        val index = cursor.getColumnIndex(column)
        return if (index == -1 || cursor.isNull(index)) null else cursor.getLong(index)
    }

    /**
     * Blank pieces are skipped, so "10,,8" gives two values and an empty or null string gives
     * none. A piece that is not a number throws NumberFormatException.
     */
    private fun split(value: String?): List<Float> =
        value.orEmpty().split(",").filter { it.isNotBlank() }.map { it.trim().toFloat() }

    /** Kilometres to miles (toMiles) or miles to kilometres. */
    private fun km(value: Float, toMiles: Boolean): Float = if (toMiles) value / KILOMETERS_PER_MILE else value * KILOMETERS_PER_MILE

    /**
     * Example: 50 kg with LBS reads as 50 / 0.45359237, about 110.23 lbs.
     */
    private fun fromKg(kg: Float): Float = if (weightUnit == WeightUnit.LBS) kg / KILOGRAMS_PER_POUND else kg

    private fun toKg(weight: Weight): Float = if (weight.unit == WeightUnit.LBS) weight.value * KILOGRAMS_PER_POUND else weight.value

    companion object {
        /**
         * These are the exact factors of the international mile and pound. The same factor serves
         * both directions, so a round trip returns the value up to Float rounding.
         */
        private const val KILOMETERS_PER_MILE = 1.609344f
        private const val KILOGRAMS_PER_POUND = 0.45359237f

        /** The columns that only this device knows: the local ids, and the sync flags. */
        private val LOCAL_COLUMNS = setOf("_id", ActivityTable.planinstLocalId, ActivityTable.planDefinitionLocalId, ActivityTable.dirty, ActivityTable.deleted)
    }
}
