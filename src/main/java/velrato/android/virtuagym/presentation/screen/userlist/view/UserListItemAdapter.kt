/*
 * Holds the user list rows in items and lets the presenter's pages be appended without rebinding
 * the rows already shown.
 */
package velrato.android.virtuagym.presentation.screen.userlist.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import velrato.android.virtuagym.presentation.screen.userlist.model.UserListItem
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/**
 * The rows of a user list; pages are appended with addItems.
 */
class UserListItemAdapter : RecyclerView.Adapter<UserListItemViewHolder>() {

    var items: MutableList<UserListItem> = ArrayList()

    /**
     * Only the new range is announced. For example, adding 30 rows to 30 inserts positions 30 to
     * 59. Assigning a new list to items notifies nothing.
     */
    fun addItems(newItems: List<UserListItem>) {
        val start = items.size
        items.addAll(newItems)
        notifyItemRangeInserted(start, newItems.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        UserListItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_holder_user_list_item, parent, false))

    override fun onBindViewHolder(holder: UserListItemViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount() = items.size
}
