/*
 * Empties the stored social update table through SocialUpdateDataMapper.
 */
package velrato.android.virtuagym.domain.cleaner.task

import velrato.android.common.domain.db.socialupdate.SocialUpdateTable
import velrato.android.virtuagym.domain.db.socialupdate.SocialUpdateDataMapper
import javax.inject.Inject

/**
 * Removes the stored social updates.
 */
class SocialUpdateCleanTask @Inject constructor() {

    @Inject
    lateinit var socialUpdateDataMapper: SocialUpdateDataMapper

    /**
     * Removes all rows, with no filter by user, and returns deleteAll's result.
     */
    fun clean(): Int = socialUpdateDataMapper.deleteAll(SocialUpdateTable.TABLE_NAME)
}
