/*
 * Maps an ExternalOrigin to the drawable and string resource ids that make up an imported
 * activity's badge; callers pass the same origin to both methods to get a matching icon and name.
 * The two maps differ in coverage: only some origins have their own icon and the rest share one
 * generic image, while every origin has its own name.
 */
package velrato.android.ui.activity.domain.model.activity

import velrato.android.activity_core.domain.model.activity.ExternalOrigin
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/** The badge (icon and name) of the app or device an activity was imported from. */
object ExternalOriginResources {

    @JvmStatic
    fun getIconResource(origin: ExternalOrigin): Int = when (origin) {
        // Origins not listed here, such as NEO_HEALTH_ONE, the ONYX constants or OTHER, fall back
        // to the generic devices image.
        ExternalOrigin.GARMIN -> R.drawable.img_garmin
        ExternalOrigin.POLAR -> R.drawable.img_polar
        ExternalOrigin.MYZONE -> R.drawable.img_myzone
        ExternalOrigin.NEO_HEALTH_GO -> R.drawable.img_neo_health_go_thumb
        ExternalOrigin.NEO_HEALTH_PULSE -> R.drawable.img_neo_health_pulse_thumb
        ExternalOrigin.NEO_HEALTH_BEAT -> R.drawable.img_neo_health_beat_thumb
        else -> R.drawable.img_other_devices
    }

    @JvmStatic
    fun getNameResource(origin: ExternalOrigin): Int = when (origin) {
        // There is no else branch, so the when must cover every constant; a constant added to
        // ExternalOrigin will not compile until it gets a name here.
        ExternalOrigin.GOOGLE_FIT -> R.string.external_origin_google_fit
        ExternalOrigin.APPLE_HEALTH_KIT -> R.string.external_origin_apple_health
        ExternalOrigin.GARMIN -> R.string.bluetooth_device_garmin_name
        ExternalOrigin.POLAR -> R.string.bluetooth_device_polar_name
        ExternalOrigin.MYZONE -> R.string.bluetooth_device_myzone_name
        ExternalOrigin.NEO_HEALTH_GO -> R.string.neo_health_go_name
        ExternalOrigin.NEO_HEALTH_PULSE -> R.string.neo_health_pulse_name
        ExternalOrigin.NEO_HEALTH_BEAT -> R.string.neo_health_beat_name
        ExternalOrigin.NEO_HEALTH_ONE -> R.string.external_origin_neo_health_one
        ExternalOrigin.NEO_HEALTH_ONYX, ExternalOrigin.NEO_HEALTH_ONYX_SE -> R.string.external_origin_neo_health_onyx
        ExternalOrigin.OTHER -> R.string.external_origin_other
    }
}
