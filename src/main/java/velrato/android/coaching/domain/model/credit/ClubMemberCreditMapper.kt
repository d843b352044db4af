/*
 * Builds a club member's credit from the server's model, filling 0 for missing ids and balance, ""
 * for missing texts and false for a missing read-only flag.
 */
package velrato.android.coaching.domain.model.credit

import velrato.android.coaching.domain.api.credit.jsonmodel.ClubMemberCreditJsonModel
import javax.inject.Inject

class ClubMemberCreditMapper @Inject constructor() {

    fun fromJsonModel(json: ClubMemberCreditJsonModel): ClubMemberCredit = ClubMemberCredit(
        json.club_id ?: 0L, json.member_id ?: 0L, json.credit_type.orEmpty(), json.name.orEmpty(),
        json.balance ?: 0, json.read_only ?: false)
}
