/*
 * Builds MedicalInfo entries in memory; nothing is written until one goes to
 * MedicalInfoDataMapper.save or insert.
 */
package velrato.android.coaching.domain.db.medical

import velrato.android.coaching.domain.db.client.CoachClientRepository
import velrato.android.coaching.domain.model.medicalinfo.MedicalInfo
import velrato.android.coaching.domain.model.medicalinfo.MedicalInfoType
import javax.inject.Inject

/** Makes a new, unsent medical info entry of the selected client's club. */
class MedicalInfoFactory @Inject constructor() {

    @Inject
    lateinit var coachClientRepository: CoachClientRepository

    /**
     * The club is the selected client's, read on every call, whatever userId is passed.
     */
    fun create(type: MedicalInfoType, value: String, userId: Long): MedicalInfo =
        MedicalInfo(0L, null, userId, coachClientRepository.getClientClubId(), type, value, true, false)
}
