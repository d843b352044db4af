/*
 * Feeds the group list from two sources that load independently: the user's groups and the
 * community's. Each setter stores its list and rebuilds items, the only list the RecyclerView
 * reads, then redraws every row.
 */
package velrato.android.virtuagym.presentation.screen.group.overview.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import velrato.android.virtuagym.presentation.screen.group.overview.model.GroupOverviewItem
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/** The user's groups, then the community's groups the user is not in. */
class GroupOverviewAdapter : RecyclerView.Adapter<GroupOverviewItemViewHolder>() {

    private var myGroups: List<GroupOverviewItem> = emptyList()
    private var communityGroups: List<GroupOverviewItem> = emptyList()
    private var items: List<GroupOverviewItem> = emptyList()

    fun setMyGroups(groups: List<GroupOverviewItem>) {
        myGroups = groups
        update()
    }

    fun setCommunityGroups(groups: List<GroupOverviewItem>) {
        communityGroups = groups
        update()
    }

    private fun update() {
        val myIds = myGroups.map { it.id }.toSet()
        // The user's own groups keep their order and come first, and community groups already
        // among them by id are dropped. For example, own [1,2] and community [2,3] give [1,2,3].
        items = myGroups + communityGroups.filter { it.id !in myIds }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        GroupOverviewItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_holder_group_overview_item, parent, false))

    override fun onBindViewHolder(holder: GroupOverviewItemViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount() = items.size
}
