/*
 * Binds credits to rows inflated from a fixed layout. Each row's credit is stored on its holder
 * when bound, so a tap can report which credit it was. The listener is handed to every holder when
 * the holder is created.
 */
package velrato.android.virtuagym.presentation.widget.card.productscard.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.dispatch2.ClickDispatcher
import velrato.android.coaching.domain.model.credit.ClubMemberCredit
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/**
 * A member's club credits, one row each with the credit's name and balance; a tapped row goes to
 * the listener.
 */
class ClubMemberCreditItemAdapter(private val listener: OnClickListener) :
    RecyclerView.Adapter<ClubMemberCreditItemAdapter.ViewHolder>() {

    interface OnClickListener {
        fun onCreditClicked(credit: ClubMemberCredit)
    }

    /** The rows; whoever assigns them tells the adapter of the change. */
    @set:JvmName("assignItems")
    var items: List<ClubMemberCredit> = emptyList()

    /**
     * The property setter is renamed for the JVM because its default name would clash with this
     * method's signature. toList copies the list, so later edits to the caller's list don't reach
     * the rows.
     */
    fun setItems(credits: List<ClubMemberCredit>) {
        items = credits.toList()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_club_member_credit, parent, false), listener)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val credit = items[position]
        // This is set before the row can be tapped. Reading the lateinit item on an unbound holder
        // would throw.
        holder.item = credit
        holder.name.text = credit.name
        // The balance is shown through toString, with no formatting.
        holder.balance.text = credit.balance.toString()
    }

    /** A tap goes through action 12 of the shared dispatcher to the listener, with the row's credit. */
    class ViewHolder(view: View, val listener: OnClickListener) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.credit_name)
        val balance: TextView = view.findViewById(R.id.credit_balance)
        lateinit var item: ClubMemberCredit

        init {
            view.setOnClickListener(ClickDispatcher(this, 12))
        }
    }
}
