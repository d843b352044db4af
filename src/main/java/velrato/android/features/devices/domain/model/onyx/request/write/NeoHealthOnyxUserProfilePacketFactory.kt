package velrato.android.features.devices.domain.model.onyx.request.write

import velrato.android.common.domain.unitsystem.WeightUnitSystem
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyx
import javax.inject.Inject

/**
 * Makes the NeoHealthOnyxUserProfilePacket of the signed-in user, in the user's weight unit.
 */
class NeoHealthOnyxUserProfilePacketFactory @Inject constructor() {

    @Inject lateinit var weightUnitSystem: WeightUnitSystem
    @Inject lateinit var neoHealthOnyx: NeoHealthOnyx
}
