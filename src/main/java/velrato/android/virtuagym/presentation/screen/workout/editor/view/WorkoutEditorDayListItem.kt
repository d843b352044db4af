/*
 * Mutable display state of one day bar entry. WorkoutEditorRetrieveInteractor creates these with
 * number index + 1 and only the first one selected.
 */
package velrato.android.virtuagym.presentation.screen.workout.editor.view

import velrato.android.common.presentation.adapter.ListItem

/**
 * One day of the workout editor's day bar: [day] is the plan's day id, [dayNumber] the number shown
 * (1-based, renumbered when a day is removed) and [selected] whether the editor shows its activities.
 */
class WorkoutEditorDayListItem(
    val day: Int,
    var dayNumber: Int,
    var selected: Boolean
) : ListItem {

    /**
     * Computed once from the day id, so two entries for the same day share an id.
     */
    override val uniqueId: Long = day.toLong()

    /**
     * View type 0 marks a day; the "add day" button that ends the bar uses 1.
     */
    override fun getViewType(): Int = 0
}
