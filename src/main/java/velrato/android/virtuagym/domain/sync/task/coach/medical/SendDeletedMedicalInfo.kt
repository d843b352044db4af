/*
 * Finds the client's rows flagged deleted. For each one it calls the API delete when the row has a
 * server id, then removes the row, and sums what remove returns. The suspend delete is wrapped in
 * runBlocking inside map, so it runs on whichever thread the query's Single emits on.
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
 * Deletes on the server the selected client's entries deleted here, then their rows; an entry the
 * server never had only loses its row. Reports the count removed.
 */
class SendDeletedMedicalInfo @Inject constructor() : Single.OnSubscribe<Number> {

    @Inject
    lateinit var medicalInfoRepository: MedicalInfoRepository

    @Inject
    lateinit var medicalInfoApiRequester: MedicalInfoApiRequester

    @Inject
    lateinit var medicalInfoDataMapper: MedicalInfoDataMapper

    override fun call(subscriber: SingleSubscriber<in Number>) {
        val builder = medicalInfoRepository.selectOfClient()
        // deleted = 1 selects rows the user removed that are still kept until the server is told.
        builder.and("deleted")
        builder.isEqualTo(1)
        medicalInfoRepository.findAll(builder.build())
            .map { deleted ->
                deleted.sumOf { medicalInfo ->
                    if (medicalInfo.remoteId != null) {
                        // If this throws, sumOf stops, this row keeps its place, and the error
                        // goes to onError; rows already removed stay removed.
                        runBlocking { medicalInfoApiRequester.delete(medicalInfo) }
                    }
                    // Each remove result adds to the count; for example, three rows that each
                    // report 1 give 3.
                    medicalInfoDataMapper.remove(medicalInfo)
                }
            }
            .subscribe({ subscriber.onSuccess(it) }, { subscriber.onError(it) })
    }
}
