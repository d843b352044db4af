/*
 * Handles clicks on the note overview fragment, with behaviour chosen by the action code fixed at
 * construction.
 */
package app.lordaVik

import android.view.View
import android.widget.Spinner
import velrato.android.virtuagym.presentation.screen.coach.client.note.compose.view.ComposeNoteActivity
import velrato.android.virtuagym.presentation.screen.coach.client.note.overview.view.LordaVikFragment
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/**
 * Action 0 opens the compose screen for a new note, any other action opens the category picker.
 */
class LordaVikClickListener(
    val fragment: LordaVikFragment,
    val action: Int
) : View.OnClickListener {

  override fun onClick(view: View) {
    when (action) {
      0 -> {
      // Builds the intent from the navigator's activity, a null second argument and the
      // presenter's current note type filter, then starts it through the same navigator.
      fragment.presenter.navigator.startActivity(
          ComposeNoteActivity.createIntent(
              fragment.presenter.navigator.activity,
              null,
              fragment.presenter.noteTypeFilter
          )
      )
      }
      else -> {
        // A simulated click on the category spinner opens its dropdown; view!! throws if the
        // fragment's view does not exist.
        fragment.view!!.findViewById<Spinner>(R.id.category).performClick()
      }
    }
  }
}
