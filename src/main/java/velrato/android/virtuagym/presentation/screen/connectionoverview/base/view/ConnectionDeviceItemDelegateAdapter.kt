/*
 * Binds a device connection card in the overview list on top of the shared base holder. Each bind
 * sets the subtitle, the left button, the connect button and the settings link from four item
 * flags, and forwards clicks to a Listener that the host must assign. Because holders are
 * recycled, every branch sets the visibility of its views and either installs or clears the card's
 * click handler, so no state from a previous item carries over.
 */
package velrato.android.virtuagym.presentation.screen.connectionoverview.base.view

import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.inflate
import velrato.android.common.extensions.visible
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.common.presentation.widget.button.BrandAwareRoundedButton
import velrato.android.virtuagym.presentation.screen.connectionoverview.base.model.ConnectionListItem
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

class ConnectionDeviceItemDelegateAdapter @Inject constructor() : ViewTypeDelegateAdapter {
    /**
     * Read only when a click happens, so it must be set before the first tap rather than before
     * binding.
     */
    lateinit var listener: Listener

    @Inject
    lateinit var accentColor: AccentColor

    interface Listener {
        fun onConnectClick(item: ConnectionListItem)
        fun onSettingsClick(item: ConnectionListItem)
        fun onLeftButtonClick(item: ConnectionListItem)
        fun onCardClick(item: ConnectionListItem)
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = parent.inflate(R.layout.view_holder_connections_item, false)
        return ViewHolder(view)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        (holder as ViewHolder).bind(item as ConnectionListItem)
    }

    /**
     * Inner so that click lambdas can reach the adapter's listener and accentColor.
     */
    inner class ViewHolder(view: View) : ConnectionListItemViewHolder(view) {

        override fun bind(item: ConnectionListItem) {
            super.bind(item)

            // An enabled item is shown as linked, with a check icon, fixed linked text and a
            // semibold green subtitle that overrides the description set by the base bind.
            if (item.isEnabled) {
                itemView.findViewById<AppCompatImageView>(R.id.ic_linked).visible()
                itemView.findViewById<TextView>(R.id.connection_subtitle)
                        .text = itemView.context.getString(R.string.device_linked)
                // The single-argument setTextAppearance exists only from API 23, so older devices
                // need the overload that takes a Context.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    itemView.findViewById<TextView>(R.id.connection_subtitle).setTextAppearance(R.style.TextBody2_SemiBold)
                } else {
                    @Suppress("DEPRECATION")
                    itemView.findViewById<TextView>(R.id.connection_subtitle).setTextAppearance(itemView.context, R.style.TextBody2_SemiBold)
                }
                itemView.findViewById<TextView>(R.id.connection_subtitle).setTextColor(
                    ContextCompat.getColor(itemView.context, R.color.green)
                )
            } else {
                // Restores the regular style and the secondary colour explicitly, because a
                // recycled holder may still carry the linked styling.
                itemView.findViewById<AppCompatImageView>(R.id.ic_linked).gone()
                itemView.findViewById<TextView>(R.id.connection_subtitle)
                    .text = itemView.context.getString(item.descriptionResId)

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    itemView.findViewById<TextView>(R.id.connection_subtitle).setTextAppearance(R.style.TextBody2)
                } else {
                    @Suppress("DEPRECATION")
                    itemView.findViewById<TextView>(R.id.connection_subtitle).setTextAppearance(itemView.context, R.style.TextBody2)
                }
                itemView.findViewById<TextView>(R.id.connection_subtitle).setTextColor(
                    ContextCompat.getColor(itemView.context, R.color.fg_text_secondary)
                )
            }

            // The left button's label comes from titleResId. When the button is hidden, its
            // earlier click listener stays attached but cannot be reached.
            if (item.isVisible) {
                itemView.findViewById<BrandAwareRoundedButton>(R.id.connection_left_button).visible()
                val whiteColor = ContextCompat.getColor(itemView.context, R.color.white)
                itemView.findViewById<BrandAwareRoundedButton>(R.id.connection_left_button).setText(item.titleResId)
                itemView.findViewById<BrandAwareRoundedButton>(R.id.connection_left_button).setOnClickListener {
                    // Reads the holder's item at click time, which the base bind set to the same
                    // item as this call.
                    listener.onLeftButtonClick(this.item)
                }
            } else {
                itemView.findViewById<BrandAwareRoundedButton>(R.id.connection_left_button).gone()
            }

            // When isConnected is true, the connect button takes taps and the card click is
            // removed; otherwise the button is hidden and the whole card reports onCardClick, so
            // exactly one of the two is clickable.
            if (item.isConnected) {
                itemView.findViewById<BrandAwareRoundedButton>(R.id.connect_button).visible()
                itemView.findViewById<BrandAwareRoundedButton>(R.id.connect_button).setTextColor(accentColor.getColor())
                // iconResId is used here as the button's text resource.
                itemView.findViewById<BrandAwareRoundedButton>(R.id.connect_button).setText(item.iconResId)

                itemView.findViewById<CardView>(R.id.connection_card).setOnClickListener(null)
                itemView.findViewById<BrandAwareRoundedButton>(R.id.connect_button).setOnClickListener {
                    listener.onConnectClick(this.item)
                }
                // The button is enabled before updateState is called, so it refreshes with the
                // enabled flag already set.
                itemView.findViewById<BrandAwareRoundedButton>(R.id.connect_button).isEnabled = true
                itemView.findViewById<BrandAwareRoundedButton>(R.id.connect_button).updateState()
                itemView.findViewById<BrandAwareRoundedButton>(R.id.connect_button).visible()
            } else {
                itemView.findViewById<BrandAwareRoundedButton>(R.id.connect_button).gone()
                itemView.findViewById<CardView>(R.id.connection_card).setOnClickListener {
                    listener.onCardClick(this.item)
                }
            }

            // The settings link is visible only for enabled items, though its click handler is
            // installed on every bind.
            itemView.findViewById<TextView>(R.id.connection_settings_text)
                .visibility = if (item.isEnabled) View.VISIBLE else View.GONE
            itemView.findViewById<TextView>(R.id.connection_settings_text).setOnClickListener {
                listener.onSettingsClick(this.item)
            }
        }
    }
}
