package velrato.android.virtuagym.domain.model.fcm.deviceregistration

/**
 * The device's push token, with the id of the install it belongs to.
 */
class DeviceRegistration(val token: String, val deviceId: String)
