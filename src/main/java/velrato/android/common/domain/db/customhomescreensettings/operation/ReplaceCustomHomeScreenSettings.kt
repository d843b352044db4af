/*
 * Rewrites the single stored home screen row of one club inside executeTransaction. It returns 1
 * when a row was inserted and 0 otherwise.
 */
package velrato.android.common.domain.db.customhomescreensettings.operation

import velrato.android.common.data.db.operation.AsyncDatabaseTransaction
import velrato.android.common.domain.db.customhomescreensettings.CustomHomeScreenSettingsTable
import velrato.android.common.domain.model.club.customhomescreensettings.CustomHomeScreenSettings
import velrato.android.common.domain.model.club.customhomescreensettings.CustomHomeScreenSettingsMapper
import velrato.android.common.injection.CommonInjector
import velrato.android.common.injection.component.DaggerDatabaseComponent
import javax.inject.Inject

/**
 * Replaces the stored custom home screen of one club; none removes it.
 */
class ReplaceCustomHomeScreenSettings(private val clubId: Long, private val settings: CustomHomeScreenSettings?) : AsyncDatabaseTransaction() {

    @Inject
    lateinit var customHomeScreenSettingsMapper: CustomHomeScreenSettingsMapper

    init {
        DaggerDatabaseComponent.builder()
            .applicationComponent(CommonInjector.getApplicationComponent())
            .build()
            .injectCustomHomeScreenSettings(this)
    }

    override fun executeTransaction(): Int {
        // The old row must go first because club_id is UNIQUE, so inserting over it would fail.
        database.delete(CustomHomeScreenSettingsTable.TABLE_NAME, equalsClause("club_id", clubId), selectionArgs(clubId))
        // With null settings only the delete runs and 0 is returned. The inserted row takes its
        // club_id from the mapped settings, while the delete above uses the clubId argument.
        return if (settings != null && database.insert(CustomHomeScreenSettingsTable.TABLE_NAME, null, customHomeScreenSettingsMapper.toContentValues(settings)) > 0) 1 else 0
    }
}
