/*
 * Builds the plain activity row holder and hands it this builder's listeners. The listeners are
 * copied when build runs, so setting a field later does not reach rows already built. The generic
 * type T only narrows the listener types; the holder itself always works with ActivityListItem.
 */
package velrato.android.ui.activity.presentation.widget.activity.listitem

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Sets up the rows of an activity list: which listeners they call. */
open class ActivityListItemViewHolderBuilder<T : ActivityListItem> {

    /**
     * Called with the row's item when the whole row is tapped.
     */
    interface OnItemClickedListener<in T : ActivityListItem> {
        fun onItemClicked(item: T)
    }

    /**
     * Called after the item's isChecked has been updated.
     */
    interface OnCheckBoxChangedListener<in T : ActivityListItem> {
        fun onCheckBoxChanged(item: T, isChecked: Boolean)
    }

    /** A row that shows an activity list item. */
    interface IActivityListItemViewHolder {
        /**
         * Implemented by the holder that build returns. Callers cast the built holder to this type
         * to bind it.
         */
        fun bind(item: ActivityListItem)
    }

    /**
     * Null means a tap on the row does nothing.
     */
    var onItemClickedListener: OnItemClickedListener<T>? = null

    /** Rows show a checkbox only when this is set. */
    var onCheckBoxChangedListener: OnCheckBoxChangedListener<T>? = null

    /**
     * The casts are unchecked, and generics are erased at run time. A listener typed for T will
     * therefore get whatever ActivityListItem the row is bound to, so only T items should be
     * bound.
     */
    open fun build(view: View): RecyclerView.ViewHolder = ActivityListItemViewHolder(view).also { holder ->
        @Suppress("UNCHECKED_CAST")
        holder.onItemClickedListener = onItemClickedListener as OnItemClickedListener<ActivityListItem>?
        @Suppress("UNCHECKED_CAST")
        holder.onCheckBoxChangedListener = onCheckBoxChangedListener as OnCheckBoxChangedListener<ActivityListItem>?
    }
}
