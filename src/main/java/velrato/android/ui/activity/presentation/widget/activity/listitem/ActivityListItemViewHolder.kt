/*
 * Binds one activity row and passes its click and checkbox events on. The builder sets the
 * listeners before bind runs. Since bind decides whether the checkbox is shown, the checkbox
 * listener must be in place when bind is called. Recycled holders are rebound with other items, so
 * bind resets all listener and checked state each time.
 */
package velrato.android.ui.activity.presentation.widget.activity.listitem

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.ui.activity.injection.InjectorActivityUI
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * A row of an activity list: title, subtitle and note (each hidden when empty), and a checkbox
 * when the list lets rows be checked. A click on the row goes to the item click listener.
 */
open class ActivityListItemViewHolder(view: View) :
    RecyclerView.ViewHolder(view), ActivityListItemViewHolderBuilder.IActivityListItemViewHolder {

    /**
     * Injected in init through the view's component.
     */
    @Inject
    lateinit var imageLoader: ImageLoader

    /**
     * Set by bind. The row click reads it with !!, so bind must run before the row can be clicked.
     */
    var item: ActivityListItem? = null
    var onItemClickedListener: ActivityListItemViewHolderBuilder.OnItemClickedListener<ActivityListItem>? = null
    var onCheckBoxChangedListener: ActivityListItemViewHolderBuilder.OnCheckBoxChangedListener<ActivityListItem>? = null

    init {
        InjectorActivityUI.getComponent(view).injectActivityListItemViewHolder(this)
        // The item is read at click time, so a recycled holder reports the item it holds now, not
        // the first one bound.
        itemView.setOnClickListener { onItemClickedListener?.onItemClicked(item!!) }
    }

    override fun bind(item: ActivityListItem) {
        this.item = item
        showText(R.id.title, item.title)
        showText(R.id.subtitle, item.subtitle)
        showText(R.id.note, item.note)
        // The checkbox is optional in the layout; when it is missing, the checkbox steps are
        // skipped.
        itemView.findViewById<CheckBox>(R.id.checkbox)?.let { checkbox ->
            checkbox.setOnCheckedChangeListener(null)
            checkbox.isChecked = item.isChecked
            // This is read at bind time, so a listener assigned later only shows the checkbox
            // after the next bind.
            checkbox.visibility = if (onCheckBoxChangedListener == null) View.GONE else View.VISIBLE
            checkbox.setOnCheckedChangeListener { _, isChecked ->
                item.isChecked = isChecked
                onCheckBoxChangedListener?.onCheckBoxChanged(item, isChecked)
            }
        }
    }

    /**
     * Views missing from the layout are ignored. Null or "" text hides the view, so it takes up no
     * space.
     */
    private fun showText(id: Int, text: String?) {
        itemView.findViewById<TextView>(id)?.let {
            it.text = text
            it.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }

    /** The thumbnail view of the row, for callers that load the definition's image into it. */
    val thumbnail: ImageView? get() = itemView.findViewById(R.id.thumbnail)
}
