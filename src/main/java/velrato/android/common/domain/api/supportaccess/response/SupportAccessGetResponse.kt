/*
 * Wraps the support-access payload under a required result key for Moshi parsing.
 */
package velrato.android.common.domain.api.supportaccess.response

import com.squareup.moshi.JsonClass
import velrato.android.common.domain.api.supportaccess.jsonmodel.SupportAccessJsonModel

@JsonClass(generateAdapter = true)
data class SupportAccessGetResponse(
    var result: SupportAccessJsonModel
)
