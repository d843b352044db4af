/*
 * Contract for turning one API answer into a list of T; each implementation decides how the body
 * is read.
 */
package velrato.android.common.data.api.jsonModel

import velrato.android.common.data.api.response.ApiResponse

/** A response parser whose answer holds a list of JSON models (see ParseApiResponseToJsonModels). */
interface JsonModelsParser<T> {
    fun parse(response: ApiResponse): List<T>
}
