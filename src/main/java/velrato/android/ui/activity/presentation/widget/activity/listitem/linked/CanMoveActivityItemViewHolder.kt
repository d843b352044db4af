/*
 * The row holder that a drag helper asks whether a row may move or be marked done.
 */
package velrato.android.ui.activity.presentation.widget.activity.listitem.linked

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A row that may be dragged to another place, or onto another row to link the two. */
abstract class CanMoveActivityItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Subclasses decide per row; linked rows always return true.
     */
    abstract fun canMove(): Boolean

    abstract fun canBeMarkedDone(): Boolean
}
