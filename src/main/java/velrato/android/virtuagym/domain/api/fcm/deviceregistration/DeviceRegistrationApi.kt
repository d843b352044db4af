/*
 * Retrofit declaration of the PUT that sends a device's push registration. The caller gets the raw
 * response and checks its status.
 */
package velrato.android.virtuagym.domain.api.fcm.deviceregistration

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.PUT

/**
 * The push registrations of the user's devices on the monolith API.
 */
interface DeviceRegistrationApi {

    @PUT("user/current/device")
    suspend fun register(@Body body: RequestBody): Response<ResponseBody>
}
