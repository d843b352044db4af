/*
 * Groups empty or logging handlers for billing, device, player, map and task callbacks into one
 * class, so a single object can be passed wherever any of these listener types is expected. The
 * companion holds eight shared instances that differ only by kind. ProIabInteractor passes
 * CALLBACK_KIND_0 as its purchase-update listener, and this class ignores those updates.
 */
package velrato.android.common.presentation.screen.pro.pricing.model

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.brightcove.player.event.Event
import com.brightcove.player.event.EventListener
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.OnFailureListener
import com.qn.device.listener.QNResultCallback
import velrato.android.logging.Logger
import velrato.android.ui.activity.presentation.screen.training.summary.view.GpsPathMapView

class MultiCallbackListener(
    val kind: Int
) : PurchasesUpdatedListener,
    QNResultCallback,
    EventListener,
    GoogleMap.OnCameraIdleListener,
    GoogleMap.OnMapClickListener,
    OnFailureListener {

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
    }

    override fun a(s: String?) {
    }

    /**
     * Only logs the event type and properties; nothing else reacts to player events here.
     */
    override fun processEvent(event: Event) {
        Logger.d("EVENT - ${event.type} - properties: ${event.properties}")
    }

    override fun onMapClick(latLng: LatLng) {
        // Every instance forwards map clicks to the same shared handler in GpsPathMapView.
        GpsPathMapView.handleMapClick(latLng)
    }

    override fun onCameraIdle() {
        // nop
    }

    override fun onFailure(e: Exception) {
        // Only the message is logged, not the stack trace.
        Logger.d(e.message)
    }

    companion object {

        val CALLBACK_KIND_0 = MultiCallbackListener(0)
        val CALLBACK_KIND_1 = MultiCallbackListener(1)
        val CALLBACK_KIND_4 = MultiCallbackListener(4)
        val CALLBACK_KIND_5 = MultiCallbackListener(5)
        val CALLBACK_KIND_7 = MultiCallbackListener(7)
        val CALLBACK_KIND_8 = MultiCallbackListener(8)
        val CALLBACK_KIND_9 = MultiCallbackListener(9)
        val CALLBACK_KIND_10 = MultiCallbackListener(10)

    }
}
