package velrato.android.common.domain.prefs

interface IClubPrefsDataMapper
