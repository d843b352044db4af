package velrato.android.virtuagym.presentation.widget.card.accountnavigation.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * One row of a navigation card: an icon and a title resource, with either a description resource
 * or a free text name under it. The type string tells the card's click handler what the row opens.
 */
data class NavigationCardItem(
    @DrawableRes val icon: Int,
    @StringRes val title: Int,
    @StringRes val desc: Int? = null,
    val name: String? = null,
    val type: String
)
