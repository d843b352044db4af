/*
 * Copies a User received as input into the app preferences inside an AsyncDatabaseTransaction, and
 * hands its club memberships to ClubMemberInteractor. The init block injects userDetails and
 * clubMemberInteractor, and executeTransaction relies on both. executeTransaction writes scalar
 * profile values first, then the password under a condition, then text fields and merged friend
 * bookmarks. It then derives the member, admin, coach and employee club lists and updates the
 * primary club. It finishes with avatar, cover image, a last-update timestamp and the club member
 * records.
 */
package velrato.android.common.domain.db.user.operation

import android.text.TextUtils
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.db.operation.AsyncDatabaseTransaction
import velrato.android.common.data.unit.HeightUnit
import velrato.android.common.data.unit.WeightUnit
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.db.clubmember.ClubMemberInteractor
import velrato.android.common.domain.model.user.User
import velrato.android.common.extensions.RxJavaExtensionsUtils
import velrato.android.common.injection.CommonInjector
import velrato.android.common.injection.component.DaggerDatabaseComponent
import java.util.Locale
import javax.inject.Inject

class InsertUser(
    private val user: User
) : AsyncDatabaseTransaction() {

    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var clubMemberInteractor: ClubMemberInteractor

    init {
        // Injection runs in the constructor, so the lateinit fields are set before
        // executeTransaction can read them.
        DaggerDatabaseComponent.builder().applicationComponent(CommonInjector.getApplicationComponent()).build().injectUser(this)
    }

    override fun executeTransaction(): Int {

        // long -> int, clamped to the int range.

        val userId = Math.max(Math.min(java.lang.Integer.MAX_VALUE.toLong(), user.getUserId()), java.lang.Integer.MIN_VALUE.toLong()).toInt()
        // A flag is true only for CM or KG, and any other unit stores false.
        val usesMetric = user.getLength().unit == HeightUnit.CM
        val weightUsesMetric = user.getWeightUnit() == WeightUnit.KG

        val actAsUser = VelratoAppBase.prefs.getBoolean("dev.act_as_user", false)

        // A null or empty language falls back to "en", while the content language at 107 falls
        // back to the device locale instead.
        val language = if (user.getLanguage().isNullOrEmpty()) "en" else user.getLanguage()

        VelratoAppBase.prefs.putBoolean("profile.prouser", user.isPremiumUser)
        // userId is the clamped value, so an id of 3000000000 is stored as 2147483647.
        VelratoAppBase.prefs.putInt("profile.userid", userId)
        VelratoAppBase.prefs.putLong("profile.lastmodified", user.getLastModified().getMillis())
        VelratoAppBase.prefs.putBoolean("profile.length_uses_metric", usesMetric)
        VelratoAppBase.prefs.putBoolean("profile.weight_uses_metric", weightUsesMetric)
        VelratoAppBase.prefs.putBoolean("profile.activated", user.isActivated)
        VelratoAppBase.prefs.putString("profile.language", language)
        VelratoAppBase.prefs.putString("profile.gender", user.getGender().initial)
        VelratoAppBase.prefs.putFloat("profile.length", user.getLength().value)
        VelratoAppBase.prefs.putFloat("profile.weight", user.getWeight().value)
        VelratoAppBase.prefs.putLong("profile.total_min", user.totalMin)
        VelratoAppBase.prefs.putLong("profile.total_km", user.totalKm)
        VelratoAppBase.prefs.putLong("profile.total_kcal", user.totalKcal)
        VelratoAppBase.prefs.putLong("profile.fitnesspoints", user.fitnessPoints)
        // The three counters are widened to Long only so they can go through putLong.
        VelratoAppBase.prefs.putLong("profile.nr_likes", user.nrLikes.toLong())
        VelratoAppBase.prefs.putLong("profile.nr_followers", user.nrFollowers.toLong())
        VelratoAppBase.prefs.putLong("profile.nr_following", user.nrFollowing.toLong())
        VelratoAppBase.prefs.putBoolean("profile.has_coach", user.hasCoach())

        // Don't override the stored password when acting as another user.
        if (!actAsUser && !VelratoAppBase.prefs.usesAccessToken()) {
            // Runs only when the dev.act_as_user flag is off and prefs report no access token, and
            // otherwise the stored password is kept.
            VelratoAppBase.prefs.setPassword(user.getPassword())
        }

        // These keys always get a value, with "-" standing in for null or empty, whereas
        // putIfNotEmpty below leaves the previous value in place.
        putStringOrDash("profile.fullname", user.getFullName())
        putStringOrDash("profile.firstname", user.firstName)
        putStringOrDash("profile.lastname", user.sortableLastName)
        putStringOrDash("profile.username", user.username)
        putStringOrDash("profile.username_url", user.usernameUrl)
        putStringOrDash("profile.birthdate", user.birthdate)
        putIfNotEmpty("profile.city", user.city)
        putIfNotEmpty("profile.country", user.countryCode)
        putIfNotEmpty("profile.timezone", user.timeZone)

        val contentLang = if (user.contentLanguage.isNullOrEmpty()) Locale.getDefault().language else user.contentLanguage
        VelratoAppBase.prefs.putString("profile.content_lang", contentLang)

        // Update Friend Bookmarks.

        val updatedFriendBookmarks = user.friendBookmarksArray
        // A null list leaves the stored bookmarks unchanged, and an empty list clears them all.
        // Example: stored {a, b, c} and server [c, d, a] keep a and c in stored order, add d, and
        // save a, c, d.
        updatedFriendBookmarks?.let {

            var newBookmarks = mutableSetOf<String>()
            var newFriends = mutableSetOf<String>()

            val existingBookmarks = VelratoAppBase.prefs.getFriendBookmarks()

            // Add IDs of bookmarks which are both in the app and the updated list

            for (friendId in existingBookmarks) {
                // it is the server list, and a stored id survives only if the server still has it.
                if (it.contains(friendId)) {
                    newBookmarks.add(friendId)
                }
            }

            // Add newly added bookmarks (which are in the updated list but not in the app yet)
            for (friendId in updatedFriendBookmarks) {
                if (!existingBookmarks.contains(friendId)) {
                    newFriends.add(friendId)
                }
            }

            // Push the unique ids to a linked hash set to keep their order.

            val updatedFriendBookmarks = mutableSetOf<String>()

            // mutableSetOf returns a LinkedHashSet, so kept bookmarks come first and new ones
            // follow in server order.
            updatedFriendBookmarks.addAll(newBookmarks)
            updatedFriendBookmarks.addAll(newFriends)

            // Save the bookmarks in the app again

            VelratoAppBase.prefs.setFriendBookmarks(updatedFriendBookmarks)
        }

        // The label lets the coach branch leave the whole club section through return@clubsBlock
        // when clubMemberships is null. That skips every club preference while the rest of
        // executeTransaction still runs.
        run clubsBlock@{
            // Determine which clubs the user is a member of. If the user is a coach, use the "clubMemberships"
            // field.

            val clubs: List<Int> = if (userDetails.isCoach()) {
                val clubMemberships = user.clubMemberships
                // Coaches take clubs from memberships with a non-zero memberId, and toInt keeps
                // only the low 32 bits of each clubId.
                clubMemberships?.filter {
                    it.memberId != 0L // only take club memberships into account that have a member id
                }?.map {
                    it.clubId.toInt()
                } ?: return@clubsBlock
            } else {
                user.clubs
            }

            // A non-coach gets the primary club from the full list, while a coach gets it from the
            // coach clubs at 205.
            if (clubs.isNotEmpty()) {
                if (!userDetails.isCoach()) {
                    savePrimaryClub(clubs)
                }
                // Stored pipe-delimited, so [12, 7] is saved as "|12|7|".
                VelratoAppBase.prefs.putString("profile.clubs", joinClubIds(clubs))
            } else {
                // User doesn't have any clubs. Clear the stored ones.
                VelratoAppBase.prefs.remove("profile.primary_club")
                // With no clubs, every club-derived key is removed, including the primary_club.,
                // feature. and member. prefix groups.
                VelratoAppBase.prefs.remove("profile.clubs")
                VelratoAppBase.prefs.removeAllWithPrefix("primary_club.")
                VelratoAppBase.prefs.removeAllWithPrefix("feature.")
                VelratoAppBase.prefs.removeAllWithPrefix("member.")
            }


            // Removing first and writing only a non-empty intersection keeps a stale admin list
            // from surviving.
            VelratoAppBase.prefs.remove("profile.admin_clubs")

            // Keep only those clubs as admin clubs where the user is member of, too.

            val adminClubs = ArrayList(user.adminClubs)

            // Intersect `adminClubs` and `clubs` and keep all elements that belong to both:

            val filteredAdminClubs = adminClubs.filterTo(ArrayList()) {
                // Example: admin clubs [3, 9] and clubs [9, 4] give [9].
                clubs.contains(it)
            }

            if (!filteredAdminClubs.isEmpty()) {
                VelratoAppBase.prefs.putString("profile.admin_clubs", joinClubIds(filteredAdminClubs))
            }

            // Do the same for coach clubs.
            VelratoAppBase.prefs.remove("profile.coach_clubs")
            val coachClubs = ArrayList(user.coachClubs)
            val filteredCoachClubs = coachClubs.filterTo(ArrayList()) {
                clubs.contains(it)
            }

            if (!filteredCoachClubs.isEmpty()) {

                // The user is a coach in at least one club; update the primary club setting.

                if (userDetails.isCoach()) {
                    // filteredCoachClubs is non-empty here, which savePrimaryClub's clubIds[0]
                    // requires.
                    savePrimaryClub(filteredCoachClubs)
                }
                VelratoAppBase.prefs.putString("profile.coach_clubs", joinClubIds(filteredCoachClubs))
            }

            VelratoAppBase.prefs.remove("profile.employee_clubs")
            val employeeClubs = ArrayList(user.employeeClubs)
            val filteredEmployeeClubs = employeeClubs.filterTo(ArrayList()) {
                clubs.contains(it)
            }
            // Employee clubs follow the same remove-then-intersect pattern but never touch the
            // primary club.
            if (!filteredEmployeeClubs.isEmpty()) {
                VelratoAppBase.prefs.putString("profile.employee_clubs", joinClubIds(filteredEmployeeClubs))
            }
        }

        // The key is cleared, then rewritten only when the avatar has a non-whitespace character,
        // so "   " leaves it absent.
        VelratoAppBase.prefs.remove("profile.avatar")
        val userAvatar = user.avatar
        if (!userAvatar.isNullOrEmpty() && TextUtils.getTrimmedLength(userAvatar) > 0) {
            VelratoAppBase.prefs.putString("profile.avatar", userAvatar)
        }

        VelratoAppBase.prefs.remove("profile.coverimg")
        val coverimg = user.coverimg
        if (!coverimg.isNullOrEmpty() && TextUtils.getTrimmedLength(coverimg) > 0) {
            VelratoAppBase.prefs.putString("profile.coverimg", coverimg)
        }

        // Stamped after all profile fields are written.
        VelratoAppBase.prefs.putLong("profile.lastupdate", System.currentTimeMillis())

        // If the user has club memberships, replace the stored club memberships of this user with them.

        if (user.clubMemberships != null) {
            // Skipped when clubMemberships is null, which is the same case where the coach branch
            // returned early.
            RxJavaExtensionsUtils.subscribeAndIgnore(
                clubMemberInteractor.replaceClubMembers(user)
            )

            // This reads the primary club after savePrimaryClub may have changed it. The first
            // matching membership, or null when none matches, is passed on.
            val submemberships = user.clubMemberships.filter {
                it.clubId == VelratoAppBase.prefs.getPrimaryClubId()
            }.getOrNull(0)

            clubMemberInteractor.setPrimaryClubMember(submemberships)
        }

        // Always returns 1 whatever was written.
        return 1
    }

    /**
     * Joins the club ids into a string that starts, ends and is separated by |.
     */
    private fun joinClubIds(clubIds: List<Int>): String {
        // Every id ends up wrapped in pipes, so an id can be matched as |7| without hitting 17 or
        // 71. An empty list yields "|".
        val clubIdString = StringBuilder()
        clubIdString.append('|')
        for (clubId in clubIds) {
            clubIdString.append(clubId)
            clubIdString.append('|')
        }
        return clubIdString.toString()
    }

    /**
     * Null and "" both become "-".
     */
    private fun putStringOrDash(key: String, value: String?) {
        if (value.isNullOrEmpty()) {
            VelratoAppBase.prefs.putString(key, "-")
        } else {
            VelratoAppBase.prefs.putString(key, value)
        }
    }

    /**
     * Null or empty writes nothing, so any earlier value remains.
     */
    private fun putIfNotEmpty(key: String, value: String?) {
        if (!value.isNullOrEmpty()) {
            VelratoAppBase.prefs.putString(key, value)
        }
    }

    private fun savePrimaryClub(clubIds: List<Int>) {
        // Save club ID of first club in array.

        val sessionClub = VelratoAppBase.prefs.getPrimaryClubId()
        // The stored Long primary club id is narrowed to Int before the lookup.
        val currentClubInList = clubIds.contains(sessionClub.toInt())

        // This is relatively convoluted. We want to change the primary club if the current pref isn't set, or if
        // the previous primary club is no longer in this list
        if (!VelratoAppBase.prefs.hasPrimaryClub() || !currentClubInList) {
            // Callers only pass non-empty lists, since the call at 164 follows an isNotEmpty check
            // and the one at 205 follows a non-empty check.
            val primaryClub = clubIds[0]
            VelratoAppBase.prefs.putLong("profile.primary_club", primaryClub.toLong())
        }
    }
}
