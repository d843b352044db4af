/*
 * Converts medical entries between database rows, ContentValues and the server's JSON model in
 * both directions. Entries from the server start with local id 0, so saving one inserts a new row.
 * toJsonModel sends only the fields the server holds.
 */
package velrato.android.coaching.domain.model.medicalinfo

import android.content.ContentValues
import android.database.Cursor
import velrato.android.coaching.domain.api.medicalinfo.jsonmodel.MedicalInfoJsonModel
import velrato.android.common.data.Mapper
import velrato.android.common.data.db.CursorHelper
import javax.inject.Inject

/**
 * The type is stored and sent under its name; a stored remote id of 0 or null means not on the server yet.
 */
class MedicalInfoMapper @Inject constructor() : Mapper(),
    Mapper.CursorMapper<MedicalInfo>,
    Mapper.ContentValuesMapper<MedicalInfo>,
    Mapper.JsonModelMapper<MedicalInfoJsonModel, MedicalInfo> {

    /**
     * The type column must hold one of MedicalInfoType's names: a NULL fails the !! with
     * NullPointerException, and any other text makes valueOf throw IllegalArgumentException.
     */
    override fun fromCursor(cursor: Cursor): MedicalInfo = MedicalInfo(
        CursorHelper.getLong(cursor, "_id"),
        CursorHelper.getString(cursor, "medical_info_id")?.toLong()?.takeIf { it != 0L },
        CursorHelper.getLong(cursor, "user_id"),
        CursorHelper.getLong(cursor, "club_id"),
        MedicalInfoType.valueOf(CursorHelper.getString(cursor, "type")!!),
        CursorHelper.getString(cursor, "value") ?: "",
        CursorHelper.getBoolean(cursor, "dirty"),
        CursorHelper.getBoolean(cursor, "deleted")
    )

    override fun toContentValues(entity: MedicalInfo): ContentValues {
        val values = ContentValues()
        // A local id of 0 marks an entry not yet inserted, so _id is left out.
        if (entity.localId != 0L) {
            values.put("_id", entity.localId)
        }
        values.put("medical_info_id", entity.remoteId)
        values.put("user_id", entity.userId)
        values.put("club_id", entity.clubId)
        // Stores the enum name, such as INJURY_EXTRA_INFO, which fromCursor reads back with
        // valueOf.
        values.put("type", entity.type.name)
        values.put("value", entity.value)
        values.put("dirty", entity.dirty)
        values.put("deleted", entity.deleted)
        return values
    }

    /** An entry from the server: clean and not deleted. */
    override fun map(jsonModel: MedicalInfoJsonModel): MedicalInfo = with(jsonModel) {
        // The type must be present and one of MedicalInfoType's names, or this throws; missing
        // user and club ids become 0, and a missing value becomes "".
        MedicalInfo(0, medical_info_id, user_id ?: 0L, club_id ?: 0L, MedicalInfoType.valueOf(type!!), value ?: "", false, false)
    }

    override fun mapList(jsonModels: List<MedicalInfoJsonModel>): List<MedicalInfo> = jsonModels.map { map(it) }

    /**
     * dirty and deleted stay on the device; the remote id is sent as is and is null for an entry
     * not yet on the server.
     */
    fun toJsonModel(entity: MedicalInfo): MedicalInfoJsonModel = MedicalInfoJsonModel().apply {
        medical_info_id = entity.remoteId
        user_id = entity.userId
        club_id = entity.clubId
        type = entity.type.name
        value = entity.value
    }
}
