/*
 * Pulls the selected client's medical info from the API for the client's user and club ids. For
 * each entry it looks up the stored row by medical_info_id and saves over that row unless it is
 * dirty. All of the work runs inside call on the subscribing thread: the suspend request is
 * wrapped in runBlocking, and each query and save is blocked on. Any throw, including from the
 * lookups, ends the call through onError.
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
 * Downloads the selected client's medical info and stores each entry over its stored copy (found
 * by the server's id), unless that copy holds an unsent change. Reports the count stored; without
 * a selected client nothing is downloaded.
 */
class DownloadMedicalInfo @Inject constructor() : Single.OnSubscribe<Number> {

    @Inject
    lateinit var coachClientRepository: CoachClientRepository

    @Inject
    lateinit var medicalInfoApiRequester: MedicalInfoApiRequester

    @Inject
    lateinit var medicalInfoDataMapper: MedicalInfoDataMapper

    @Inject
    lateinit var medicalInfoRepository: MedicalInfoRepository

    override fun call(subscriber: SingleSubscriber<in Number>) {
        try {
            // 0 stands for no selected client; the subscriber then gets 0.
            val userId = coachClientRepository.getClientUserId()
            if (userId == 0L) {
                subscriber.onSuccess(0)
                return
            }
            val downloaded = runBlocking { medicalInfoApiRequester.getMedicalInfo(userId, coachClientRepository.getClientClubId()) }
            var count = 0
            downloaded.forEach { medicalInfo ->
                val builder = medicalInfoRepository.selectOfClient()
                // Narrows the client's rows to the one carrying this server id. remoteId is
                // asserted non-null, so an entry that arrives without one throws and ends the
                // whole call with onError.
                builder.and("medical_info_id")
                builder.isEqualTo(medicalInfo.remoteId!!)
                val stored = medicalInfoRepository.findFirst(builder.build()).toBlocking().value()
                // A dirty row holds a local edit that has not been sent, so the server copy is
                // skipped and is not counted.
                if (stored == null || !stored.dirty) {
                    // Carries over the matched row's localId, or 0 when no row matched, so save
                    // gets the id of the row it replaces; for example, a clean row 5 holding
                    // server id 12 passes 5.
                    medicalInfo.localId = stored?.localId ?: 0L
                    // The total adds up what save reports, not the number of entries downloaded.
                    count += medicalInfoDataMapper.save(medicalInfo).toBlocking().value()
                }
            }
            subscriber.onSuccess(count)
        } catch (e: Throwable) {
            subscriber.onError(e)
        }
    }
}
