/*
 * Builds one credit history entry from the server's model, reading the timestamp as seconds. A
 * missing timestamp gives Timestamp.fromSeconds(0), and a missing amount gives 0.
 */
package velrato.android.coaching.domain.model.credit

import velrato.android.coaching.domain.api.credit.jsonmodel.ClubMemberCreditHistoryJsonModel
import velrato.android.common.data.unit.Timestamp
import javax.inject.Inject

class ClubMemberCreditHistoryItemMapper @Inject constructor() {

    fun fromJsonModel(json: ClubMemberCreditHistoryJsonModel): ClubMemberCreditHistoryItem =
        ClubMemberCreditHistoryItem(Timestamp.fromSeconds(json.timestamp ?: 0L), json.amount ?: 0, json.note)
}
