/*
 * Replaces all stored club features with the features of the given clubs and returns how many were
 * inserted.
 */
package velrato.android.common.domain.db.clubfeatures.operation

import velrato.android.common.data.db.operation.AsyncDatabaseTransaction
import velrato.android.common.domain.db.clubfeatures.ClubFeatureTable
import velrato.android.common.domain.model.club.Club
import velrato.android.common.domain.model.club.feature.ClubFeatureMapper
import velrato.android.common.injection.CommonInjector
import velrato.android.common.injection.component.DaggerDatabaseComponent
import javax.inject.Inject

/**
 * Makes the feature table hold the features of the given clubs and of no other club.
 */
class ReplaceClubFeaturesForClubs(private val clubs: List<Club>) : AsyncDatabaseTransaction() {

    @Inject
    lateinit var clubFeatureMapper: ClubFeatureMapper

    init {
        DaggerDatabaseComponent.builder()
            .applicationComponent(CommonInjector.getApplicationComponent())
            .build()
            .injectClubFeatures(this)
    }

    override fun executeTransaction(): Int {
        // Every row is deleted, not just the given clubs' rows, which is what drops the features
        // of clubs no longer in the list.
        database.delete(ClubFeatureTable.TABLE_NAME, null, null)
        // All clubs' features are flattened into one list, and null features add none. For two
        // clubs with 3 and 2 features and no failed insert, the result is 5.
        return clubs.flatMap { it.features.orEmpty() }
            .count { database.insert(ClubFeatureTable.TABLE_NAME, null, clubFeatureMapper.toContentValues(it)) > 0 }
    }
}
