/*
 * A JSON object filled once, in init, with the four registration fields under the API's snake_case
 * keys, so packageName goes under "package_name".
 */
package velrato.android.virtuagym.domain.api.fcm.deviceregistration.requestbody

import velrato.android.common.domain.api.JsonObject

/**
 * A device's push registration as the API takes it.
 */
class DeviceRegistrationJsonRequestBody(platform: String, packageName: String, token: String, deviceId: String) : JsonObject() {

    init {
        put("platform", platform)
        put("package_name", packageName)
        put("token", token)
        put("device_id", deviceId)
    }
}
