/*
 * Drives the device measurement screen. startMeasure checks the Bluetooth permission, starts a
 * measurement on each device whose technical name is set, and subscribes to the matching bus
 * stream. Events from either stream reach showMeasurement through MeasurementAction.
 * showMeasurement drops all subscriptions and replaces this screen with the result screen. view
 * must be assigned before startMeasure runs, because the branch without permission calls it.
 */
package velrato.android.virtuagym.presentation.screen.measurement.measure.presenter

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyx
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyxMeasurementBus
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyxSe
import velrato.android.features.devices.domain.model.onyx.response.NeoHealthOnyxMeasurement
import velrato.android.features.devices.domain.model.onyx.response.NeoHealthOnyxMeasurementResponseDecoder
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.measurement.measure.model.NeoHealthOnyxMeasureModel
import velrato.android.virtuagym.presentation.screen.measurement.measure.model.NeoHealthOnyxSeMeasureModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import rx.subscriptions.CompositeSubscription

class NeoHealthOnyxMeasurePresenter @Inject constructor() : ScreenPresenter() {

    interface View {
        fun showPermissionRationale()
    }

    @Inject
    lateinit var neoHealthOnyxMeasureModel: NeoHealthOnyxMeasureModel

    @Inject
    lateinit var neoHealthOnyxSeMeasureModel: NeoHealthOnyxSeMeasureModel

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var onyxMeasurementDecoder: NeoHealthOnyxMeasurementResponseDecoder

    @Inject
    lateinit var neoHealthOnyxMeasurementBus: NeoHealthOnyxMeasurementBus

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var neoHealthOnyxSe: NeoHealthOnyxSe

    @Inject
    lateinit var neoHealthOnyx: NeoHealthOnyx

    lateinit var view: View

    /**
     * Holds the bus subscriptions; clear unsubscribes them but leaves the container reusable for
     * later adds.
     */
    private val subscriptions = CompositeSubscription()

    fun showMeasurement(neoHealthOnyxMeasurement: NeoHealthOnyxMeasurement) {
        // Clearing first stops later bus events from triggering a second navigation.
        subscriptions.clear()
        navigator.finishWithoutAnimation()
        navigator.openOnyxMeasurement(neoHealthOnyxMeasurement)
    }

    fun startMeasure() {
        // Clearing up front keeps a repeated call from stacking duplicate bus subscriptions.
        subscriptions.clear()
        if (hasMeasurePermission()) {
            // The two device checks are independent, so both measurements can run, and whichever
            // result arrives first clears both subscriptions.
            if (neoHealthOnyx.hasTechnicalName()) {
                presenterScope.launch {
                    neoHealthOnyxMeasureModel.measure()
                }

                // Kind 0 pairs the raw newMeasurements stream with decoding in MeasurementAction.
                subscriptions.add(neoHealthOnyxMeasurementBus.subscribe(
                    NeoHealthOnyxMeasurementBus.newMeasurements,
                    MeasurementAction(this, 0)
                ))
            }
            if (neoHealthOnyxSe.hasTechnicalName()) {
                presenterScope.launch {
                    neoHealthOnyxSeMeasureModel.measure()
                }

                subscriptions.add(
                    neoHealthOnyxMeasurementBus.subscribe(
                        NeoHealthOnyxMeasurementBus.measurements,
                        MeasurementAction(this, 1)
                    )
                )
            }
        } else {
            // Without permission, nothing is started or subscribed, and the view is asked to
            // explain the need.
            view.showPermissionRationale()
        }

        // The screen is tracked on every call, whether or not permission was granted.
        analyticsInteractor.trackScreen(AnalyticsScreen.NEO_HEALTH_ONYX_MEASURE)
    }

    private fun hasMeasurePermission(): Boolean {
        // BLUETOOTH_CONNECT is a runtime permission only from API 31 (S); earlier versions count
        // as granted here.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.BLUETOOTH_CONNECT
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            true
        }
    }
}
