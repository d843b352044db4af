/*
 * A marker item without data, always placed last in the day bar by
 * WorkoutEditorRetrieveInteractor.
 */
package velrato.android.virtuagym.presentation.screen.workout.editor.view

import velrato.android.common.presentation.adapter.ListItem

/**
 * The "add day" button that ends the workout editor's day bar (view type 1).
 */
class WorkoutEditorAddDayListItem : ListItem {

    /**
     * Long.MAX_VALUE stays clear of the day items' ids, which are Int day ids widened to Long.
     */
    override val uniqueId = Long.MAX_VALUE

    override fun getViewType(): Int = 1
}
