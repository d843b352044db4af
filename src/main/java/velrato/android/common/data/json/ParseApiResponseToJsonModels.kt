/*
 * An adapter that lets a JsonModelsParser run as an Rx map step; anything the parser throws
 * reaches the stream as an error.
 */
package velrato.android.common.data.json

import rx.functions.Func1
import velrato.android.common.data.api.jsonModel.JsonModelsParser
import velrato.android.common.data.api.response.ApiResponse

/**
 * Parses a server answer into its JSON models with the given parser (a step of an Rx request chain).
 */
class ParseApiResponseToJsonModels<T>(private val parser: JsonModelsParser<T>) : Func1<ApiResponse, List<T>> {

    override fun call(response: ApiResponse): List<T> = parser.parse(response)
}
