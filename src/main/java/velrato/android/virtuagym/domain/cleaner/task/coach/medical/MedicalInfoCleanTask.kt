/*
 * Empties the medical_info table through the injected data mapper's deleteAll and returns its
 * count; clean needs the mapper injected first.
 */
package velrato.android.virtuagym.domain.cleaner.task.coach.medical

import velrato.android.coaching.domain.db.medical.MedicalInfoDataMapper
import javax.inject.Inject

/**
 * Removes the stored medical info of the coach's clients.
 */
class MedicalInfoCleanTask @Inject constructor() {

    @Inject
    lateinit var medicalInfoDataMapper: MedicalInfoDataMapper

    fun clean(): Int = medicalInfoDataMapper.deleteAll("medical_info")
}
