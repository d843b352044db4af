/*
 * The base activity row. Its uniqueId is its id and its view type is 1, so a subclass that needs
 * another row type overrides getViewType. The texts and state are vars, so a row can be changed in
 * place.
 */
package velrato.android.ui.activity.presentation.widget.activity.listitem

import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.common.presentation.adapter.ListItem

/**
 * A row of an activity list: an activity (or a definition, with no activity yet) with the texts
 * the row shows.
 */
open class ActivityListItem(
    val id: Long,
    var title: String?,
    var subtitle: String?,
    var note: String?,
    var tag: String?,
    var isChecked: Boolean,
    var position: Int,
    var activity: Activity?,
    var isReadOnly: Boolean
) : ListItem {

    /** Shown marked, e.g. just added. */
    open var isHighlighted = false

    override val uniqueId: Long
        get() = id

    override fun getViewType(): Int = VIEW_TYPE

    companion object {
        /**
         * Header rows use type 4, so a list holding both can tell them apart.
         */
        const val VIEW_TYPE = 1
    }
}
