package velrato.android.features.devices.domain.model.onyx

import android.content.Context
import velrato.android.common.domain.UserDetails
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyxMeasurementBus
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyxSe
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
}
