/*
 * Renders a workout day header row. The title is built from the day number plus the optional day
 * name, and a second line joins the rounded duration in minutes with the day's calories. Each bind
 * looks up the two TextViews by id again rather than caching them in the holder.
 */
package velrato.android.virtuagym.presentation.screen.workout.detail.view.activity

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import velrato.android.common.extensions.inflate
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.ui.activity.presentation.screen.workout.detail.model.WorkoutDetailDayHeaderItem
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

class WorkoutDetailDayHeaderItemDelegateAdapter : ViewTypeDelegateAdapter {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            Injector.viewComponent(itemView).inject(this)
        }
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(parent.inflate(R.layout.view_holder_workout_detail_activity, false))
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        // Both casts throw ClassCastException if this delegate is handed a holder or item that
        // belongs to another view type.
        holder as ViewHolder
        item as WorkoutDetailDayHeaderItem
        var header = holder.itemView.resources.getString(R.string.workoutdetails_day, item.dayNumber)

        // A null or empty name leaves the formatted day title unchanged; for a name such as Legs
        // the title gains the suffix ": Legs".
        item.name?.let {
            if (it.isNotEmpty()) {
                header = "$header: $it"
            }
        }

        val duration = holder.itemView.resources.getString(
            R.string.duration_minute_short,
            item.duration.getInMinutesRounded()
        )
        val calories =
            holder.itemView.resources.getString(R.string.amount_kcal, item.amountOfCaloriesInDay)
        val additionalInformation = "$duration | $calories"

        holder.itemView.findViewById<TextView>(R.id.day_name).text = header
        holder.itemView.findViewById<TextView>(R.id.day_info).text = additionalInformation
    }
}
