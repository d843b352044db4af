package velrato.android.features.devices.domain.model.onyx

import android.content.Context
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyx
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyxMeasurementBus
import velrato.android.features.devices.domain.model.onyx.request.write.NeoHealthOnyxUserProfilePacketFactory
import javax.inject.Inject

/**
 * Talks to the bonded Onyx scale: the user's profile goes out, its readings come in on the
 * measurement bus.
 */
class NeoHealthOnyxController @Inject constructor() {

    @Inject lateinit var context: Context
    @Inject lateinit var neoHealthOnyx: NeoHealthOnyx
    @Inject lateinit var userProfilePacketFactory: NeoHealthOnyxUserProfilePacketFactory
    @Inject lateinit var measurementBus: NeoHealthOnyxMeasurementBus
}
