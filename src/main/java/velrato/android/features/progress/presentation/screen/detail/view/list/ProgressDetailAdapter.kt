/*
 * Registers the two delegate adapters under view types 0 and 1, the values that
 * ProgressDetailGraphItem and ProgressDetailListItem return from getViewType, so
 * MultiViewTypeAdapter can route each item to its delegate.
 */
package velrato.android.features.progress.presentation.screen.detail.view.list

import android.util.SparseArray
import velrato.android.common.presentation.adapter.MultiViewTypeAdapter
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter

/** The detail list: the graph item, then the logged values. */
class ProgressDetailAdapter(
    graphItemListener: ProgressDetailGraphItemDelegateAdapter.Listener,
    listItemListener: ProgressDetailListItemDelegateAdapter.Listener
) : MultiViewTypeAdapter() {

    override val delegateAdapters = SparseArray<ViewTypeDelegateAdapter>().apply {
        put(0, ProgressDetailGraphItemDelegateAdapter(graphItemListener))
        put(1, ProgressDetailListItemDelegateAdapter(listItemListener))
    }
}
