/*
 * Binds the leaderboard header row. A spinner shows the item's rank options with its selected
 * option restored, and the row reports only a real change of option to the item's listener. Below
 * it, the current user's row shows rank, name, value and avatar on a faint accent background, or
 * is hidden when there is no user or showAsCurrentUser is false. The accent colour and image
 * loader are injected through the view's component when the holder is built.
 */
package velrato.android.virtuagym.presentation.screen.challenge.detail.tabs.leaderboard.view

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.visible
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.domain.model.challengeranking.ChallengeLeaderboardRankOption
import velrato.android.virtuagym.presentation.screen.challenge.detail.tabs.leaderboard.model.ChallengeLeaderboardHeaderItem
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * The leaderboard's header row: the rank type selector and, when the presenter found one, the
 * current user's own row.
 */
class ChallengeLeaderboardHeaderItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    @Inject
    lateinit var accentColor: AccentColor

    @Inject
    lateinit var imageLoader: ImageLoader

    /**
     * Implemented by whoever wants to hear a new rank type; bind calls it only for an option that
     * differs from the selected one.
     */
    interface OnLeaderboardRankTypeChangedListener {
        fun onRankTypeChanged(rankOption: ChallengeLeaderboardRankOption)
    }

    init {
        // Injection happens once per holder, not on each bind.
        Injector.viewComponent(view).inject(this)
    }

    fun bind(item: ChallengeLeaderboardHeaderItem) {
        val spinner = itemView.findViewById<Spinner>(R.id.rank_type_spinner)
        // A new adapter is built on every bind from the item's current options.
        val adapter = ArrayAdapter(itemView.context, android.R.layout.simple_spinner_item, item.rankOptions)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        // The listener is cleared while the selection is restored, so binding does not reload.
        spinner.onItemSelectedListener = null
        spinner.adapter = adapter
        // An option missing from the list gives indexOf -1, which is raised to 0; false means the
        // selection is not animated.
        spinner.setSelection(item.rankOptions.indexOf(item.selectedRankOption).coerceAtLeast(0), false)
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val option = item.rankOptions[position]
                // The spinner can still report the restored selection after layout, so equal
                // options are filtered out here to avoid a needless reload.
                if (option != item.selectedRankOption) {
                    item.rankTypeListener?.onRankTypeChanged(option)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        val currentUserRow = itemView.findViewById<View>(R.id.current_user_row)
        val currentUser = item.currentUserItem
        // The early return skips all the user fields, so a hidden row keeps whatever it last
        // showed.
        if (currentUser == null || !item.showAsCurrentUser) {
            currentUserRow.gone()
            return
        }
        currentUserRow.visible()
        // Keeps the accent's RGB and sets alpha to 0x20: an accent of 0xFF3366CC becomes
        // 0x203366CC.
        currentUserRow.setBackgroundColor((accentColor.color and 0x00FFFFFF) or 0x20000000)
        // A null ranking shows "-".
        itemView.findViewById<TextView>(R.id.current_user_rank).text = currentUser.ranking?.toString() ?: "-"
        itemView.findViewById<TextView>(R.id.current_user_name).text = currentUser.displayName
        // trim removes the trailing space when the unit is blank.
        itemView.findViewById<TextView>(R.id.current_user_value).text = "${currentUser.value} ${currentUser.unit}".trim()
        // When no URL comes back, no image load is started.
        imageLoader.getImageUrl(currentUser.imageId, ImageQualityPath.ACTIVITY_STREAM_THUMB_64_64)?.let {
            imageLoader.builder(it).into(itemView.findViewById<ImageView>(R.id.current_user_image))
        }
    }
}
