/*
 * Deletes every row of the club feature table through ClubFeatureDataMapper.deleteAll and passes
 * on the Int that this call returns.
 */
package velrato.android.common.domain.cleaner.task.club

import velrato.android.common.domain.db.clubfeatures.ClubFeatureDataMapper
import velrato.android.common.domain.db.clubfeatures.ClubFeatureTable
import javax.inject.Inject

/**
 * Removes the stored features of the clubs.
 */
class ClubFeaturesCleanTask @Inject constructor() {

    @Inject
    lateinit var clubFeatureDataMapper: ClubFeatureDataMapper

    fun clean(): Int = clubFeatureDataMapper.deleteAll(ClubFeatureTable.TABLE_NAME)
}
