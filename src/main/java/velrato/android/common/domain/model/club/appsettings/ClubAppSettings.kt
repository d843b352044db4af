package velrato.android.common.domain.model.club.appsettings

import velrato.android.common.domain.model.club.customhomescreensettings.CustomHomeScreenSettings
import velrato.android.common.domain.model.club.navigationitem.NavigationItem

/**
 * The settings of a club's app: its custom home screen (none if the club has none) and navigation.
 */
class ClubAppSettings(val clubId: Long, val customHomeScreenSettings: CustomHomeScreenSettings?, val navigationItems: List<NavigationItem>)
