/*
 * runSync stores the subscriber on the controller, then starts the platform's settings check for a
 * high-accuracy location request against the injected activity. The completion goes to a
 * MultiplexedCallback holding the controller, so the subscriber is reachable through it when the
 * check ends. activity must be injected before runSync, or the lateinit access throws.
 */
package velrato.android.virtuagym.data.location

import android.app.Activity
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.tasks.OnCompleteListener
import rx.SingleSubscriber
import rx.subscriptions.CompositeSubscription
import velrato.android.ui.activity.presentation.screen.workout.detail.model.MultiplexedCallback
import javax.inject.Inject

/**
 * Checks that the device's location settings let the app track a location (case 11 of
 * SyncTaskSubscriber); case 0 of MultiplexedCallback tells the subscriber whether they do, and asks
 * the user to change them (the answer comes through the location settings bus).
 */
class LocationSettingsController @Inject constructor() {

    @Inject
    lateinit var activity: Activity

    @Inject
    lateinit var locationSettingsBus: LocationSettingsBus

    val subscriptions = CompositeSubscription()

    var singleSubscriber: SingleSubscriber<in Any?>? = null

    companion object {
        @JvmStatic
        fun runSync(controller: LocationSettingsController, subscriber: SingleSubscriber<in Any?>) {
            // Set before the check starts, because the completion can arrive at any time after the
            // request.
            controller.singleSubscriber = subscriber
            val request = LocationSettingsRequest.Builder()
                .addLocationRequest(LocationRequest.create().apply { setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY) })
                .build()
            // The callback is cast to the listener type the task expects; the generic part of the
            // cast is not checked at run time.
            @Suppress("UNCHECKED_CAST")
            LocationServices.getSettingsClient(controller.activity).checkLocationSettings(request)
                .addOnCompleteListener(MultiplexedCallback(controller, 0) as OnCompleteListener<LocationSettingsResponse>)
        }
    }
}
