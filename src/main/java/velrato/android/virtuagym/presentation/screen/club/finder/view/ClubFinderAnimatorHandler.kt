/*
 * A singleton that the activity fills with its views in onCreate and empties through clear. Its
 * animations read those views and, when each AnimatorSet ends, set the next layout state through
 * StateChangeListener. Each method returns early when a view it needs is null, so calls after
 * clear do nothing.
 */
package velrato.android.virtuagym.presentation.screen.club.finder.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import velrato.android.virtuagym.presentation.screen.club.finder.view.fab.ClubFinderFabContainer
import velrato.android.virtuagym.presentation.screen.club.finder.view.footer.ClubFinderFooterContainer
import velrato.android.virtuagym.presentation.screen.club.finder.view.list.ClubFinderListCoordinatorLayout

/**
 * Holds the club finder screen's moving parts while the screen is shown, and runs the animations
 * between its layout states (see ClubFinderStateHandler).
 */
class ClubFinderAnimatorHandler private constructor() {

    /**
     * Held only between onCreate and onDestroy; clear sets it back to null along with the views.
     */
    var activity: ClubFinderActivity? = null
    var listLayout: ClubFinderListCoordinatorLayout? = null
    var footerContainer: ClubFinderFooterContainer? = null
    var clubFooterContainer: ClubFinderFooterContainer? = null
    var fabContainer: ClubFinderFabContainer? = null

    /** Moves to [state] once the animation it listens to has ended. */
    class StateChangeListener(private val state: Int) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            // The state changes only at the end, so while the animation runs the old state still
            // holds.
            ClubFinderStateHandler.getInstance().changeState(state)
        }
    }

    /** The list/map toggle: the list goes down to show the map, or comes up over it. */
    fun onToggleClicked() {
        val list = listLayout ?: return
        // States 2 and 1 both count as the list shown; e.g. from state 4 the list moves to the top
        // and the state becomes 2, while from state 1 it moves down and becomes 7.
        val showsList = ClubFinderStateHandler.getInstance().state == 2 || ClubFinderStateHandler.getInstance().state == 1
        AnimatorSet().apply {
            duration = DURATION
            play(if (showsList) list.toBottomAnimator else list.toTopAnimator)
            addListener(StateChangeListener(if (showsList) 7 else 2))
            start()
        }
    }

    /** Slides the selected club's footer away and puts the buttons back. */
    fun hideClubFooter() {
        val footer = clubFooterContainer ?: return
        AnimatorSet().apply {
            duration = DURATION
            val fab = fabContainer
            // Without the buttons the footer still slides down alone; either way the state becomes
            // 7.
            if (fab == null) play(footer.slideDownAnimator) else playTogether(footer.slideDownAnimator, fab.toOriginal)
            addListener(StateChangeListener(7))
            start()
        }
    }

    /** Drops the screen's views when it goes. */
    fun clear() {
        activity = null
        listLayout = null
        footerContainer = null
        clubFooterContainer = null
        fabContainer = null
    }

    companion object {
        private const val DURATION = 400L
        /**
         * Created once, eagerly, and shared by every club finder screen.
         */
        private val instance = ClubFinderAnimatorHandler()

        @JvmStatic
        fun getInstance() = instance
    }
}
