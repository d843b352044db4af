/*
 * Sends a DeviceRegistration to the server. deviceRegistrationMapper builds the JSON body, which
 * is serialized and PUT through DeviceRegistrationApi. Nothing is returned, so success means only
 * that no exception was thrown.
 */
package velrato.android.virtuagym.domain.api.fcm.deviceregistration.requester

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import velrato.android.virtuagym.domain.api.FitnessApiClient
import velrato.android.virtuagym.domain.api.fcm.deviceregistration.DeviceRegistrationApi
import velrato.android.virtuagym.domain.model.fcm.deviceregistration.DeviceRegistration
import velrato.android.virtuagym.domain.model.fcm.deviceregistration.DeviceRegistrationMapper
import java.io.IOException
import javax.inject.Inject

/**
 * Registers the device's push token for the signed-in user. A failed request throws IOException.
 */
class DeviceRegistrationRequester @Inject constructor() {

    @Inject
    lateinit var deviceRegistrationMapper: DeviceRegistrationMapper

    @Inject
    lateinit var fitnessApiClient: FitnessApiClient

    suspend fun register(registration: DeviceRegistration) {
        // The JSON object's toString becomes the request text, sent with the application/json
        // media type.
        val body = deviceRegistrationMapper.toJsonRequestBody(registration).toString().toRequestBody("application/json".toMediaType())
        val response = fitnessApiClient.create(DeviceRegistrationApi::class.java).register(body)
        // Any 2xx status counts as success, and the answer's body is never read. For example, a
        // 401 throws "Device registration failed: 401".
        if (!response.isSuccessful) {
            throw IOException("Device registration failed: ${response.code()}")
        }
    }
}
