/*
 * Converts coach clients between database rows, ContentValues, the server's JSON models and a
 * JSONObject for requests. fromCursor and toContentValues are the two directions over the same
 * table columns, so a column renamed in one must be renamed in the other. toJson builds on
 * toContentValues, which makes those column names the request keys as well. map and mapList turn
 * the server's models into clients, fill defaults for missing values and mark the clients as
 * neither local nor dirty. Timestamps pass through as whole seconds in every direction.
 */
package velrato.android.coaching.domain.model.client

import org.json.JSONObject
import android.content.ContentValues
import android.database.Cursor
import velrato.android.coaching.domain.api.client.jsonmodel.CoachClientJsonModel
import velrato.android.common.data.Mapper
import velrato.android.common.data.db.CursorHelper
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.model.gender.Gender
import javax.inject.Inject

/**
 * Timestamps are stored in seconds, as the server sends them; gender is stored by its initial.
 */
class CoachClientMapper @Inject constructor() : Mapper(),
    Mapper.CursorMapper<CoachClient>,
    Mapper.ContentValuesMapper<CoachClient>,
    Mapper.JsonModelMapper<CoachClientJsonModel, CoachClient> {

    /**
     * The arguments are positional and must follow CoachClient's constructor order. Nullable ids
     * and timestamps go through the string-based helpers below, so a NULL column stays null, while
     * missing first and last names become empty strings. Weights are read as doubles and narrowed
     * to Float.
     */
    override fun fromCursor(cursor: Cursor): CoachClient = CoachClient(
        nullableLong(cursor, "member_id"),
        nullableLong(cursor, "goal_id"),
        nullableLong(cursor, "user_id"),
        CursorHelper.getInt(cursor, "coach_id"),
        CursorHelper.getDouble(cursor, "target_weight").toFloat(),
        CursorHelper.getDouble(cursor, "target_bodyfat").toFloat(),
        timestamp(cursor, "target_date"),
        CursorHelper.getString(cursor, "firstname") ?: "",
        CursorHelper.getString(cursor, "phone"),
        CursorHelper.getString(cursor, "email"),
        CursorHelper.getString(cursor, "picture"),
        CursorHelper.getString(cursor, "lastname") ?: "",
        CursorHelper.getString(cursor, "birthdate"),
        CursorHelper.getString(cursor, "locale"),
        CursorHelper.getString(cursor, "street"),
        CursorHelper.getString(cursor, "extra"),
        CursorHelper.getString(cursor, "zip"),
        CursorHelper.getString(cursor, "city"),
        CursorHelper.getString(cursor, "country_code"),
        Gender.fromInitial(CursorHelper.getString(cursor, "gender")),
        CursorHelper.getString(cursor, "account_no"),
        CursorHelper.getString(cursor, "account_holder"),
        CursorHelper.getString(cursor, "account_location"),
        CursorHelper.getString(cursor, "bic"),
        CursorHelper.getBoolean(cursor, "local"),
        timestamp(cursor, "created"),
        timestamp(cursor, "updated"),
        timestamp(cursor, "deleted"),
        CursorHelper.getBoolean(cursor, "dirty"),
        CursorHelper.getBoolean(cursor, "enabled"),
        timestamp(cursor, "enabled_timestamp"),
        CursorHelper.getString(cursor, "health_clinic_reference")
    ).apply {
        // Columns with no constructor parameter are set on the built client; _id is the local row
        // id, which toContentValues leaves out while it is 0.
        localMemberId = CursorHelper.getLong(cursor, "_id")
        clubId = CursorHelper.getLong(cursor, "club_id")
        weight = CursorHelper.getDouble(cursor, "weight").toFloat()
        // Read as a string so a NULL column stays null; stored text that isn't an integer makes
        // toInt throw NumberFormatException.
        maxHeartRate = CursorHelper.getString(cursor, "max_heart_rate")?.toInt()
        isPro = CursorHelper.getBoolean(cursor, "pro")
        proStart = timestamp(cursor, "pro_start")
        proEnd = timestamp(cursor, "pro_end")
        userActivationPending = CursorHelper.getBoolean(cursor, "user_activation_pending")
    }

    /**
     * Writes every stored column, nulls included, so an update clears a column whose value became
     * null.
     */
    override fun toContentValues(entity: CoachClient): ContentValues {
        val values = ContentValues()
        // A local id of 0 marks a client not yet inserted; leaving _id out keeps an insert from
        // carrying id 0.
        if (entity.localMemberId != 0L) {
            values.put("_id", entity.localMemberId)
        }
        values.put("member_id", entity.memberId)
        values.put("user_id", entity.userId)
        values.put("club_id", entity.clubId)
        values.put("coach_id", entity.coachId)
        values.put("goal_id", entity.goalId)
        values.put("firstname", entity.firstname)
        values.put("lastname", entity.lastname)
        values.put("email", entity.email)
        values.put("phone", entity.phone)
        values.put("picture", entity.picture)
        values.put("birthdate", entity.birthdate)
        values.put("locale", entity.locale)
        // Stored by its initial; fromCursor turns it back with Gender.fromInitial.
        values.put("gender", entity.gender.initial)
        values.put("street", entity.street)
        values.put("extra", entity.extra)
        values.put("zip", entity.zip)
        values.put("city", entity.city)
        values.put("country_code", entity.countryCode)
        values.put("account_no", entity.accountNo)
        values.put("account_holder", entity.accountHolder)
        values.put("account_location", entity.accountLocation)
        values.put("bic", entity.bic)
        values.put("weight", entity.weight)
        values.put("target_weight", entity.targetWeight)
        values.put("target_bodyfat", entity.targetBodyfat)
        // Timestamps go in as seconds, and a null one goes in as NULL, which the timestamp helper
        // reads back as null.
        values.put("target_date", entity.targetDate?.getSeconds())
        values.put("max_heart_rate", entity.maxHeartRate)
        values.put("pro", entity.isPro)
        values.put("pro_start", entity.proStart?.getSeconds())
        values.put("pro_end", entity.proEnd?.getSeconds())
        values.put("local", entity.local)
        values.put("dirty", entity.dirty)
        values.put("enabled", entity.enabled)
        values.put("enabled_timestamp", entity.enabledTimeStamp?.getSeconds())
        values.put("user_activation_pending", entity.userActivationPending)
        values.put("health_clinic_reference", entity.healthClinicReference)
        values.put("created", entity.createdTimestamp?.getSeconds())
        values.put("updated", entity.updatedTimestamp?.getSeconds())
        values.put("deleted", entity.deletedTimestamp?.getSeconds())
        return values
    }

    /**
     * A client from the server's list: not local and clean.
     */
    override fun map(jsonModel: CoachClientJsonModel): CoachClient = with(jsonModel) {
        // Missing numbers default to 0, missing names to "" and enabled to false. The false after
        // bic is local and the false after deleted is dirty, because a client just fetched exists
        // on the server and has no unsent changes. For example, target_date 3600 becomes
        // Timestamp.fromSeconds(3600), and a null target_date stays null.
        CoachClient(
            member_id, goal_id, user_id, coach_id ?: 0, target_weight ?: 0f, target_bodyfat ?: 0f,
            target_date?.let { Timestamp.fromSeconds(it) }, firstname ?: "", phone, email, picture, lastname ?: "",
            birthdate, locale, street, extra, zip, city, country_code, Gender.fromInitial(gender),
            account_no, account_holder, account_location, bic, false,
            created?.let { Timestamp.fromSeconds(it) }, updated?.let { Timestamp.fromSeconds(it) },
            deleted?.let { Timestamp.fromSeconds(it) }, false, enabled ?: false,
            enabled_timestamp?.let { Timestamp.fromSeconds(it) }, health_clinic_reference
        ).also {
            // Values outside the constructor are set afterwards with the same kind of defaults;
            // maxHeartRate is left null when the server sends none.
            it.clubId = club_id ?: 0L
            it.weight = weight ?: 0f
            it.maxHeartRate = max_heart_rate
            it.isPro = pro ?: false
            it.proStart = pro_start?.let { seconds -> Timestamp.fromSeconds(seconds) }
            it.proEnd = pro_end?.let { seconds -> Timestamp.fromSeconds(seconds) }
            it.userActivationPending = user_activation_pending ?: false
        }
    }

    /**
     * Keeps the order of the server's list.
     */
    override fun mapList(jsonModels: List<CoachClientJsonModel>): List<CoachClient> = jsonModels.map { map(it) }

    /** The client's fields as the API takes them: the stored columns without the local ones. */
    fun toJson(client: CoachClient): JSONObject {
        val json = JSONObject()
        // Every stored column except _id, local and dirty becomes a key, and null values are left
        // out instead of being sent as JSON null. For example, a client with local id 7, dirty
        // true and no email gives JSON without _id, dirty or email keys, but with gender as its
        // initial and created in seconds.
        toContentValues(client).valueSet().forEach { (key, value) ->
            if (key !in LOCAL_COLUMNS && value != null) {
                json.put(key, value)
            }
        }
        return json
    }

    /**
     * Reads through a string so that a null from CursorHelper.getString gives null rather than a
     * number; text that isn't a whole number throws NumberFormatException.
     */
    private fun nullableLong(cursor: Cursor, column: String): Long? = CursorHelper.getString(cursor, column)?.toLong()

    /**
     * Turns a seconds column into a Timestamp, so 90 gives Timestamp.fromSeconds(90); a NULL
     * column gives null.
     */
    private fun timestamp(cursor: Cursor, column: String): Timestamp? = nullableLong(cursor, column)?.let { Timestamp.fromSeconds(it) }

    companion object {
        /**
         * Columns that exist only on the device, the local row id and the sync flags, which toJson
         * keeps out.
         */
        private val LOCAL_COLUMNS = setOf("_id", "local", "dirty")
    }
}
