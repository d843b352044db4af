package velrato.android.common.domain.model.club.navigationitem

/**
 * An entry of a club's app navigation: what it opens (type and link) and where it stands.
 */
class NavigationItem(val cloudId: Long, val clubId: Long, val title: String, val type: String, val link: String, val position: Int)
