/*
 * One member-injection method per database operation class; the implementation fills the injected
 * members of each operation passed in.
 */
package velrato.android.virtuagym.data.injection.component

import velrato.android.virtuagym.domain.db.clubevent.operation.ReplaceClubEvents
import velrato.android.virtuagym.domain.db.group.operation.ReplaceGroups
import velrato.android.virtuagym.domain.db.notification.operation.ReplaceNotifications
import velrato.android.virtuagym.domain.db.recentsearch.operation.InsertRecentSearches
import velrato.android.virtuagym.domain.db.recentsearch.operation.UpdateRecentSearch
import velrato.android.virtuagym.domain.db.socialupdate.operation.ReplaceSocialUpdates

/**
 * Gives the app's database operations their mappers.
 */
interface DatabaseOperationComponent {

    /**
     * Each method takes one concrete operation class, so an operation type not listed here cannot
     * be injected through this interface.
     */
    fun injectClubEvents(replaceClubEvents: ReplaceClubEvents)

    fun injectNotifications(replaceNotifications: ReplaceNotifications)

    fun injectSocialUpdates(replaceSocialUpdates: ReplaceSocialUpdates)

    fun injectInsertRecentSearches(insertRecentSearches: InsertRecentSearches)

    fun injectUpdateRecentSearch(updateRecentSearch: UpdateRecentSearch)

    fun injectGroups(replaceGroups: ReplaceGroups)
}
