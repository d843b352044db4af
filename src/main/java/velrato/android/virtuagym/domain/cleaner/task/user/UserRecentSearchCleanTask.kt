/*
 * Clears the recent search table through an injected data mapper and hands back the mapper's Int
 * result.
 */
package velrato.android.virtuagym.domain.cleaner.task.user

import velrato.android.virtuagym.domain.db.recentsearch.RecentSearchDataMapper
import velrato.android.virtuagym.domain.db.recentsearch.RecentSearchTable
import javax.inject.Inject

/**
 * Removes the user's recent searches.
 */
class UserRecentSearchCleanTask @Inject constructor() {

    /**
     * Set by member injection, so calling clean before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var recentSearchDataMapper: RecentSearchDataMapper

    fun clean(): Int = recentSearchDataMapper.deleteAll(RecentSearchTable.TABLE_NAME)
}
