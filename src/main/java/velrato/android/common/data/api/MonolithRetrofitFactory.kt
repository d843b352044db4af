/*
 * Builds the Retrofit instance for the main platform API. It passes RetrofitFactory the base URL
 * with "/api/" appended, the injected credential, act-as, certificate-transparency and
 * app-information providers, and an OAuth access-token interceptor. Every injected field must be
 * populated before buildRetrofit is called.
 */
package velrato.android.common.data.api

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.url.PlatformUrl
import velrato.android.networking.factory.RetrofitFactory
import velrato.android.vg_oauth.domain.networking.VgOauthAccessTokenInterceptor
import javax.inject.Inject
import retrofit2.Retrofit

@StabilityInferred(parameters = 0)
class MonolithRetrofitFactory @Inject constructor() {

    @Inject lateinit var platformUrl: PlatformUrl
    @Inject lateinit var userCredentialsProvider: UserCredentialsProvider
    @Inject lateinit var actAsOtherAccountProvider: ActAsOtherAccountProvider
    @Inject lateinit var certificateTransparencyProvider: CertificateTransparencyProvider
    @Inject lateinit var appInformationProvider: AppInformationProvider
    @Inject lateinit var context: Context

    fun buildRetrofit(): Retrofit {
        // This is read on each build, so toggling the dev flag only affects Retrofit instances
        // built afterwards; an existing instance keeps the environment it was built with.
        val useDevEnvironment = VelratoAppBase.prefs.getBoolean("dev.usetest")
        // Retrofit requires a base URL ending in "/", which the "/api/" suffix provides.
        return RetrofitFactory.createRetrofit(
            "${platformUrl.getBaseUrl()}/api/",
            userCredentialsProvider,
            actAsOtherAccountProvider,
            certificateTransparencyProvider,
            appInformationProvider,
            VgOauthAccessTokenInterceptor.create(context, useDevEnvironment)
        )
    }
}
