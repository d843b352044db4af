/*
 * Turns the coach API's credit endpoints into suspend calls that give domain models. The two reads
 * pass each response through CoachApiResult.resultOf and map every JSON element with their mapper,
 * while saveCredit returns the raw Retrofit Response. Timestamps travel as whole seconds both
 * ways. All collaborators are field-injected lateinit properties, so the requester must come from
 * the injector before any call.
 */
package velrato.android.coaching.domain.api.credit.requester

import retrofit2.Response
import velrato.android.coaching.domain.api.CoachApiClient
import velrato.android.coaching.domain.api.CoachApiResult
import velrato.android.coaching.domain.api.credit.jsonmodel.ClubMemberCreditChangeJsonModel
import velrato.android.coaching.domain.model.credit.ClubMemberCredit
import velrato.android.coaching.domain.model.credit.ClubMemberCreditHistoryItem
import velrato.android.coaching.domain.model.credit.ClubMemberCreditHistoryItemMapper
import velrato.android.coaching.domain.model.credit.ClubMemberCreditMapper
import velrato.android.common.data.unit.Timestamp
import javax.inject.Inject

/** A club member's credits: their history, and the changes a coach makes. */
class ClubMemberCreditApiRequester @Inject constructor() {

    /**
     * Source of clubMemberCreditApi, which all three calls go through.
     */
    @Inject lateinit var apiClient: CoachApiClient

    @Inject lateinit var creditMapper: ClubMemberCreditMapper

    /**
     * Each mapper serves one read: creditMapper serves fetchCredits, and this one serves
     * fetchCreditHistory.
     */
    @Inject lateinit var creditHistoryItemMapper: ClubMemberCreditHistoryItemMapper

    /** Throws when the server refuses or can't be reached. */
    suspend fun fetchCredits(clubId: Long, memberId: Long): List<ClubMemberCredit> =
        CoachApiResult.resultOf(apiClient.clubMemberCreditApi.list(clubId, memberId)).map { creditMapper.fromJsonModel(it) }

    /** Throws when the server refuses or can't be reached. */
    suspend fun fetchCreditHistory(clubId: Long, memberId: Long, creditType: String, from: Timestamp): List<ClubMemberCreditHistoryItem> =
        CoachApiResult.resultOf(apiClient.clubMemberCreditApi.history(clubId, memberId, creditType, from.seconds))
            .map { creditHistoryItemMapper.fromJsonModel(it) }

    /** [date] is sent only when given; the caller checks the response. */
    suspend fun saveCredit(credit: ClubMemberCredit, amount: Int, note: String, date: Timestamp?): Response<Void> =
        apiClient.clubMemberCreditApi.change(credit.clubId, credit.memberId, credit.creditType,
            ClubMemberCreditChangeJsonModel().apply {
                // The this. prefix is needed because inside apply the bare names amount, note and
                // date mean saveCredit's parameters, which shadow the model's fields.
                this.amount = amount
                this.note = note
                this.date = date?.seconds
            })
}
