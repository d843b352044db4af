package velrato.android.virtuagym.presentation.screen.coach.client.coaching.medical.model

import velrato.android.coaching.domain.db.medical.MedicalInfoDataMapper
import velrato.android.coaching.domain.db.medical.MedicalInfoRepository
import velrato.android.coaching.domain.db.medical.operation.SoftDeleteByType
import velrato.android.coaching.domain.model.medicalinfo.MedicalInfo
import velrato.android.coaching.domain.model.medicalinfo.MedicalInfoType
import velrato.android.common.extensions.applySchedulers
import rx.Single
import javax.inject.Inject

/**
 * Wraps the medical info repository and data mapper used by the presenter, and exposes the selected
 * client's user id.
 */
class MedicalInfoModel @Inject constructor() {
    @Inject
    lateinit var medicalInfoRepository: MedicalInfoRepository

    @Inject
    lateinit var dataMapper: MedicalInfoDataMapper

    /**
     * The selected client's user id, by which the stored infos are read and replaced; read on
     * every access.
     */
    val userId: Long
        get() = dataMapper.coachClientRepository.getClientUserId()

    /**
     * Replaces medical info model of the given type with the given list.
     *
     * @param type          The type of medical info model to replace.
     * @param medicalInfos  List of medical info models to store.
     * @return              Rx Single
     */
    fun replaceMedicalInfosByType(type: MedicalInfoType, medicalInfos: List<MedicalInfo>): Single<Int> {
        // Soft delete the stored infos of this type first, then store the given list
        return SoftDeleteByType(
                dataMapper.coachClientRepository.getClientUserId(),
                dataMapper.coachClientRepository.getClientClubId(),
                type
        )
                .execute()
                .flatMap { dataMapper.insert(medicalInfos) }
                .applySchedulers()
    }
}
