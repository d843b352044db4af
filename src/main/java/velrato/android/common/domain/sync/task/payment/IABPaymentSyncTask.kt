/*
 * Uploads in-app payment data that is still stored in preferences. createSyncSingle returns a
 * Single whose subscription runs SyncIABPayments. That reads two preference keys and builds one
 * PUT request for each non-empty value. Each response passes through IABPaymentResponseHandler,
 * which clears the stored data on success. The requests are then combined with
 * RxJavaExtensionsUtils.combineSingles and the result is handed to the success and error
 * callbacks.
 */
package velrato.android.common.domain.sync.task.payment

import androidx.compose.runtime.internal.StabilityInferred
import com.google.android.gms.internal.mlkit_vision_common.a_2
import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.api.iabpayment.request.IABPaymentApiRequestPut
import velrato.android.common.domain.api.iabpayment.requestbody.IABPaymentJsonRequestBody
import velrato.android.common.domain.api.iabpayment.requester.IABPaymentRequester
import velrato.android.common.domain.db.payment.iab.IABPaymentDataMapper
import velrato.android.common.domain.db.payment.iab.IABPaymentRepository
import velrato.android.common.domain.model.payment.IABPayment
import velrato.android.common.domain.sync.OnSuccessLogTime
import velrato.android.common.domain.sync.OnSyncError
import velrato.android.common.domain.sync.task.SyncTask
import velrato.android.common.extensions.RxJavaExtensionsUtils
import velrato.android.logging.Logger
import javax.inject.Inject
import rx.Single
import rx.SingleSubscriber

@StabilityInferred(parameters = 0)
class IABPaymentSyncTask @Inject constructor() : SyncTask() {

    @Inject
    lateinit var iabPaymentRepository: IABPaymentRepository
    @Inject
    lateinit var iabPaymentRequester: IABPaymentRequester
    @Inject
    lateinit var iabPaymentDataMapper: IABPaymentDataMapper

    /**
     * Nothing runs until the returned Single is subscribed, and each subscription repeats the
     * whole read and upload.
     */
    fun createSyncSingle(): Single<Number> {
        Logger.d("Run iab payment sync task")
        return Single.create(SyncIABPayments())
    }

    inner class SyncIABPayments internal constructor() : Single.OnSubscribe<Number> {

        override fun call(singleSubscriber: SingleSubscriber<in Number>) {
            // Both callbacks are built around singleSubscriber, and this method never calls
            // singleSubscriber directly, so the outer Single is settled only through the combined
            // chain subscribed below.
            val onFinished = OnSuccessLogTime(singleSubscriber, "iab payment sync task finished")
            val onError = OnSyncError(singleSubscriber)
            // Each key is also stored as the payment's key, so the response handler blanks exactly
            // the entry the payment was read from.
            val keys = listOf(
                "profile.prefs_profile_payment_data",
                "coach.coach_membership_payment_data"
            )
            val payments: MutableList<IABPayment> = mutableListOf()
            for (key in keys) {
                val data = VelratoAppBase.prefs.getString(key, "")
                // An empty value means the key has no pending payment and is skipped; if both keys
                // are empty, payments stays empty and no request is built.
                val nullableOfPayment = if (data.isNotEmpty()) IABPayment(key, data) else null
                nullableOfPayment?.let { payments.add(it) }
            }
            // The request body carries only payment.data, while the whole payment, key included,
            // goes to the handler that runs on the response.
            val observables = payments.map { payment ->
                iabPaymentRequester.executeApiRequest(IABPaymentApiRequestPut(IABPaymentJsonRequestBody(payment.data)))
                    .map(IABPaymentResponseHandler(this@IABPaymentSyncTask, payment))
            }
            val observableAllPaymentRequests = RxJavaExtensionsUtils.combineSingles(observables)
            val mappedObservableAllPaymentData = observableAllPaymentRequests.map(a_2.Z1)
            mappedObservableAllPaymentData.subscribe(onFinished, onError)
        }

    }
}
