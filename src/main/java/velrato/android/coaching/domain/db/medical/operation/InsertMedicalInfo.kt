/*
 * The list transaction behind MedicalInfoDataMapper.insert, and so behind save for entries without
 * a local id.
 */
package velrato.android.coaching.domain.db.medical.operation

import velrato.android.coaching.domain.model.medicalinfo.MedicalInfo
import velrato.android.coaching.domain.model.medicalinfo.MedicalInfoMapper
import velrato.android.common.data.db.operation.AsyncDatabaseListTransaction

/**
 * Stores each entry as a new row in one transaction; each entry takes its row's id as local id.
 * Gives the count stored.
 */
class InsertMedicalInfo(medicalInfos: List<MedicalInfo>, private val mapper: MedicalInfoMapper) :
    AsyncDatabaseListTransaction<MedicalInfo>(medicalInfos) {

    override fun executeForItem(item: MedicalInfo): Int {
        // insertOrThrow throws on failure instead of returning -1, so localId is only ever set
        // from a real row id.
        item.localId = database.insertOrThrow("medical_info", null, mapper.toContentValues(item))
        return 1
    }
}
