/*
 * Keeps the overview's challenges in one growing list and turns each into a ChallengeViewHolder,
 * which forwards taps to the click function given at construction.
 */
package velrato.android.virtuagym.presentation.screen.challenge.overview.grid

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import velrato.android.virtuagym.domain.model.challenge.Challenge
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/** The challenge tiles of the overview grid. */
class ChallengeAdapter(private val onClick: (Challenge) -> Unit) : RecyclerView.Adapter<ChallengeViewHolder>() {

    /**
     * Callers must change the list through clear and addAll so that the RecyclerView notifications
     * match its contents.
     */
    val items = ArrayList<Challenge>()

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    fun addAll(challenges: List<Challenge>) {
        val start = items.size
        items.addAll(challenges)
        // Only the new range is announced: with 10 items and 10 added, positions 10 to 19 are
        // inserted.
        notifyItemRangeInserted(start, challenges.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ChallengeViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_holder_challenge, parent, false), onClick)

    override fun onBindViewHolder(holder: ChallengeViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount() = items.size
}
