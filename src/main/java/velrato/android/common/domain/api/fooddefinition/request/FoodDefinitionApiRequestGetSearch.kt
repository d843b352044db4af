/*
 * Builds a name search for page 0 with up to 20 results and type "0", in the stored content
 * language or the device language when none is stored.
 */
package velrato.android.common.domain.api.fooddefinition.request

import android.net.Uri
import java.util.Locale
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.api.request.ApiRequestGet

class FoodDefinitionApiRequestGetSearch(val name: String) : ApiRequestGet() {
    override fun buildUrl(): String {
        // The name goes through appendQueryParameter, so spaces and symbols in a query are
        // percent-encoded, e.g. "corn flakes" is sent as "corn%20flakes".
        return Uri.parse("food/search")
            .buildUpon()
            .appendQueryParameter("name", name)
            .appendQueryParameter("page", 0.toString())
            .appendQueryParameter("max_results", "20")
            .appendQueryParameter("type", "0")
            .appendQueryParameter("content_language", VelratoAppBase.prefs.getString("profile.content_lang", Locale.getDefault().language))
            .build()
            .toString()
    }
}
