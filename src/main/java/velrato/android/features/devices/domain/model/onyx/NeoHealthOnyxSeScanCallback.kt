/*
 * Passes an SDK result by the type given at construction: type 0 starts the controller's BLE
 * discovery only on "success" and ignores other strings, while any other type calls
 * onScaleApiResult.
 */
package velrato.android.features.devices.domain.model.onyx

import com.qn.device.listener.QNResultCallback

class NeoHealthOnyxSeScanCallback(private val controller: NeoHealthOnyxSeController, private val type: Int) :
    QNResultCallback {
    override fun a(s: String) {
        when (type) {
            // Starts scanning for scales once the SDK reports success
            0 -> if (s == "success") {
                controller.scaleApi.startBleDeviceDiscovery { }
            }
            else -> controller.onScaleApiResult()
        }
    }
}
