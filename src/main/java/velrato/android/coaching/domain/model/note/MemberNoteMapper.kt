/*
 * Converts member notes between database rows, ContentValues and the server's JSON model, keeping
 * created as whole seconds throughout. Notes from the server start with local id 0 and clean, so
 * saving one inserts a fresh row.
 */
package velrato.android.coaching.domain.model.note

import android.content.ContentValues
import android.database.Cursor
import velrato.android.coaching.domain.api.note.jsonmodel.MemberNoteJsonModel
import velrato.android.common.data.Mapper
import velrato.android.common.data.db.CursorHelper
import velrato.android.common.data.unit.Timestamp
import javax.inject.Inject

/**
 * created is stored and sent in seconds.
 */
class MemberNoteMapper @Inject constructor() : Mapper(),
    Mapper.CursorMapper<MemberNote>,
    Mapper.ContentValuesMapper<MemberNote>,
    Mapper.JsonModelMapper<MemberNoteJsonModel, MemberNote> {

    /**
     * note_id is read through a string, so a NULL column gives a null remote id; created is read
     * as seconds, so 60 gives Timestamp.fromSeconds(60).
     */
    override fun fromCursor(cursor: Cursor): MemberNote = MemberNote(
        CursorHelper.getLong(cursor, "_id"),
        CursorHelper.getString(cursor, "note_id")?.toLong(),
        CursorHelper.getLong(cursor, "user_id"),
        CursorHelper.getLong(cursor, "club_id"),
        CursorHelper.getString(cursor, "text") ?: "",
        Timestamp.fromSeconds(CursorHelper.getLong(cursor, "created")),
        CursorHelper.getBoolean(cursor, "dirty")
    )

    override fun toContentValues(entity: MemberNote): ContentValues {
        val values = ContentValues()
        // A local id of 0 marks a note not yet inserted, so _id is left out.
        if (entity.localId != 0L) {
            values.put("_id", entity.localId)
        }
        // A null remote id is written as NULL, which fromCursor reads back as null.
        values.put("note_id", entity.remoteId)
        values.put("user_id", entity.userId)
        values.put("club_id", entity.clubId)
        values.put("text", entity.text)
        values.put("created", entity.created.getSeconds())
        values.put("dirty", entity.dirty)
        return values
    }

    /** A note from the server: clean. */
    override fun map(jsonModel: MemberNoteJsonModel): MemberNote = with(jsonModel) {
        // A missing created becomes Timestamp.fromSeconds(0), and missing text becomes "".
        MemberNote(0, note_id, user_id ?: 0L, club_id ?: 0L, text ?: "", Timestamp.fromSeconds(created ?: 0L), false)
    }

    override fun mapList(jsonModels: List<MemberNoteJsonModel>): List<MemberNote> = jsonModels.map { map(it) }

    /**
     * The body carries only the user, club, text and created seconds; the local id and the dirty
     * flag stay on the device.
     */
    fun toJsonModel(entity: MemberNote): MemberNoteJsonModel = MemberNoteJsonModel().apply {
        user_id = entity.userId
        club_id = entity.clubId
        text = entity.text
        created = entity.created.getSeconds()
    }
}
