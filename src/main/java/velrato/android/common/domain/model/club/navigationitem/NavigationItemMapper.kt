package velrato.android.common.domain.model.club.navigationitem

import javax.inject.Inject

class NavigationItemMapper @Inject constructor()
