/*
 * Pushes an empty, named transaction onto the fragment back stack and watches the stack's changes,
 * with hasBackStackEntry tracking whether that entry is there. Construction registers the
 * listener, and release must unregister it.
 */
package velrato.android.virtuagym.presentation.screen.club.finder.view.backstackhandler

import androidx.fragment.app.FragmentManager

/**
 * Gives a screen's passing state (e.g. the club finder's map) an entry of the fragment back stack,
 * so that Back leaves that state before it leaves the screen. When Back pops the entry,
 * [onEntryPopped] runs and the FragmentBackStackHandlerBus tells it on.
 */
class FragmentBackStackHandler(
    private val fragmentManager: FragmentManager,
    private val onEntryPopped: () -> Unit
) : FragmentManager.OnBackStackChangedListener {

    var hasBackStackEntry = false
        private set

    init {
        fragmentManager.addOnBackStackChangedListener(this)
    }

    fun addBackStackEntry() {
        // A second call without a pop in between does nothing, so at most one entry is pushed.
        if (hasBackStackEntry) return
        hasBackStackEntry = true
        // The transaction changes no fragments, and commit runs it later; by the time the listener
        // sees the count rise, the flag is already true.
        fragmentManager.beginTransaction().addToBackStack(ENTRY_NAME).commit()
    }

    fun removeBackStackEntry() {
        if (!hasBackStackEntry) return
        // Clearing the flag first means the listener call that follows does not treat this removal
        // as Back, so onEntryPopped runs only for a pop made elsewhere.
        hasBackStackEntry = false
        fragmentManager.popBackStack(ENTRY_NAME, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    override fun onBackStackChanged() {
        // An empty stack counts as the entry being gone; e.g. with the flag true, Back takes the
        // count from 1 to 0, and the callback runs once and the flag clears.
        if (hasBackStackEntry && fragmentManager.backStackEntryCount == 0) {
            hasBackStackEntry = false
            // The screen's own callback runs before the bus tells the other subscribers.
            onEntryPopped()
            FragmentBackStackHandlerBus.backStackEntryRemoved.onNext(Unit)
        }
    }

    fun release() = fragmentManager.removeOnBackStackChangedListener(this)

    companion object {
        private const val ENTRY_NAME = "fragment_back_stack_handler"
    }
}
