/*
 * Builds a barcode lookup against the search endpoint, reading the content language from shared
 * preferences on each buildUrl call.
 */
package velrato.android.common.domain.api.fooddefinition.request

import android.net.Uri
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.api.request.ApiRequestGet
import java.util.Locale

class FoodDefinitionApiRequestGetByBarcode(val barcode: String) : ApiRequestGet() {
    override fun buildUrl(): String {
        val prefs = VelratoAppBase.prefs
        val defaultLanguage = Locale.getDefault().language
        // A stored "profile.content_lang" wins, and only when it is absent does the device
        // locale's language code, such as "de", apply.
        val language = prefs.getString("profile.content_lang", defaultLanguage)

        return Uri.parse("food/search")
            .buildUpon()
            .appendQueryParameter("barcode", barcode)
            .appendQueryParameter("content_language", language)
            .build()
            .toString()
    }
}
