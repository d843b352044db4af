/*
 * Builds a new OkHttp client on each call. A first interceptor stamps the User-Agent on every
 * request and, when acting as another account, the acted-as user id. The caller's access-token
 * interceptor runs after it. Retrofit then sends through that client with a Moshi converter.
 */
package velrato.android.networking.factory

import okhttp3.Interceptor
import retrofit2.Retrofit
import velrato.android.common.data.api.AppInformationProvider
import velrato.android.common.data.api.CertificateTransparencyProvider
import velrato.android.common.data.api.UserCredentialsProvider
import velrato.android.networking.api.auth.IActAsOtherAccountProvider

/**
 * Builds the Retrofit of an API: JSON through Moshi, the app named in the User-Agent, the access
 * token through the given interceptor, and the acted-as user when acting as another account.
 */
object RetrofitFactory {

    @JvmStatic
    fun createRetrofit(
        baseUrl: String,
        userCredentialsProvider: UserCredentialsProvider,
        actAsOtherAccountProvider: IActAsOtherAccountProvider,
        certificateTransparencyProvider: CertificateTransparencyProvider,
        appInformationProvider: AppInformationProvider,
        accessTokenInterceptor: Interceptor
    ): Retrofit {
        // Interceptors run in the order they are added, so the token interceptor sees a request
        // that already carries these headers.
        val client = OkHttpClientFactory.createOkHttpClientBuilder()
            .addInterceptor { chain ->
                val request = chain.request().newBuilder().header("User-Agent", appInformationProvider.getUserAgent())
                // Both conditions are read on every request, so switching takes effect without a
                // rebuild; an id of 0 or below sends no header.
                if (actAsOtherAccountProvider.isActAsOtherAccountEnabled && actAsOtherAccountProvider.actAsUserId > 0) {
                    request.header("X-Act-As-User", actAsOtherAccountProvider.actAsUserId.toString())
                }
                chain.proceed(request.build())
            }
            .addInterceptor(accessTokenInterceptor)
            .build()
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(OkHttpClientFactory.createMoshiConverterFactory())
            .build()
    }
}
