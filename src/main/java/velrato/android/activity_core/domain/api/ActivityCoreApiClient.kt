package velrato.android.activity_core.domain.api

import velrato.android.common.data.api.MonolithRetrofitFactory
import javax.inject.Inject

/**
 * The Retrofit interfaces of the activity API, built from the monolith's Retrofit. No interface
 * of it is called yet: the sync tasks that use them are not in the build.
 */
class ActivityCoreApiClient @Inject constructor() {

    @Inject
    lateinit var monolithRetrofitFactory: MonolithRetrofitFactory
}
