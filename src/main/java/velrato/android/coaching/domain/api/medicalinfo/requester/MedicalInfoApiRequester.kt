/*
 * Wraps MedicalInfoApi and converts between MedicalInfo and its JSON form through
 * MedicalInfoMapper. The entry's own userId fills the path of put and delete, and send passes the
 * whole entry, club included, in the body.
 */
package velrato.android.coaching.domain.api.medicalinfo.requester

import velrato.android.coaching.domain.api.CoachApiClient
import velrato.android.coaching.domain.api.CoachApiResult
import velrato.android.coaching.domain.model.medicalinfo.MedicalInfo
import velrato.android.coaching.domain.model.medicalinfo.MedicalInfoMapper
import velrato.android.common.data.api.requester.ApiRequester
import javax.inject.Inject

/**
 * Downloads and sends the clients' medical info; each call throws when the server refuses it or
 * can't be reached.
 */
class MedicalInfoApiRequester @Inject constructor() : ApiRequester() {

    @Inject lateinit var medicalInfoMapper: MedicalInfoMapper
    @Inject lateinit var coachApiClient: CoachApiClient

    /**
     * Both ids reach the server: the user goes in the path and the club as a query.
     */
    suspend fun getMedicalInfo(userId: Long, clubId: Long): List<MedicalInfo> =
        medicalInfoMapper.mapList(CoachApiResult.resultOf(coachApiClient.medicalInfoApi.get(userId, clubId)))

    /** Sends a new or changed entry; gives the id the server keeps it under. */
    suspend fun send(medicalInfo: MedicalInfo): Long = CoachApiResult.resultOf(
        coachApiClient.medicalInfoApi.put(medicalInfo.userId, medicalInfoMapper.toJsonModel(medicalInfo))
    ).medical_info_id

    /**
     * Call this only for an entry the server already has, because a null remoteId makes the !!
     * throw NullPointerException before anything is sent.
     */
    suspend fun delete(medicalInfo: MedicalInfo) {
        CoachApiResult.check(coachApiClient.medicalInfoApi.delete(medicalInfo.userId, medicalInfo.remoteId!!))
    }
}
