/*
 * Builds one button per menu action into a BottomMenu and later enables or disables them from the
 * current selection. show must run first: it empties the menu and the button map, then adds the
 * seven buttons in a fixed order wired to the listener and makes the menu visible. updateMenu
 * looks buttons up by their title resource id; before show it finds none and changes nothing.
 */
package velrato.android.virtuagym.presentation.screen.diary.detail.view.menu

import android.app.Activity
import android.view.View
import android.widget.Button
import velrato.android.common.presentation.widget.menu.BottomMenu
import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.ActivityDiaryDayItem
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.LinkedActivitiesDiaryDayListItem
import velrato.android.virtuagym.presentation.screen.diary.detail.model.ActivityDiaryDaySelectInteractor
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * Fills the training details' bottom menu with what can be done to the selected activities, and
 * enables each action only where the selection allows it.
 */
class TrainingDetailBottomMenuPresenter @Inject constructor() {

    /** What the menu's actions do. */
    interface TrainingDetailsMenuListener {
        fun onModifyModeLink()
        fun onModifyModeUnlink()
        fun onModifyModeMove()
        fun onModifyModeDelete()
        fun onModifyModeMarkUndone()
        fun onModifyModeDuplicate()
        fun onModifyModeMarkDone()
    }

    /**
     * Set to true by show; nothing in this class sets it back to false.
     */
    var isShown = false

    /**
     * Keyed by each button's title string resource, in insertion order, which is also the order of
     * the buttons in the menu.
     */
    private val buttons = LinkedHashMap<Int, Button>()

    fun show(menu: BottomMenu, activity: Activity, listener: TrainingDetailsMenuListener) {
        // Emptying both the menu and the map keeps a repeated show from adding a second set of
        // buttons.
        menu.removeAllViews()
        buttons.clear()
        val actions = listOf(
            R.string.training_details_mark_done to listener::onModifyModeMarkDone,
            R.string.training_details_mark_undone to listener::onModifyModeMarkUndone,
            R.string.training_details_link to listener::onModifyModeLink,
            R.string.training_details_unlink to listener::onModifyModeUnlink,
            R.string.training_details_move to listener::onModifyModeMove,
            R.string.training_details_duplicate to listener::onModifyModeDuplicate,
            R.string.training_details_delete to listener::onModifyModeDelete
        )
        actions.forEach { (title, action) ->
            val button = Button(activity)
            button.setText(title)
            button.setOnClickListener { action() }
            menu.addView(button)
            buttons[title] = button
        }
        menu.visibility = View.VISIBLE
        isShown = true
    }

    /** Done/undone need a selected activity in the other state; link needs two rows, unlink a superset. */
    fun updateMenu(selection: ActivityDiaryDaySelectInteractor.Selection) {
        val selected = selection.getSelectedItems()
        // A superset adds its members rather than itself: one undone activity plus a superset of
        // one done and one undone member give three activities, so mark done, mark undone, link
        // (two rows) and unlink are all enabled.
        val activities = selected.filterIsInstance<ActivityDiaryDayItem>() + selected.filterIsInstance<LinkedActivitiesDiaryDayListItem>().flatMap { it.activities }
        buttons[R.string.training_details_mark_done]?.isEnabled = activities.any { !it.isDone }
        buttons[R.string.training_details_mark_undone]?.isEnabled = activities.any { it.isDone }
        buttons[R.string.training_details_link]?.isEnabled = selected.size >= 2
        buttons[R.string.training_details_unlink]?.isEnabled = selected.any { it is LinkedActivitiesDiaryDayListItem }
        // Move, duplicate and delete need only a non-empty selection, whatever its rows are.
        buttons.filterKeys { it in EITHER_SELECTION }.values.forEach { it.isEnabled = selected.isNotEmpty() }
    }

    companion object {
        private val EITHER_SELECTION = setOf(R.string.training_details_move, R.string.training_details_duplicate, R.string.training_details_delete)
    }
}
