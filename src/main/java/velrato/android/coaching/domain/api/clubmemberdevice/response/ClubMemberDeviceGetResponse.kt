/*
 * Holds one decoded page of club member devices: the pagination status, with its remaining count
 * and next-page link, plus that page's device records.
 */
package velrato.android.coaching.domain.api.clubmemberdevice.response

import com.squareup.moshi.JsonClass
import velrato.android.coaching.domain.api.clubmemberdevice.jsonmodel.ClubMemberDeviceJsonModel
import velrato.android.common.data.api.pagination.BaseApiGetResponseV1
import velrato.android.common.data.api.pagination.PaginationStatusJsonModel

@JsonClass(generateAdapter = true)
data class ClubMemberDeviceGetResponse(
    override var status: PaginationStatusJsonModel,
    override var result: List<ClubMemberDeviceJsonModel>
) : BaseApiGetResponseV1<ClubMemberDeviceJsonModel>
