/*
 * The controller holds the injected context, scale, bus and user details, plus one ScaleApi
 * created together with the controller. onScaleApiResult logs only that an SDK call finished;
 * nothing is passed in.
 */
package velrato.android.features.devices.domain.model.onyx

import android.content.Context
import com.qn.device.ScaleApi
import velrato.android.common.domain.UserDetails
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyxMeasurementBus
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyxSe
import velrato.android.logging.Logger
import javax.inject.Inject

/**
 * Talks to the bonded Onyx SE scale through the scale maker's SDK; its readings come in on the
 * measurement bus.
 */
class NeoHealthOnyxSeController @Inject constructor() {

    @Inject lateinit var context: Context
    @Inject lateinit var onyxSe: NeoHealthOnyxSe
    @Inject lateinit var measurementBus: NeoHealthOnyxMeasurementBus
    @Inject lateinit var userDetails: UserDetails

    /** The scale SDK's entry point (a stand-in in stubs/: no scale radio on this host). */
    val scaleApi = ScaleApi()

    /** An SDK call other than the init finished (NeoHealthOnyxSeScanCallback of any type but 0). */
    fun onScaleApiResult() {
        // Only the fact of completion is logged; no reading or status reaches the bus from here.
        Logger.d("Onyx SE scale SDK call finished")
    }
}
