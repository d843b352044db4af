/*
 * Local writes of MedicalInfo rows in the medical_info table. save chooses insert or update by
 * localId, and delete is a soft delete that goes through save, so in this class only remove takes
 * a row out. The Singles write when subscribed and again on each subscription, while remove runs
 * at once on the calling thread.
 */
package velrato.android.coaching.domain.db.medical

import rx.Single
import velrato.android.coaching.domain.db.client.CoachClientRepository
import velrato.android.coaching.domain.db.medical.operation.InsertMedicalInfo
import velrato.android.coaching.domain.model.medicalinfo.MedicalInfo
import velrato.android.coaching.domain.model.medicalinfo.MedicalInfoMapper
import velrato.android.common.data.db.DataMapper
import velrato.android.common.data.db.operation.AsyncDatabaseTransaction
import velrato.android.common.injection.CommonInjector
import javax.inject.Inject

/**
 * Writes the clients' medical info; each Single does its write when subscribed and gives the count
 * of rows changed.
 */
class MedicalInfoDataMapper @Inject constructor() : DataMapper() {

    @Inject
    lateinit var coachClientRepository: CoachClientRepository

    @Inject
    lateinit var medicalInfoMapper: MedicalInfoMapper

    /**
     * Each entry gets its row id as localId, so a later save of it updates the row instead of
     * inserting a new one.
     */
    fun insert(medicalInfos: List<MedicalInfo>): Single<Int> =
        Single.fromCallable { InsertMedicalInfo(medicalInfos, medicalInfoMapper).execute() }

    /** Stores an entry without a local id as a new row, else writes it over its row. */
    fun save(medicalInfo: MedicalInfo): Single<Int> {
        // A localId of 0 marks an entry never inserted; InsertMedicalInfo replaces it with the row
        // id.
        if (medicalInfo.localId == 0L) {
            return insert(listOf(medicalInfo))
        }
        return Single.fromCallable {
            object : AsyncDatabaseTransaction() {
                override fun executeTransaction(): Int = database.update(
                    "medical_info",
                    medicalInfoMapper.toContentValues(medicalInfo),
                    equalsClause("_id", medicalInfo.localId),
                    selectionArgs(medicalInfo.localId)
                )
            }.execute()
        }
    }

    /** Marks the entry deleted (and dirty, so the deletion is sent); the row stays until then. */
    fun delete(medicalInfo: MedicalInfo): Single<Int> {
        // The flags change on the caller's object at once, before any subscription, and stay set
        // even if the Single is never subscribed.
        medicalInfo.deleted = true
        medicalInfo.dirty = true
        // An entry never inserted has a localId of 0, so this call inserts it already marked
        // deleted.
        return save(medicalInfo)
    }

    /** Removes the entry's row; gives the count removed. */
    fun remove(medicalInfo: MedicalInfo): Int =
        CommonInjector.getApplicationComponent().getDatabase().delete("medical_info", whereClause("_id", medicalInfo.localId), whereArgs(medicalInfo.localId))
}
