/*
 * Drives the contextual action bar of the workout editor's selection. Its menu is inflated once,
 * the three visibility flags are applied each time the mode is prepared, and item clicks are
 * passed to listener. actionMode is assigned from outside; it is cleared here when the mode ends,
 * after which isStarted is false, finish does nothing and the listener is told.
 */
package velrato.android.virtuagym.presentation.screen.workout.editor.view.modifymode

import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * The action mode the workout editor runs while activities are selected. Its menu offers the
 * actions on the selection; edit, link and unlink are shown only while enabled.
 */
class WorkoutEditorModifyMode @Inject constructor() : ActionMode.Callback {

    interface Listener {
        fun editSelection()
        fun deleteSelection()
        fun linkSelection()
        fun unlinkSelection()
        fun selectAll()
        fun deselectAll()
        fun copySelectionToDay()
        fun moveSelectionToDay()
        fun onModifyModeFinished()
    }

    @Inject lateinit var activity: AppCompatActivity

    var listener: Listener? = null

    var actionMode: ActionMode? = null

    var isEditEnabled = true
        set(value) {
            field = value
            // Invalidating makes the running mode call onPrepareActionMode again, so the item
            // shows or hides at once; with no mode running the value is only stored and takes
            // effect when a mode next prepares.
            actionMode?.invalidate()
        }

    var isLinkEnabled = false
        set(value) {
            field = value
            actionMode?.invalidate()
        }

    var isUnlinkEnabled = false
        set(value) {
            field = value
            actionMode?.invalidate()
        }

    /**
     * True from the time a mode is stored in actionMode until onDestroyActionMode clears it.
     */
    fun isStarted() = actionMode != null

    fun finish() {
        actionMode?.finish()
    }

    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        mode.menuInflater.inflate(R.menu.menu_workout_editor_modify_mode, menu)
        return true
    }

    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
        menu.findItem(R.id.action_edit)?.isVisible = isEditEnabled
        menu.findItem(R.id.action_link)?.isVisible = isLinkEnabled
        menu.findItem(R.id.action_unlink)?.isVisible = isUnlinkEnabled
        // Returning true tells the action mode that the menu was updated.
        return true
    }

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        // Without a listener no item is handled, and the click is reported as unhandled.
        val listener = listener ?: return false
        when (item.itemId) {
            R.id.action_edit -> listener.editSelection()
            R.id.action_delete -> listener.deleteSelection()
            R.id.action_link -> listener.linkSelection()
            R.id.action_unlink -> listener.unlinkSelection()
            R.id.action_select_all -> listener.selectAll()
            R.id.action_copy_to_day -> listener.copySelectionToDay()
            R.id.action_move_to_day -> listener.moveSelectionToDay()
            else -> return false
        }
        // Reached only for the seven ids listed; any other id has already returned false.
        return true
    }

    override fun onDestroyActionMode(mode: ActionMode) {
        // Cleared before the listener runs, so isStarted is already false inside
        // onModifyModeFinished.
        actionMode = null
        listener?.onModifyModeFinished()
    }
}
