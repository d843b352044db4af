/*
 * Feeds a RecyclerView with one TextView row per instruction, labelled with its one-based step
 * number. Assigning instructions replaces the whole list and rebinds every row through
 * notifyDataSetChanged, with no per-item change animations.
 */
package velrato.android.virtuagym.presentation.screen.activity.instructions.view

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import velrato.android.activity_core.domain.model.activityinstruction.ActivityInstruction
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/** The numbered instruction steps of an activity, one row each. */
class ActivityInstructionAdapter @Inject constructor() : RecyclerView.Adapter<ActivityInstructionAdapter.ViewHolder>() {

    var instructions: List<ActivityInstruction> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    class ViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_holder_activity_instruction, parent, false) as TextView)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        /**
         * Position 0 is shown as step 1, with the instruction's text as the second format
         * argument.
         */
        holder.textView.text = holder.textView.context.getString(R.string.activity_instruction_step, position + 1, instructions[position].text)
    }

    override fun getItemCount() = instructions.size
}
