package velrato.android.common.data.api

import velrato.android.common.domain.api.systemsettings.api.SystemSettingsApi
import javax.inject.Inject

/**
 * The Retrofit interfaces of the platform's API, built once from the monolith's Retrofit.
 */
class RetrofitApiClient @Inject constructor() {

    @Inject
    lateinit var monolithRetrofitFactory: MonolithRetrofitFactory

    @Inject
    lateinit var microservicesNetworkingFactory: MicroservicesNetworkingFactory

    private val monolithRetrofit by lazy { monolithRetrofitFactory.buildRetrofit() }

    val systemSettingsApi: SystemSettingsApi by lazy { monolithRetrofit.create(SystemSettingsApi::class.java) }
}
