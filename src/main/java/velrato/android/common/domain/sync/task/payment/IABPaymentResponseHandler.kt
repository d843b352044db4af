/*
 * Maps each payment upload response back to the payment it carried, and blanks that payment's
 * stored preference entry when the response succeeded so later sync runs skip it.
 */
package velrato.android.common.domain.sync.task.payment

import velrato.android.common.VelratoAppBase
import velrato.android.common.data.api.response.ApiResponse
import velrato.android.common.data.http.HttpResponse
import velrato.android.common.domain.model.payment.IABPayment
import rx.functions.Func1

class IABPaymentResponseHandler(
    private val task: IABPaymentSyncTask,
    private val payment: IABPayment
) : Func1<Any, Any> {

    override fun call(o: Any): Any {
        val httpResponse: HttpResponse = o as ApiResponse
        // A successfully sent payment is cleared from the stored preferences
        if (httpResponse.isSuccessful()) {
            VelratoAppBase.prefs.putString(payment.key, "")
        }
        // The payment is returned whether or not the request succeeded.
        return payment
    }
}
