/*
 * Holds one page of the client list response: its pagination status and the clients in that page.
 * It satisfies the shared paged-response contract, and Moshi generates its JSON adapter.
 */
package velrato.android.coaching.domain.api.client.response

import com.squareup.moshi.JsonClass
import velrato.android.coaching.domain.api.client.jsonmodel.CoachClientJsonModel
import velrato.android.common.data.api.pagination.BaseApiGetResponseV1
import velrato.android.common.data.api.pagination.PaginationStatusJsonModel

@JsonClass(generateAdapter = true)
data class CoachClientGetResponse(
        override var status: PaginationStatusJsonModel,
        override var result: List<CoachClientJsonModel>
) : BaseApiGetResponseV1<CoachClientJsonModel>
