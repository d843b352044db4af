package velrato.android.coaching.domain.model.credit

import velrato.android.common.data.unit.Timestamp

/** One change of a member's credit: when, by how much (negative when subtracted) and why. */
data class ClubMemberCreditHistoryItem(val timestamp: Timestamp, val amount: Int, val note: String?)
