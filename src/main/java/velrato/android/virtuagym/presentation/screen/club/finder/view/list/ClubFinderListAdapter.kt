/*
 * Shows one row per club from a fixed list: each row is inflated from the club item layout and
 * filled by ClubFinderListItemViewHolder.bind with the club at that position. The list never
 * changes after construction, so a row's position always names the same club.
 */
package velrato.android.virtuagym.presentation.screen.club.finder.view.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/** The club finder's list of clubs; a row's tap goes out on the ClubFinderBus by its position in [items]. */
class ClubFinderListAdapter(private val items: List<ClubFinderListItem>) : RecyclerView.Adapter<ClubFinderListItemViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ClubFinderListItemViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.view_holder_club_finder_item, parent, false)
    )

    override fun onBindViewHolder(holder: ClubFinderListItemViewHolder, position: Int) = holder.bind(items[position].club)

    override fun getItemCount() = items.size
}
