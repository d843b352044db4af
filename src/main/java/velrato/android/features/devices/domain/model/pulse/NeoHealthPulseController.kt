package velrato.android.features.devices.domain.model.pulse

import javax.inject.Inject

/**
 * The controller of the Neo Health Pulse chest band; the band streams its heart rate over the
 * standard heart rate service, which OpenBluetoothHeartRateController reads.
 */
class NeoHealthPulseController @Inject constructor()
