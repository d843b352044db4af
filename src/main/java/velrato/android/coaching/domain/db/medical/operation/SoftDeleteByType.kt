/*
 * Soft-deletes by type: the rows stay, but MedicalInfoRepository.selectByType, which keeps only
 * rows with deleted = 0, stops returning them.
 */
package velrato.android.coaching.domain.db.medical.operation

import android.content.ContentValues
import rx.Single
import velrato.android.coaching.domain.model.medicalinfo.MedicalInfoType
import velrato.android.common.data.db.operation.AsyncDatabaseTransaction

/**
 * Marks every stored entry of [type] of the client [userId] in [clubId] deleted and dirty, so the
 * deletions are sent on the next sync; gives the count marked.
 */
class SoftDeleteByType(private val userId: Long, private val clubId: Long, private val type: MedicalInfoType) {

    fun execute(): Single<Int> = Single.fromCallable {
        object : AsyncDatabaseTransaction() {
            override fun executeTransaction(): Int {
                val values = ContentValues()
                // ContentValues holds true as a Boolean, which SQLite stores as 1, the value that
                // the deleted = 0 test leaves out.
                values.put("deleted", true)
                values.put("dirty", true)
                // Rows already marked deleted match too, so the count can exceed the number of
                // entries still live.
                return database.update("medical_info", values, "user_id = ? AND club_id = ? AND type = ?",
                    selectionArgs(userId, clubId, type.name))
            }
        }.execute()
    }
}
