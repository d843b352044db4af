/*
 * Finds the client's rows that are not deleted and have no server id, and sends each one through
 * the API. It stores the returned id on the row, marks the row clean and saves it. Each send is
 * wrapped in runBlocking and each save is blocked on, so the rows go out one at a time inside map.
 * The number of rows found is emitted, or the first failure is passed to onError.
 */
package velrato.android.virtuagym.domain.sync.task.coach.medical

import kotlinx.coroutines.runBlocking
import rx.Single
import rx.SingleSubscriber
import velrato.android.coaching.domain.api.medicalinfo.requester.MedicalInfoApiRequester
import velrato.android.coaching.domain.db.client.CoachClientRepository
import velrato.android.coaching.domain.db.medical.MedicalInfoDataMapper
import velrato.android.coaching.domain.db.medical.MedicalInfoRepository
import javax.inject.Inject

/**
 * Sends the selected client's entries added here, which the server doesn't have yet, and keeps the
 * id the server gives each. Reports the count sent; without a selected client nothing is sent.
 */
class SendUnsyncedMedicalInfo @Inject constructor() : Single.OnSubscribe<Number> {

    @Inject
    lateinit var medicalInfoRepository: MedicalInfoRepository

    @Inject
    lateinit var coachClientRepository: CoachClientRepository

    @Inject
    lateinit var medicalInfoApiRequester: MedicalInfoApiRequester

    @Inject
    lateinit var medicalInfoDataMapper: MedicalInfoDataMapper

    override fun call(subscriber: SingleSubscriber<in Number>) {
        // With no client selected (id 0), the subscriber gets 0 and the query never runs.
        if (coachClientRepository.getClientUserId() == 0L) {
            subscriber.onSuccess(0)
            return
        }
        val builder = medicalInfoRepository.selectOfClient()
        builder.and("deleted")
        builder.isEqualTo(0)
        // An unsent row has its server id stored as NULL or as 0; both cases are matched.
        builder.and("(medical_info_id IS NULL OR medical_info_id = 0)")
        medicalInfoRepository.findAll(builder.build())
            .map { unsynced ->
                unsynced.forEach { medicalInfo ->
                    medicalInfo.remoteId = runBlocking { medicalInfoApiRequester.send(medicalInfo) }
                    // Clearing dirty together with setting the server id keeps
                    // SendUpdatedMedicalInfo, which picks dirty rows with a nonzero id, from
                    // sending this row again.
                    medicalInfo.dirty = false
                    // Saved before the next send starts, so a failure midway leaves the earlier
                    // rows stored with their ids and stops the loop with onError.
                    medicalInfoDataMapper.save(medicalInfo).toBlocking().value()
                }
                // This is the number of rows found, which equals the number sent whenever no step
                // failed.
                unsynced.size
            }
            .subscribe({ subscriber.onSuccess(it) }, { subscriber.onError(it) })
    }
}
