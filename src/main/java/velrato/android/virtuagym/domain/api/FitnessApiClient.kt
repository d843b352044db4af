/*
 * The Retrofit instance is built once, on the first create call, and is shared by every API
 * interface after that.
 */
package velrato.android.virtuagym.domain.api

import velrato.android.common.data.api.MonolithRetrofitFactory
import javax.inject.Inject

/**
 * The app's client of the monolith API: each requester creates its Retrofit interface from the
 * one Retrofit that the factory builds.
 */
class FitnessApiClient @Inject constructor() {

    @Inject
    lateinit var monolithRetrofitFactory: MonolithRetrofitFactory

    /**
     * monolithRetrofitFactory must be injected before the first create, or this throws.
     */
    private val retrofit by lazy { monolithRetrofitFactory.buildRetrofit() }

    fun <T> create(api: Class<T>): T = retrofit.create(api)
}
