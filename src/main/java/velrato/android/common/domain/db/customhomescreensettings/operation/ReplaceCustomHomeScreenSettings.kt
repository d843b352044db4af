package velrato.android.common.domain.db.customhomescreensettings.operation

import velrato.android.common.domain.model.club.customhomescreensettings.CustomHomeScreenSettingsMapper
import javax.inject.Inject

class ReplaceCustomHomeScreenSettings @Inject constructor() {

    @Inject
    lateinit var customHomeScreenSettingsMapper: CustomHomeScreenSettingsMapper
}
