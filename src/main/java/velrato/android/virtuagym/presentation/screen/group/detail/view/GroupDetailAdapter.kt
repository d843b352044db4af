/*
 * Maps each row's view type to its delegate adapter for the group screen: GroupDetailHeaderItem
 * uses the header delegate, and StreamItem rows split by view type into posted messages and
 * activity updates.
 */
package velrato.android.virtuagym.presentation.screen.group.detail.view

import android.util.SparseArray
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.MultiViewTypeAdapter
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.virtuagym.presentation.screen.group.detail.model.GroupDetailHeaderItem
import velrato.android.virtuagym.presentation.widget.stream.model.StreamItem
import velrato.android.virtuagym.presentation.widget.stream.view.adapter.StreamItemDefaultDelegateAdapter

/**
 * The group screen's list: the group header, then its messages and the updates of its members'
 * done activities (the stream's default row).
 */
class GroupDetailAdapter : MultiViewTypeAdapter() {

    /**
     * The keys must match getViewType of the items the presenter supplies; a view type with no
     * entry here has no delegate to render it.
     */
    override val delegateAdapters = SparseArray<ViewTypeDelegateAdapter>().apply {
        put(GroupDetailHeaderItem.VIEW_TYPE, GroupDetailHeaderItemDelegateAdapter())
        put(StreamItem.VIEW_TYPE_MESSAGE, GroupDetailMessageDelegateAdapter())
        put(StreamItem.VIEW_TYPE_SOCIAL_UPDATE, StreamItemDefaultDelegateAdapter())
    }

    fun setItems(items: List<ListItem>) {
        updateItems(items)
    }
}
