package velrato.android.common.domain.api

import org.json.JSONObject

/**
 * Base of the request bodies that are built as JSON objects.
 */
open class JsonObject : JSONObject()
