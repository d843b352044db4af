/*
 * Declares the Retrofit login endpoint. It posts the username, password, client id and grant type
 * as form fields to the relative path token. The returned call's body is parsed into a
 * LoginResult.
 */
package velrato.android.features.devices.domain.api.heartrate.auth.client

import velrato.android.features.devices.domain.api.heartrate.auth.jsonmodel.LoginResult
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * ApiClient for logging in to the heartRate Api
 */
internal interface HeartRateAuthApiClient {

    /**
     * Resolved against the Retrofit instance's base URL; the caller passes the content-type header
     * value itself with each call.
     */
    @POST("token")
    @FormUrlEncoded
    fun login(@Field("username") username: String,
              @Field("password") password: String,
              @Field("client_id") client_id: String,
              @Field("grant_type") grant_type: String,
              @retrofit2.http.Header("content-type") contentType: String
    ): Call<LoginResult>
}
