/*
 * Builds and binds the diary row for one source's steps. Unlike the adapters that inject their
 * holders, this adapter injects itself and captures the default title colours in createViewHolder,
 * so both fields are set only once a holder has been created. bindViewHolder then reads them to
 * colour the title.
 */
package velrato.android.virtuagym.presentation.screen.diary.overview.view.list

import android.content.res.ColorStateList
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.extensions.inflate
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryStepsItem
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/** Shows one source's steps of the day, against the goal where one is set; a reached goal takes the primary colour. */
class DiaryDayStepsDelegateAdapter(private val listener: DiaryAdapter.Listener) : ViewTypeDelegateAdapter {

    lateinit var primaryColor: PrimaryColor

    private lateinit var defaultTitleColors: ColorStateList

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        Injector.viewComponent(parent).injectDiaryDayStepsAdapter(this)
        val holder = DiaryItemViewHolder(parent.inflate(R.layout.view_holder_diary_item, false), listener)
        defaultTitleColors = holder.title.textColors
        return holder
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        holder as DiaryItemViewHolder
        item as DiaryStepsItem
        // With a goal of 10000 and 7500 steps the title reads 7500 / 10000; a goal of zero or less
        // shows just the count.
        val steps = if (item.goal > 0) "${item.steps} / ${item.goal}" else item.steps.toString()
        holder.bind(item, steps, item.origin.technicalName)
        // The other branch resets to the saved default, so a recycled holder does not keep the
        // goal colour.
        if (item.isGoalReached) {
            holder.title.setTextColor(primaryColor.color)
        } else {
            holder.title.setTextColor(defaultTitleColors)
        }
    }
}
