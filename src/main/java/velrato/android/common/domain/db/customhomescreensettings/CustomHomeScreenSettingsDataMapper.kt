/*
 * Replaces the stored custom home screen of one club by running ReplaceCustomHomeScreenSettings.
 * Null settings remove it, and the result is 1 when a row was inserted, otherwise 0.
 */
package velrato.android.common.domain.db.customhomescreensettings

import velrato.android.common.data.db.DataMapper
import velrato.android.common.domain.db.customhomescreensettings.operation.ReplaceCustomHomeScreenSettings
import velrato.android.common.domain.model.club.customhomescreensettings.CustomHomeScreenSettings
import javax.inject.Inject

class CustomHomeScreenSettingsDataMapper @Inject constructor() : DataMapper() {

    fun replace(clubId: Long, settings: CustomHomeScreenSettings?): Int = ReplaceCustomHomeScreenSettings(clubId, settings).execute()
}
