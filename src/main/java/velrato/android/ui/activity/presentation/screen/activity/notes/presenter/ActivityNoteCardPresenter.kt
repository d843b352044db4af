/*
 * Holds only an injected Lifecycle and declares an empty view interface that a note card can
 * implement to act as this presenter's view.
 */
package velrato.android.ui.activity.presentation.screen.activity.notes.presenter

import androidx.lifecycle.Lifecycle
import javax.inject.Inject

/**
 * Presenter of the activity note card, bound to the lifecycle of the card's screen. The card holds
 * the note's text and buttons itself.
 */
class ActivityNoteCardPresenter @Inject constructor() {

    @Inject
    lateinit var lifecycle: Lifecycle

    interface ActivityNoteView
}
