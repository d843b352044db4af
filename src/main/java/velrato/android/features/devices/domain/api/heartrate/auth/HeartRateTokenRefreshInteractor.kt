/*
 * Bundles the stored user credentials, a Retrofit instance and a client id, which the access token
 * interceptor reads to log in.
 */
package velrato.android.features.devices.domain.api.heartrate.auth

import velrato.android.networking.api.auth.UserCredentials
import retrofit2.Retrofit

internal class HeartRateTokenRefreshInteractor(val userCredentials: UserCredentials, val retrofit: Retrofit, val clientId: String)
