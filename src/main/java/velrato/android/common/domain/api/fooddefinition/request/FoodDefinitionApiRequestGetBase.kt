/*
 * Builds a search URL capped at 100 results in the given content language, e.g. "en" yields
 * "food/search?max_results=100&content_language=en", with parameters in the order they are
 * appended.
 */
package velrato.android.common.domain.api.fooddefinition.request

import android.net.Uri
import velrato.android.common.data.api.request.ApiRequestGet

class FoodDefinitionApiRequestGetBase(
    val contentLanguage: String
) : ApiRequestGet() {
    override fun buildUrl(): String {
        return Uri.parse("food/search")
            .buildUpon()
            .appendQueryParameter("max_results", "100")
            .appendQueryParameter("content_language", contentLanguage)
            .build()
            .toString()
    }
}
