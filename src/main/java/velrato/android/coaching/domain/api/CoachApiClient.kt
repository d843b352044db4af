/*
 * Gives the coaching API's Retrofit interfaces, all created from one Retrofit that the monolith
 * factory builds on first use. Each interface is created when its property is first read and is
 * reused afterwards. The factory must be injected before any property is read.
 */
package velrato.android.coaching.domain.api

import velrato.android.coaching.domain.api.client.api.CoachClientApi
import velrato.android.coaching.domain.api.clubmember.coaches.api.ClubMemberCoachesApi
import velrato.android.coaching.domain.api.coachprofile.api.CoachProfileApi
import velrato.android.coaching.domain.api.credit.api.ClubMemberCreditApi
import velrato.android.coaching.domain.api.clubmember.permission.api.MemberPermissionsApi
import velrato.android.coaching.domain.api.medicalinfo.api.MedicalInfoApi
import velrato.android.coaching.domain.api.note.api.MemberNoteApi
import velrato.android.coaching.domain.api.clubmemberdevice.api.ClubMemberDeviceApi
import velrato.android.common.data.api.MonolithRetrofitFactory
import javax.inject.Inject

/**
 * The Retrofit interfaces of the coaching API, built once from the monolith's Retrofit.
 */
class CoachApiClient @Inject constructor() {

    @Inject
    lateinit var monolithRetrofitFactory: MonolithRetrofitFactory

    /**
     * Kotlin's lazy is synchronized by default, so threads reading properties at the same time
     * still build only one Retrofit.
     */
    private val monolithRetrofit by lazy { monolithRetrofitFactory.buildRetrofit() }

    /**
     * Every property below follows this pattern: it is created once per CoachApiClient instance,
     * so a new instance builds its own Retrofit and interfaces.
     */
    val coachClientApi: CoachClientApi by lazy { monolithRetrofit.create(CoachClientApi::class.java) }

    val clubMemberDeviceApi: ClubMemberDeviceApi by lazy { monolithRetrofit.create(ClubMemberDeviceApi::class.java) }

    val clubMemberCoachesApi: ClubMemberCoachesApi by lazy { monolithRetrofit.create(ClubMemberCoachesApi::class.java) }

    val memberPermissionsApi: MemberPermissionsApi by lazy { monolithRetrofit.create(MemberPermissionsApi::class.java) }

    val medicalInfoApi: MedicalInfoApi by lazy { monolithRetrofit.create(MedicalInfoApi::class.java) }

    val memberNoteApi: MemberNoteApi by lazy { monolithRetrofit.create(MemberNoteApi::class.java) }

    val coachProfileApi: CoachProfileApi by lazy { monolithRetrofit.create(CoachProfileApi::class.java) }

    val clubMemberCreditApi: ClubMemberCreditApi by lazy { monolithRetrofit.create(ClubMemberCreditApi::class.java) }
}
