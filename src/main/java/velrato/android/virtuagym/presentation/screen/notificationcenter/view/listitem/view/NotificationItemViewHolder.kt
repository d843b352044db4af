/*
 * Renders one notification row in a RecyclerView: the author thumbnail, the HTML body, a relative
 * timestamp, and read or unread styling. Its dependencies are injected in init through the view
 * component reached from the item view. bind fills every widget, then hands itself and the
 * notification to the presenter before picking the read or unread style. unbind clears the
 * presenter's subscriptions, and bind is expected to run again when the holder is reused.
 */
package velrato.android.virtuagym.presentation.screen.notificationcenter.view.listitem.view

import android.os.Build
import android.text.Html
import android.text.format.DateUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.click.ScreenClickListener
import velrato.android.common.presentation.adapter.LifecycleBoundViewHolder
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.common.presentation.widget.image.RoundedImageView
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.domain.model.notification.Notification
import velrato.android.virtuagym.presentation.screen.notificationcenter.view.listitem.presenter.NotificationItemPresenter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

import javax.inject.Inject

class NotificationItemViewHolder(view: android.view.View) : RecyclerView.ViewHolder(view), LifecycleBoundViewHolder, NotificationItemPresenter.View {

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var presenter: NotificationItemPresenter

    init {
        // Injecting here means imageLoader and presenter are set before the first bind. Without
        // it, bind would throw on the lateinit fields.
        Injector.viewComponent(view).injectNotificationItemViewHolder(this)
    }

    override fun unbind() {
        presenter.subscriptions.clear()
    }

    fun bind(notification: Notification) {
        // The listener is set again on every bind because the holder is reused for other rows; it
        // is built from this holder and the value 13.
        itemView.setOnClickListener(ScreenClickListener(this, 13))
        // The image loads at the 140x140 notification-thumbnail quality, and ic_person is set as
        // its placeholder.
        val imageBuilder = imageLoader.load(notification.authorImageUrl, ImageQualityPath.NOTIFICATION_THUMB_140_140)
        imageBuilder.placeholder(R.drawable.ic_person)
        imageBuilder.into(itemView.findViewById<RoundedImageView>(R.id.notification_image))

        // Flags 24: line breaks after lists and divs
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            itemView.findViewById<TextView>(R.id.notification_text).text = Html.fromHtml(notification.text, 24)
        } else {
            // Below API 24 only the one-argument form exists, so the flags above cannot be passed.
            @Suppress("DEPRECATION")
            itemView.findViewById<TextView>(R.id.notification_text).text = Html.fromHtml(notification.text)
        }

        // Show timestamp
        itemView.findViewById<TextView>(R.id.notification_time).text = DateUtils.getRelativeTimeSpanString(
            notification.timeStamp.millis,
            System.currentTimeMillis(),
            0L,
            DateUtils.FORMAT_ABBREV_RELATIVE
        ).toString()

        // The presenter belongs to this holder, so each bind replaces its previous notification
        // with the current one.
        presenter.view = this
        presenter.notification = notification
        // Both styles set all three properties (container alpha, circle image, background), so a
        // recycled row never keeps the other state's look.
        if (notification.isRead) {
            showRead()
        } else {
            showUnread()
        }
    }

    override fun showRead() {
        // Read rows are dimmed to half opacity, show an empty circle, and use the secondary
        // background.
        itemView.findViewById<RelativeLayout>(R.id.container).alpha = 0.5f
        itemView.findViewById<ImageView>(R.id.circle).setImageResource(R.drawable.circle_empty)
        itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.bg_screen_secondary))
    }

    override fun showUnread() {
        // Unread rows are fully opaque, show a filled circle, and use the primary background.
        itemView.findViewById<RelativeLayout>(R.id.container).alpha = 1f
        itemView.findViewById<ImageView>(R.id.circle).setImageResource(R.drawable.circle_filled)
        itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.bg_screen_primary))
    }
}
