package velrato.android.common.domain.model.club.customhomescreensettings

import javax.inject.Inject

class CustomHomeScreenSettingsMapper @Inject constructor()
