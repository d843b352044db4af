/*
 * Binds each notification to a row holder inflated from the item layout, in the order of the list
 * it is given. The presenter sorts the list before handing it over.
 */
package velrato.android.virtuagym.presentation.screen.notificationcenter.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import velrato.android.virtuagym.domain.model.notification.Notification
import velrato.android.virtuagym.presentation.screen.notificationcenter.view.listitem.view.NotificationItemViewHolder
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * The notification center's list: one row per notification, newest as given first.
 */
class NotificationCenterAdapter @Inject constructor() : RecyclerView.Adapter<NotificationItemViewHolder>() {

    var items: List<Notification> = emptyList()
        set(value) {
            field = value
            // Redraws every row without working out which ones changed, so each assignment rebinds
            // the whole list.
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        NotificationItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_notification, parent, false))

    override fun onBindViewHolder(holder: NotificationItemViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onViewRecycled(holder: NotificationItemViewHolder) {
        // Lets a holder release what bind attached before it is reused for another notification.
        holder.unbind()
    }

    override fun getItemCount() = items.size
}
