/*
 * Declares an injectable repository that holds an injected CustomHomeScreenSettingsMapper and has
 * no methods.
 */
package velrato.android.common.domain.db.customhomescreensettings

import velrato.android.common.domain.model.club.customhomescreensettings.CustomHomeScreenSettingsMapper
import javax.inject.Inject

class CustomHomeScreenSettingsRepository @Inject constructor() {

    @Inject
    lateinit var customHomeScreenSettingsMapper: CustomHomeScreenSettingsMapper
}
