/*
 * The type is fixed when the listener is made. Any type other than 0 goes to the item listener,
 * and an unset listener makes the click do nothing.
 */
package velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list

import android.view.View

/**
 * Click on a diary activity row, by what was tapped: 0 the thumbnail, 1 the row, 2 its note (which
 * opens the row too). Reads the holder's item at click time.
 */
class Listener(private val holder: TrainingDetailsActivityItemViewHolder, private val type: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> holder.onThumbnailClickedListener?.onThumbnailClicked(holder.item)
            else -> holder.onItemClickedListener?.onItemClicked(holder.item)
        }
    }
}
