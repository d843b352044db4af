package velrato.android.common.domain.prefs

import javax.inject.Inject

open class ClubPrefsDataMapper @Inject constructor() : IClubPrefsDataMapper
