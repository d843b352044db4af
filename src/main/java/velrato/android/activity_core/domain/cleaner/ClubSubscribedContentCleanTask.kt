/*
 * Clears the club subscribed content table by passing its name to the injected data mapper's
 * deleteAll, and returns the mapper's count.
 */
package velrato.android.activity_core.domain.cleaner

import velrato.android.common.domain.db.clubsubscribedcontent.ClubSubscribedContentDataMapper
import velrato.android.common.domain.db.clubsubscribedcontent.ClubSubscribedContentTable
import javax.inject.Inject

/**
 * Removes the content the clubs subscribed to.
 */
class ClubSubscribedContentCleanTask @Inject constructor() {

    @Inject
    lateinit var clubSubscribedContentDataMapper: ClubSubscribedContentDataMapper

    /**
     * The data mapper must be injected first, or this throws UninitializedPropertyAccessException.
     */
    fun clean(): Int = clubSubscribedContentDataMapper.deleteAll(ClubSubscribedContentTable.TABLE_NAME)
}
