/*
 * Finds the client's rows that are dirty, not deleted and already hold a server id, and sends each
 * one again through the API. After each send the row is marked clean and saved. The sends use
 * runBlocking and the saves block, one row at a time inside map. It emits the number of rows
 * found, or the first failure through onError.
 */
package velrato.android.virtuagym.domain.sync.task.coach.medical

import kotlinx.coroutines.runBlocking
import rx.Single
import rx.SingleSubscriber
import velrato.android.coaching.domain.api.medicalinfo.requester.MedicalInfoApiRequester
import velrato.android.coaching.domain.db.medical.MedicalInfoDataMapper
import velrato.android.coaching.domain.db.medical.MedicalInfoRepository
import javax.inject.Inject

/**
 * Sends the selected client's entries changed here that the server already has, and marks each
 * clean once sent. Reports the count sent.
 */
class SendUpdatedMedicalInfo @Inject constructor() : Single.OnSubscribe<Number> {

    @Inject
    lateinit var medicalInfoRepository: MedicalInfoRepository

    @Inject
    lateinit var medicalInfoApiRequester: MedicalInfoApiRequester

    @Inject
    lateinit var medicalInfoDataMapper: MedicalInfoDataMapper

    override fun call(subscriber: SingleSubscriber<in Number>) {
        val builder = medicalInfoRepository.selectOfClient()
        builder.and("dirty")
        // dirty = 1 marks edits not yet sent.
        builder.isEqualTo(1)
        builder.and("deleted")
        builder.isEqualTo(0)
        // append adds raw SQL, so the leading space and the AND are written out. Rows whose id is
        // NULL or 0 are left to SendUnsyncedMedicalInfo.
        builder.append(" AND medical_info_id IS NOT NULL AND medical_info_id != 0")
        medicalInfoRepository.findAll(builder.build())
            .map { updated ->
                updated.forEach { medicalInfo ->
                    runBlocking { medicalInfoApiRequester.send(medicalInfo) }
                    // Cleared only after the send returns, so a failed send leaves the row dirty
                    // for the next run.
                    medicalInfo.dirty = false
                    medicalInfoDataMapper.save(medicalInfo).toBlocking().value()
                }
                // This is the number of rows found, which is the number sent when no step failed.
                updated.size
            }
            .subscribe({ subscriber.onSuccess(it) }, { subscriber.onError(it) })
    }
}
