/*
 * Holds one banner as a list row whose stable id is the banner id and whose view type is 1.
 * Serializable lets the whole item be passed on, for example in a Bundle.
 */
package velrato.android.virtuagym.presentation.screen.home.custom.model

import velrato.android.common.presentation.adapter.ListItem

/**
 * A banner of the club's custom home screen: its image, and the link a click opens (empty when the
 * banner opens nothing).
 */
data class ClubBannerItem(
    val id: Long,
    val title: String,
    val image: String,
    val link: String
) : ListItem, java.io.Serializable {

    override val uniqueId: Long
        get() = id

    override fun getViewType(): Int = VIEW_TYPE

    companion object {
        const val VIEW_TYPE = 1
    }
}
