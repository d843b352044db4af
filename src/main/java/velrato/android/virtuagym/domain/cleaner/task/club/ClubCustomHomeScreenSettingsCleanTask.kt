/*
 * Empties the custom home screen settings table through its data mapper.
 */
package velrato.android.virtuagym.domain.cleaner.task.club

import velrato.android.common.domain.db.customhomescreensettings.CustomHomeScreenSettingsDataMapper
import velrato.android.common.domain.db.customhomescreensettings.CustomHomeScreenSettingsTable
import javax.inject.Inject

/**
 * Removes the custom home screen settings of the clubs.
 */
class ClubCustomHomeScreenSettingsCleanTask @Inject constructor() {

    @Inject
    lateinit var customHomeScreenSettingsDataMapper: CustomHomeScreenSettingsDataMapper

    /**
     * Every row is deleted, and deleteAll's result is returned.
     */
    fun clean(): Int = customHomeScreenSettingsDataMapper.deleteAll(CustomHomeScreenSettingsTable.TABLE_NAME)
}
