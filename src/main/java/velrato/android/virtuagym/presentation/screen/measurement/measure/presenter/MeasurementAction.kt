/*
 * Routes measurement bus events to the presenter. Each call casts the untyped event according to
 * kind, decodes raw bytes when needed, and hands the result to showMeasurement.
 */
package velrato.android.virtuagym.presentation.screen.measurement.measure.presenter

import velrato.android.features.devices.domain.model.onyx.NeoHealthOnyxNewMeasurement
import velrato.android.features.devices.domain.model.onyx.response.NeoHealthOnyxMeasurement
import velrato.android.libraries.bluetooth.model.Packet
import velrato.android.logging.Logger
import rx.functions.Action1

// kind 0 handles raw measurements that still need decoding, any other kind handles decoded ones
class MeasurementAction(val presenter: NeoHealthOnyxMeasurePresenter, val kind: Int) :
    Action1<Any> {
    override fun call(bytes: Any?) {
        when (kind) {
            0 -> {
                val rawBytes = bytes as NeoHealthOnyxNewMeasurement
                try {
                    presenter.showMeasurement(presenter.onyxMeasurementDecoder.decode(rawBytes.bytes))
                } catch (e: Exception) {
                    // A decode failure is only logged, so showMeasurement is not called and the
                    // subscriptions stay active, waiting for the next event.
                    Logger.d("INVALID MEASUREMENT : " + Packet(rawBytes.bytes))
                }
            }
            else -> presenter.showMeasurement(bytes as NeoHealthOnyxMeasurement)
        }
    }
}
