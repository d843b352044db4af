/*
 * Shows a challenge's leaderboard as a RecyclerView over items, a mixed list of header and user
 * rows. onViewCreated hands the presenter this view and a header with the single "all" rank
 * option, then asks it to load. The presenter answers with setRankedUsers or appendRankedUsers, or
 * with one of the messages. Those messages all share one TextView, and hideEmptyState hides it
 * whichever message it holds.
 */
package velrato.android.virtuagym.presentation.screen.challenge.detail.tabs.leaderboard.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.inflate
import velrato.android.common.extensions.visible
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.domain.model.challenge.Challenge
import velrato.android.virtuagym.domain.model.challengeranking.ChallengeLeaderboardRankOption
import velrato.android.virtuagym.presentation.screen.challenge.detail.tabs.leaderboard.model.ChallengeLeaderboardHeaderItem
import velrato.android.virtuagym.presentation.screen.challenge.detail.tabs.leaderboard.model.ChallengeLeaderboardUserItem
import velrato.android.virtuagym.presentation.screen.challenge.detail.tabs.leaderboard.presenter.ChallengeLeaderboardPresenter
import velrato.android.virtuagym.presentation.screen.challenge.detail.tabs.leaderboard.presenter.HeaderItemRankTypeListener
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * The leaderboard tab of a challenge's detail screen: the header with the rank type, then the ranked participants
 * (the challenge under "extra_challenge" in the arguments).
 */
class ChallengeLeaderboardFragment : Fragment(), ChallengeLeaderboardPresenter.View {

    @Inject
    lateinit var presenter: ChallengeLeaderboardPresenter

    /**
     * Backs the adapter; the presenter's lists are copied in, and the whole list is redrawn on
     * each change.
     */
    private val items = ArrayList<ListItem>()

    override val challenge: Challenge
        get() = requireArguments().getSerializable("extra_challenge") as Challenge

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Injected here so that presenter exists by the time onViewCreated uses it.
        Injector.obtain(this).inject(this)
        // With no container this returns null, and Android then skips onViewCreated.
        return container?.inflate(R.layout.fragment_challenge_leaderboard, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // "All" is the only option offered, and it starts selected.
        val everyone = ChallengeLeaderboardRankOption(RANK_TYPE_ALL, getString(R.string.challenge_leaderboard_all))
        presenter.view = this
        // The view and header are both set before the first reload, which is the order the
        // presenter needs to use them.
        presenter.headerItem = ChallengeLeaderboardHeaderItem(listOf(everyone), everyone, HeaderItemRankTypeListener(presenter), true)
        view.findViewById<RecyclerView>(R.id.leaderboard_list).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = Adapter()
        }
        presenter.reloadRankedUsers()
    }

    override fun showEmptyState() = showMessage(R.string.challenge_leaderboard_empty)

    override fun hideEmptyState() {
        requireView().findViewById<TextView>(R.id.leaderboard_message).gone()
    }

    override fun showNetworkError() = showMessage(R.string.challenge_load_error)

    override fun showLeaderboardUnavailable() = showMessage(R.string.challenge_leaderboard_unavailable)

    override fun setRankedUsers(rankedUsers: List<ListItem>) {
        // A set replaces the list, while an append adds to the end of what is already there.
        items.clear()
        appendRankedUsers(rankedUsers)
    }

    override fun appendRankedUsers(rankedUsers: List<ListItem>) {
        items.addAll(rankedUsers)
        requireView().findViewById<RecyclerView>(R.id.leaderboard_list).adapter?.notifyDataSetChanged()
    }

    private fun showMessage(textRes: Int) {
        val message = requireView().findViewById<TextView>(R.id.leaderboard_message)
        message.setText(textRes)
        message.visible()
    }

    private inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemViewType(position: Int) = items[position].getViewType()

        override fun getItemCount() = items.size

        /**
         * View type 0 gets the header layout; any other type gets the user row.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            if (viewType == 0) ChallengeLeaderboardHeaderItemViewHolder(parent.inflate(R.layout.view_holder_challenge_leaderboard_header, false))
            else ChallengeLeaderboardUserItemViewHolder(parent.inflate(R.layout.view_holder_challenge_leaderboard_user, false))

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The holder's class picks the cast, so the item at each position must match the type
            // getItemViewType gave it.
            when (holder) {
                is ChallengeLeaderboardHeaderItemViewHolder -> holder.bind(items[position] as ChallengeLeaderboardHeaderItem)
                is ChallengeLeaderboardUserItemViewHolder -> holder.bind(items[position] as ChallengeLeaderboardUserItem)
            }
        }
    }

    companion object {
        /** The rank type that ranks every participant (rank_type of the rankings request). */
        const val RANK_TYPE_ALL = "all"
    }
}
