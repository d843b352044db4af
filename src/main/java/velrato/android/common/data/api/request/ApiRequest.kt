/*
 * Base for calls to the REST API: a subclass picks the method through the class it extends and
 * supplies the path and an optional JSON body. HttpRequest.buildRequest then calls
 * configureRequest and addHeaders, and addHeaders reads the stored token again on every build.
 */
package velrato.android.common.data.api.request

import org.json.JSONObject
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.http.HttpRequest
import velrato.android.common.injection.CommonInjector

/**
 * A request to the app's REST API: buildUrl() gives the path under the platform's "/api/", and the
 * signed-in user's access token goes along.
 */
abstract class ApiRequest(private val method: String) : HttpRequest() {

    /**
     * The relative path, joined right after "/api/", so it takes no leading slash: "clients" gives
     * the base plus "/api/clients".
     */
    abstract fun buildUrl(): String

    open fun getJsonBody(): JSONObject? = null

    override fun getBaseUrl(): String = CommonInjector.getApplicationComponent().getPlatformUrl().getBaseUrl() + "/api/"

    override fun getPath(): String = buildUrl()

    override fun addHeaders() {
        addHeader("Accept", "application/json")
        VelratoAppBase.prefs.getString("profile.authentication_access_token")?.let { addHeader("Authorization", "Bearer $it") }
    }

    override fun configureRequest() {
        val body = getJsonBody()
        // OkHttp rejects a body on GET and requires one on PUT, so GET sends none and every other
        // method sends the JSON body, or "{}" when there is none.
        setMethod(method, if (method == "GET") null else jsonBody((body ?: JSONObject()).toString()))
    }
}

abstract class ApiRequestGet : ApiRequest("GET")

abstract class ApiRequestPut : ApiRequest("PUT")

abstract class ApiRequestDelete : ApiRequest("DELETE")
