/*
 * Switches the user's primary club. When the returned Single is subscribed, it clears the cached
 * prefs of the old club and all feature flags, stores the new club id and records the member as
 * the primary club membership. It then emits the same member. Nothing runs before subscription,
 * and the work runs on the subscribing thread. The pref keys are the ones ClubPrefsDataMapper
 * writes and VelratoPrefs reads.
 */
package velrato.android.common.domain.multiclub

import rx.Single
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.db.club.ClubRepository
import velrato.android.common.domain.db.clubfeatures.ClubFeatureRepository
import velrato.android.common.domain.db.clubmember.ClubMemberInteractor
import velrato.android.common.domain.db.clubmember.ClubMemberRepository
import velrato.android.common.domain.db.customhomescreensettings.CustomHomeScreenSettingsRepository
import velrato.android.common.domain.model.club.CoachMembership
import velrato.android.common.domain.model.club.member.ClubMember
import velrato.android.common.domain.prefs.IClubPrefsDataMapper
import javax.inject.Inject

/**
 * Makes another of the user's clubs the active (primary) one.
 */
class SwitchClub @Inject constructor() {

    @Inject
    lateinit var clubRepository: ClubRepository

    @Inject
    lateinit var clubFeatureRepository: ClubFeatureRepository

    @Inject
    lateinit var customHomeScreenSettingsRepository: CustomHomeScreenSettingsRepository

    @Inject
    lateinit var clubPrefsDataMapper: IClubPrefsDataMapper

    @Inject
    lateinit var clubMemberRepository: ClubMemberRepository

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    @Inject
    lateinit var clubMemberInteractor: ClubMemberInteractor

    @Inject
    lateinit var userDetails: UserDetails

    /**
     * The previous club's settings and features are dropped; [member]'s club becomes the primary
     * club and [member] the user's member record in it.
     */
    fun switchClub(member: ClubMember): Single<ClubMember> = Single.fromCallable {
        // Drops the old club's logo, language and home screen keys, so none of them shows for the
        // new club until they are written again.
        VelratoAppBase.prefs.removeAllWithPrefix("primary_club.")
        // Feature flags are cleared too; until new flags are stored, a read through
        // VelratoPrefs.getBoolean returns its default.
        VelratoAppBase.prefs.removeAllWithPrefix("feature.")
        // Read back by VelratoPrefs.getPrimaryClubId; any clubId above 0 makes hasPrimaryClub
        // true.
        VelratoAppBase.prefs.putLong("profile.primary_club", member.clubId)
        // CoachMembership takes the member id first, then the club id.
        clubMemberInteractor.setPrimaryClubMember(CoachMembership(member.memberId, member.clubId))
        member
    }
}
