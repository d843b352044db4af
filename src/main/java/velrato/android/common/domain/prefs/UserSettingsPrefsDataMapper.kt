package velrato.android.common.domain.prefs

import javax.inject.Inject

class UserSettingsPrefsDataMapper @Inject constructor()
