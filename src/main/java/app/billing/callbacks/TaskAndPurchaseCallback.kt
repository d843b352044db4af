/*
 * Gathers four unrelated callbacks in one class. Each one casts the same three constructor values
 * to its own types on entry, so an instance works only through the interface that matches the
 * values it was built with. The billing acknowledgement does most of the work: it sorts the
 * response code and, on success, stores the payment, writes the coach membership to preferences
 * and notifies the optional listener.
 */
package app.billing.callbacks

import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.a_2
import com.google.firebase.remoteconfig.internal.ConfigContainer
import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.model.club.CoachMembership
import velrato.android.common.domain.model.payment.IABPayment
import velrato.android.common.domain.model.payment.IABSubscription
import velrato.android.logging.Logger
import velrato.android.virtuagym.presentation.screen.coach.membership.model.CoachIabInteractor
import org.json.JSONObject

class TaskAndPurchaseCallback(private val target: Any?, private val input: Any?, private val extra: Any?) :
    SynchronizationGuard.CriticalSection<Any?>,
    ListenerSet.Event<Any?>,
    Continuation<Any?, Task<*>>,
    AcknowledgePurchaseResponseListener {

    /**
     * Returns Tasks.f(false) unless input's p() is true, its l() is non-null and the fetched
     * container differs from the activated one; the parameter t is not read.
     */
    override fun then(t: Task<Any?>): Task<*> {
        target as FirebaseRemoteConfig
        input as Task<ConfigContainer>
        extra as Task<ConfigContainer?>

        return if (input.p() && input.l() != null) {
            val fetchedContainer = input.l()
            // If extra's p() is false or its l() is null, no comparison is made and the fetched
            // container is passed on.
            if (extra.p()) {
                val activatedContainer = extra.l()
                if (activatedContainer != null &&
                    fetchedContainer.c.equals(activatedContainer.c)
                ) {
                    // The fetched config matches the activated one, so there is nothing to activate.
                    return Tasks.f(false)
                }
            }
            // The fetched container goes to target.d's c(), chained with i() on target.b and an
            // a_2 built from target, and that task is the result.
            target.d
                .c(fetchedContainer)
                .i(target.b, a_2(target))
        } else Tasks.f(false)
    }

    /**
     * Calls target.d's Q1 and then target.a's a with the context and 1, both inside the guard's
     * critical section, and returns nothing.
     */
    override fun execute(): Any? {
        target as DefaultScheduler
        input as TransportContext
        extra as EventInternal

        target.d.Q1(input, extra)
        target.a.a(input, 1)
        return null
    }

    override fun onAcknowledgePurchaseResponse(responseCode: BillingResult) {
        target as CoachIabInteractor

        input as Purchase

        @Suppress("UNCHECKED_CAST")
        extra as CoachIabInteractor.PurchaseSuccessListener?

        val response = responseCode.a
        when {
            // This check runs first, so these codes skip both the error logging and the listener.
            response == BillingResponseCode.USER_CANCELED || response == BillingResponseCode.SERVICE_UNAVAILABLE || response == BillingResponseCode.ITEM_ALREADY_OWNED -> {
                // These response codes are ignored.
            }
            // Every code not excluded here or above, OK included, takes the success path.
            response != BillingResponseCode.ERROR && response != BillingResponseCode.BILLING_UNAVAILABLE && response != BillingResponseCode.ITEM_UNAVAILABLE && response != BillingResponseCode.DEVELOPER_ERROR -> {
                // Throws JSONException if input.a is not valid JSON; put replaces any
                // developerPayload already present with the membership prefix plus the user id.
                val jsonObject = JSONObject(input.a).apply {
                    put("developerPayload", IABSubscription.SIGNATURE_PREFIX_COACHING_MEMBERSHIP_SUBSCRIPTION + target.userDetails.getUserId())
                }

                val payment = IABPayment("coach.coach_membership_payment_data", jsonObject.toString())
                Logger.d("Purchase successful : $payment")
                target.iabPaymentDataMapper.insert(payment)
                Logger.d("Purchase successful : $input")

                // Fails when the membership interactor has not been initialized.
                target.coachMembershipInteractor

                // The first SKU is matched against the membership type's Android technical name.
                val skuName = input.b().first()
                // first() throws if input.b() has no elements; find returns the first type whose
                // Android technical name matches that SKU.
                val foundType = CoachMembership.Type.values().find { type -> type.getAndroidTechnicalName() == skuName }

                // Unknown SKUs fall back to the free membership.
                val newType = foundType ?: CoachMembership.Type.FREE
                // All three values come from the same resolved type and are written before the
                // listener is told of success.
                VelratoAppBase.prefs.putString("primary_club.coach_app_membership_type", newType.getAndroidTechnicalName())
                VelratoAppBase.prefs.putString("primary_club.coach_app_membership_tier", newType.getSimpleName())
                VelratoAppBase.prefs.putInt("primary_club.coach_app_membership_max_clients", newType.getMaxClients())
                extra?.onPurchaseSucceeded(input)
            }
            else -> {
                // Logs the code, original JSON and SKUs, then a generic exception, before
                // reporting failure to the listener if one was given.
                Logger.logValue(response.toString(), "Response Code")
                Logger.logValue(input.a, "OriginalJson")
                Logger.logValue(input.b().toString(), "Skus")
                Logger.logException(Throwable("Billing Error!"))

                extra?.onPurchaseFailed(input)
            }
        }
    }

    /**
     * Forwards a track change to the AnalyticsListener passed as t, using the stored event time,
     * track groups and selections.
     */
    override fun invoke(t: Any?) {
        target as AnalyticsListener.EventTime
        input as TrackGroupArray
        extra as TrackSelectionArray
        (t as AnalyticsListener).onTracksChanged(target, input, extra)
    }
}
