package velrato.android.coaching.domain.model.credit

import java.io.Serializable

/** One kind of credit a club member holds, with its balance; read-only credits can't be changed by a coach. */
data class ClubMemberCredit(
    val clubId: Long,
    val memberId: Long,
    val creditType: String,
    val name: String,
    val balance: Int,
    val isReadOnly: Boolean
) : Serializable
