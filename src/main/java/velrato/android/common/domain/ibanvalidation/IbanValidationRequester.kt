/*
 * Asks a remote service whether an IBAN is valid and reduces the JSON reply to an
 * IbanValidationResponse. IbanValidationRequest takes its base URL from prefs and supplies the
 * path. Client's callback parses the body and passes the result to the Rx SingleSubscriber. For
 * every response that reaches onResponse, the subscriber gets onSuccess rather than onError, so
 * callers must check responded to tell a parsed reply from a failed one.
 */
package velrato.android.common.domain.ibanvalidation

import velrato.android.common.VelratoAppBase
import velrato.android.common.data.http.HttpClient
import velrato.android.common.data.http.HttpRequest
import velrato.android.logging.Logger
import javax.inject.Inject
import okhttp3.Call
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import rx.SingleSubscriber

class IbanValidationRequester @Inject constructor() {
    var client: Client

    init {
        client = Client()
    }

    class Client : HttpClient<IbanValidationResponse>() {

        override fun createCallback(subscriber: SingleSubscriber<in IbanValidationResponse>): HttpClient<IbanValidationResponse>.AsyncRequestCallback {
            return object : HttpClient<IbanValidationResponse>.AsyncRequestCallback(subscriber) {
                override fun onResponse(call: Call, response: Response) {
                    // This default stands when the status is not successful or the JSON cannot be
                    // parsed, so responded stays false and valid stays false.
                    var ibanValidationResponse = IbanValidationResponse(false, false, "")

                    if (response.isSuccessful) {
                        try {
                            val json = JSONObject(response.body?.string())
                            val isValid = json.optBoolean("valid", false)
                            // A missing bankData object or a missing bic both give "" rather than
                            // null.
                            val bic = json.optJSONObject("bankData")?.optString("bic", "") ?: ""
                            ibanValidationResponse = IbanValidationResponse(true, isValid, bic)
                        } catch (e: JSONException) {
                            Logger.logException(e)
                        }

                    }
                    // This runs on both the parsed and the failed path, so it is reached once per
                    // response.
                    subscriber.onSuccess(ibanValidationResponse)
                }
            }
        }
    }

    /**
     * When responded is false, valid and bic hold only the defaults false and "".
     */
    class IbanValidationResponse(
            val responded: Boolean,
            val valid: Boolean,
            val bic: String
    )

    class IbanValidationRequest(val iban: String) : HttpRequest() {

        override fun getBaseUrl(): String {
            // The "dev.iban_validation_url" setting points it at another server (one on this
            // machine in tests).
            return VelratoAppBase.prefs.getString("dev.iban_validation_url", "https://openiban.com/")
        }

        override fun getPath(): String {
            // The IBAN is inserted into the path as given, and getBIC=true asks for the bankData
            // that Client reads bic from.
            return "validate/$iban?getBIC=true"
        }

        override fun addHeaders() {}

        override fun configureRequest() {
            applyDefaults()
        }
    }
}
