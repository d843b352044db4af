package velrato.android.coaching.domain.api

import velrato.android.coaching.domain.api.client.api.CoachClientApi
import velrato.android.coaching.domain.api.clubmemberdevice.api.ClubMemberDeviceApi
import velrato.android.common.data.api.MonolithRetrofitFactory
import javax.inject.Inject

/**
 * The Retrofit interfaces of the coaching API, built once from the monolith's Retrofit.
 */
class CoachApiClient @Inject constructor() {

    @Inject
    lateinit var monolithRetrofitFactory: MonolithRetrofitFactory

    private val monolithRetrofit by lazy { monolithRetrofitFactory.buildRetrofit() }

    val coachClientApi: CoachClientApi by lazy { monolithRetrofit.create(CoachClientApi::class.java) }

    val clubMemberDeviceApi: ClubMemberDeviceApi by lazy { monolithRetrofit.create(ClubMemberDeviceApi::class.java) }
}
