/*
 * Binds the Google Fit row. An enabled item shows a checkmark, last-update text, an optional
 * distance note and a disable button, while a disabled item shows the subtitle and a sign-in
 * button. Clicks go to the Listener given to each ViewHolder when it is created. A tip card below
 * is shown only when the item is a Google Fit row, its connection is enabled and the stored
 * preference allows it. Every view is set in both branches, since holders are reused across binds.
 */
package velrato.android.virtuagym.presentation.screen.connectionoverview.base.view

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.conversion.DateFormatter
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.inflate
import velrato.android.common.extensions.visible
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.virtuagym.presentation.screen.connectionoverview.base.model.ConnectionListItem
import velrato.android.virtuagym.presentation.screen.connectionoverview.googlefit.model.GoogleFitConnectionListItem
import velrato.android.virtuagym.presentation.widget.card.coach.tabtip.TipCard
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

class ConnectionGoogleFitItemDelegateAdapter @Inject constructor() : ViewTypeDelegateAdapter {

    interface Listener {
        fun onSignInClick()
        fun onDisableClick()
        fun onTipDismiss()
    }

    /**
     * Nested rather than inner, so it receives the listener and the tip flag through its
     * constructor.
     */
    class ViewHolder(view: View, val showTip: Boolean, val listener: Listener) : ConnectionListItemViewHolder(view) {

        override fun bind(item: ConnectionListItem) {
            super.bind(item)

            if (item.isEnabled) {
                itemView.findViewById<ConstraintLayout>(R.id.layout_connected_checkmark).visible()
                itemView.findViewById<TextView>(R.id.connection_subtitle).gone()
                itemView.findViewById<TextView>(R.id.connection_updated_at).visible()
                // Empty when the timestamp is null or not positive, or when the
                // has_coaching_features resource is true; otherwise the text is "updated" plus a
                // relative time. Example: with now at 10_000 ms and a timestamp of 9_600, the gap
                // is 400 ms, so 8_600 is formatted. A timestamp of 10_500 is also within a second
                // by absolute gap and becomes 9_500.
                itemView.findViewById<TextView>(R.id.connection_updated_at).text = item.timestamp?.takeIf { it.getMillis() > 0L }?.let {
                    if (!item.isEnabled || itemView.resources.getBoolean(R.bool.has_coaching_features)) {
                        ""
                    } else {
                        // A timestamp within one second of now is moved one second back
                        val adjustedTime = if (Math.abs(System.currentTimeMillis() - it.getMillis()) < 1000) it.getMillis() - 1000 else it.getMillis()
                        "${itemView.context.getString(R.string.updated)} ${DateFormatter().getRelativeDateTime(Timestamp.fromMillis(adjustedTime), 262144)}"
                    }
                } ?: ""

                // The distance note is hidden only for a Google Fit item whose permission is
                // granted; any other enabled item shows it.
                if (item is GoogleFitConnectionListItem && item.permissionGranted) {
                    hideDistanceInfo()
                } else {
                    itemView.findViewById<AppCompatImageView>(R.id.connection_distance_info_icon).visible()
                    itemView.findViewById<TextView>(R.id.connection_distance_info).visible()
                }

                itemView.findViewById<ConstraintLayout>(R.id.google_sign_in_button).gone()
                itemView.findViewById<TextView>(R.id.disable_button).visible()

                itemView.findViewById<TextView>(R.id.disable_button).setOnClickListener { listener.onDisableClick() }
            } else {
                itemView.findViewById<ConstraintLayout>(R.id.layout_connected_checkmark).gone()
                itemView.findViewById<TextView>(R.id.connection_updated_at).gone()

                itemView.findViewById<TextView>(R.id.connection_subtitle).visible()
                hideDistanceInfo()

                itemView.findViewById<TextView>(R.id.disable_button).gone()
                itemView.findViewById<ConstraintLayout>(R.id.google_sign_in_button).visible()

                itemView.findViewById<ConstraintLayout>(R.id.google_sign_in_button)
                    .setOnClickListener { listener.onSignInClick() }
            }

            // Items that are not Google Fit rows get no tip details. For Google Fit rows, the
            // visibility input needs both an enabled connection and the "google_fit.tip_enabled"
            // preference, which defaults to true when unset.
            val tipDetails = if (item is GoogleFitConnectionListItem) {
                GoogleFitConnectionListItem.TipDetails(item.googleFit.isConnectionEnabled() &&
                                VelratoAppBase.prefs.getBoolean("google_fit.tip_enabled", true)
                )
            } else {
                null
            }

            // createViewHolder always passes showTip as true, so in this adapter only the tip
            // details decide.
            if (!showTip || tipDetails == null || !tipDetails.isVisible) {
                itemView.findViewById<TipCard>(R.id.device_tip_card).gone()
            } else {
                val tipListener = object : TipCard.Listener {
                    override fun onCloseClicked() {
                        // Only forwards the close event; the card itself is not hidden here, only
                        // on a later bind whose tip details say it is not visible.
                        listener.onTipDismiss()
                    }
                }
                itemView.findViewById<TipCard>(R.id.device_tip_card).apply {
                    show(itemView.resources.getString(tipDetails.titleRes), itemView.resources.getString(tipDetails.descriptionRes), tipListener)
                    setArrowPosition(1, 1)
                }
            }
        }

        /**
         * Shared by the enabled branch when permission is granted and by the disabled branch.
         */
        fun hideDistanceInfo() {
            itemView.findViewById<AppCompatImageView>(R.id.connection_distance_info_icon).gone()
            itemView.findViewById<TextView>(R.id.connection_distance_info).gone()
        }
    }

    /**
     * Must be assigned before the first createViewHolder call, because it is read there and passed
     * into the holder; an unset value throws at that point.
     */
    lateinit var listener: ConnectionGoogleFitItemDelegateAdapter.Listener

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = parent.inflate(R.layout.view_holder_connections_google_fit_item, false)
        return ViewHolder(view, true, listener)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        (holder as ViewHolder).bind(item as ConnectionListItem)
    }
}
