/*
 * Fetches the permission names, unwraps them with CoachApiResult.resultOf and converts them into
 * options with MemberPermissionsMapper. A refused answer or a null result throws HttpException.
 */
package velrato.android.coaching.domain.api.clubmember.permission.requester

import velrato.android.coaching.domain.api.CoachApiClient
import velrato.android.coaching.domain.api.CoachApiResult
import velrato.android.coaching.domain.model.clubmember.permission.MemberPermissionsMapper
import velrato.android.common.data.api.requester.ApiRequester
import velrato.android.common.domain.model.memberpermission.MemberPermissionsOption
import javax.inject.Inject

/**
 * Asks the API what the signed-in coach may do with club members.
 */
class MemberPermissionsRequester @Inject constructor() : ApiRequester() {

    @Inject lateinit var memberPermissionsMapper: MemberPermissionsMapper
    /**
     * Its lazily built memberPermissionsApi sends the request.
     */
    @Inject lateinit var coachApiClient: CoachApiClient

    /** Throws when the server refuses or can't be reached. */
    suspend fun getPermissions(): List<MemberPermissionsOption> =
        memberPermissionsMapper.map(CoachApiResult.resultOf(coachApiClient.memberPermissionsApi.get()))
}
