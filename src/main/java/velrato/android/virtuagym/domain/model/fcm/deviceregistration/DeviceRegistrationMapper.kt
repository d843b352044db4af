/*
 * Builds the JSON request body for registering a device's push token. It pairs the
 * DeviceRegistration's token and device id with a fixed "android" platform string and the running
 * app's package name from Virtuagym.instance.
 */
package velrato.android.virtuagym.domain.model.fcm.deviceregistration

import velrato.android.common.data.Mapper
import velrato.android.virtuagym.Virtuagym
import velrato.android.virtuagym.domain.api.fcm.deviceregistration.requestbody.DeviceRegistrationJsonRequestBody

import javax.inject.Inject

class DeviceRegistrationMapper @Inject constructor() : Mapper(),
    Mapper.JsonRequestBodyMapper<DeviceRegistrationJsonRequestBody, DeviceRegistration> {

    override fun toJsonRequestBody(deviceRegistrationToken: DeviceRegistration): DeviceRegistrationJsonRequestBody {
        return DeviceRegistrationJsonRequestBody(
            "android",
            Virtuagym.instance.packageName,
            deviceRegistrationToken.token,
            deviceRegistrationToken.deviceId,
        )
    }
}
