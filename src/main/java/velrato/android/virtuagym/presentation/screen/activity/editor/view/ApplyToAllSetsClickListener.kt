/*
 * Copies one field of the selected set to every set in the editor's data and then redraws the
 * editor. The selection state's flag picks the field: true copies intensity, false copies reps.
 * Without a selection state the click does nothing.
 */
package velrato.android.virtuagym.presentation.screen.activity.editor.view

import android.view.View

internal class ApplyToAllSetsClickListener(
    private val activity: ActivityEditorActivity
) : (View) -> Unit {

    override fun invoke(button: View) {
        val presenter = activity.presenter

        presenter.selectionState?.let { setSelectionState ->
            val sets = presenter.activityEditableData.sets
            val applyToAll = setSelectionState.selected
            // If the index is out of range, this yields null, so nothing is copied, but the view
            // is still refreshed below.
            val source = sets.getOrNull(setSelectionState.index)
            // Copy the selected field of the chosen set to every set
            if (source != null) {
                sets.forEach {
                    if (applyToAll) {
                        it.intensity = source.intensity
                    } else {
                        it.reps = source.reps
                    }
                }
            }
            // Runs whenever a selection exists, even if no set was changed.
            presenter.view.showEditableData(presenter.activityEditableData)
        }
    }
}
