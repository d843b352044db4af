package velrato.android.common.domain.api.fooddefinition.request

import android.net.Uri

// Passes no request body, so construction fails the non-null check
class FoodDefinitionApiRequestPutReported protected constructor() : FoodDefinitionApiRequestPut(null!!) {
    /**
     * Appends report/definition after the parent path, for example
     * food/definition/abc/report/definition.
     */
    override fun buildUrl(): String {
        return Uri.parse(super.buildUrl())
            .buildUpon()
            .appendPath("report")
            .appendPath("definition")
            .build()
            .toString()
    }
}
