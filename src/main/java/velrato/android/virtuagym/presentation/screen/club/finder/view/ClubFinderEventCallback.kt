/*
 * Runs one club-finder UI reaction, chosen by the actionId fixed at construction, whenever call
 * receives an event. The payload is cast to the type that action expects, so a mismatched payload
 * throws ClassCastException. The handlers read the shared ClubFinderStateHandler singleton for the
 * current state and take views and animators from the ClubFinderAnimatorHandler singleton. Each
 * animated transition attaches a StateChangeListener carrying the target state to its AnimatorSet.
 * The search action resets the activity's clubs, map and cluster data, geocodes the query and pans
 * the camera once the exit transition ends; the fallback action keeps the back stack in step with
 * state changes.
 */
package velrato.android.virtuagym.presentation.screen.club.finder.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.location.Address
import android.location.Geocoder

import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng

import velrato.android.virtuagym.presentation.screen.club.finder.view.list.ClubFinderListItemClicked
import velrato.android.virtuagym.presentation.screen.club.finder.view.searchDialog.ClubFinderSearchDialog
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

import java.io.IOException
import java.util.concurrent.locks.ReadWriteLock

import rx.functions.Action1

/**
 * One instance serves one action: actionId 0 to 4 select a specific handler, and any other value
 * treats the event as a state-change notification.
 */
class ClubFinderEventCallback(
    val activity: ClubFinderActivity,
    val actionId: Int
) : Action1<Any> {

    /**
     * eventData must be Unit for actions 0, 1 and 3, ClubFinderListItemClicked for 2, SearchResult
     * for 4, and StateChanged otherwise.
     */
    override fun call(eventData: Any) {
        when (actionId) {
            0 -> {
                eventData as Unit
                // In state 3 the selection is cleared before toggling; every other state only
                // toggles.
                when (ClubFinderStateHandler.getInstance().state) {
                    3 -> {
                        activity.clearSelection()
                        ClubFinderAnimatorHandler.getInstance().onToggleClicked()
                    }
                    else -> ClubFinderAnimatorHandler.getInstance().onToggleClicked()
                }
            }
            1 -> {
                eventData as Unit
                // backStackHandler must be non-null here or the !! throws.
                activity.backStackHandler!!.removeBackStackEntry()
                val animatorHandler = ClubFinderAnimatorHandler.getInstance()
                val animatorSet = AnimatorSet()
                animatorSet.duration = 400
                // Animators added by separate play calls without chaining have no ordering between
                // them, so all four start together and share the 400 ms duration set on the set.
                animatorSet.play(animatorHandler.listLayout!!.toTopAnimator)
                animatorSet.play(animatorHandler.activity!!.createListAnimator())
                animatorSet.playTogether(
                    animatorHandler.footerContainer!!.slideDownAnimator,
                    animatorHandler.fabContainer!!.toOriginal
                )
                // start returns at once, so the move to state 2 is left to this listener instead
                // of being done in this method.
                animatorSet.addListener(ClubFinderAnimatorHandler.StateChangeListener(2))
                animatorSet.start()
            }
            2 -> {
                eventData as ClubFinderListItemClicked
                eventData.item.club.cloudId
                // apply sets the flag on the mapped detail item and passes that same item to
                // openClubDetail.
                activity.clubDetailItemMapper.fromClub(eventData.item.club).apply {
                    showClubFinderButton = false
                    activity.navigator.openClubDetail(this)
                }
            }
            3 -> {
                eventData as Unit
                activity.backStackHandler!!.removeBackStackEntry()
                val animatorHandler = ClubFinderAnimatorHandler.getInstance()
                val animatorSet = AnimatorSet()
                animatorSet.duration = 400
                // Same transition as action 1, built with playTogether; the timing matches because
                // every animator starts at the set's start either way.
                animatorSet.playTogether(
                    animatorHandler.listLayout!!.toTopAnimator,
                    animatorHandler.activity!!.createListAnimator()
                )
                animatorSet.playTogether(
                    animatorHandler.footerContainer!!.slideDownAnimator,
                    animatorHandler.fabContainer!!.toOriginal
                )
                animatorSet.addListener(ClubFinderAnimatorHandler.StateChangeListener(2))
                animatorSet.start()
            }
            4 -> {
                eventData as ClubFinderSearchDialog.SearchResult
                // Replaces the activity's clubs with the search results, then clears the map, the
                // cluster data, the list and cluster items and the selection, so no earlier clubs
                // stay visible.
                activity.clubs.clear()
                activity.clubs.addAll(eventData.clubs)
                activity.googleMap.clear()
                val clusterManager = activity.clusterManager!!
                (clusterManager.algorithmLock as ReadWriteLock).writeLock().lock()
                try {
                    val algorithm = clusterManager.algorithm
                    algorithm.wrappedAlgorithm.clearItems()
                    algorithm.clearCache()
                } finally {
                    (clusterManager.algorithmLock as ReadWriteLock).writeLock().unlock()
                }
                activity.clubListItems.clear()
                activity.clusterItems.clear()
                activity.clearSelection()

                val searchTerm = eventData.query
                val geocoder = Geocoder(activity)
                val result: MutableList<Address?> = ArrayList()
                try {
                    // Asks for at most one match. An IOException is only logged and leaves result
                    // empty, which leads to the not-found branch; a null return makes the !! throw
                    // instead.
                    result.addAll(geocoder.getFromLocationName(searchTerm, 1)!!)
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                if (result.isNotEmpty()) {
                    val address = result[0]
                    val target = LatLng(address!!.getLatitude(), address.getLongitude())
                    val animatorHandler = ClubFinderAnimatorHandler.getInstance()
                    // Moves the map to the found location once the transition has finished
                    val moveToLocationListener = object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            activity.googleMap.animateCamera(CameraUpdateFactory.newLatLng(target))
                        }
                    }
                    // Each state runs its own exit transition, ending in state 7, and the camera
                    // pans only when that transition ends. In any state not listed, no animation
                    // starts and the camera does not move.
                    when (ClubFinderStateHandler.getInstance().state) {
                        1 -> {
                            val animatorSet = AnimatorSet()
                            animatorSet.duration = 400
                            animatorSet.play(animatorHandler.listLayout!!.toBottomAnimator)
                            // Once the list has slid down it is scrolled back to its first item;
                            // the safe calls skip this if the handler's activity or the list view
                            // is missing.
                            animatorSet.addListener(object : AnimatorListenerAdapter() {
                                override fun onAnimationEnd(animation: Animator) {
                                    animatorHandler.activity
                                        ?.findViewById<RecyclerView>(R.id.club_finder_list)
                                        ?.scrollToPosition(0)
                                }
                            })
                            animatorSet.addListener(ClubFinderAnimatorHandler.StateChangeListener(7))
                            animatorSet.addListener(moveToLocationListener)
                            animatorSet.start()
                        }
                        2 -> {
                            val animatorSet = AnimatorSet()
                            animatorSet.duration = 400
                            animatorSet.play(animatorHandler.listLayout!!.toBottomAnimator)
                            animatorSet.addListener(ClubFinderAnimatorHandler.StateChangeListener(7))
                            animatorSet.addListener(moveToLocationListener)
                            animatorSet.start()
                        }
                        4 -> {
                            val animatorSet = AnimatorSet()
                            animatorSet.duration = 400
                            animatorSet.playTogether(
                                animatorHandler.fabContainer!!.toOriginal,
                                animatorHandler.clubFooterContainer!!.slideDownAnimator
                            )
                            animatorSet.addListener(ClubFinderAnimatorHandler.StateChangeListener(7))
                            animatorSet.addListener(moveToLocationListener)
                            animatorSet.start()
                        }
                        3 -> {
                            val animatorSet = AnimatorSet()
                            // The set holds no animators; its 10 ms run only provides the same end
                            // callbacks, the move to state 7 and the camera pan.
                            animatorSet.duration = 10
                            animatorSet.addListener(ClubFinderAnimatorHandler.StateChangeListener(7))
                            animatorSet.addListener(moveToLocationListener)
                            animatorSet.start()
                        }
                    }
                } else {
                    // When no location is found, state 4 hides the club footer and state 1 scrolls
                    // the list back to the top; every state then reports the miss to the activity.
                    when (ClubFinderStateHandler.getInstance().state) {
                        4 -> ClubFinderAnimatorHandler.getInstance().hideClubFooter()
                        1 -> activity.findViewById<RecyclerView>(R.id.club_finder_list).scrollToPosition(0)
                    }
                    activity.onLocationNotFound()
                }
            }
            else -> {
                eventData as ClubFinderStateHandler.StateChanged
                // Entering state 2 pops a back stack entry only if one exists, state 7 leaves the
                // stack alone, state 3 clears the selection and pushes an entry, and any other
                // state pushes one.
                when (eventData.state) {
                    2 -> {
                        if (activity.backStackHandler!!.hasBackStackEntry) {
                            activity.backStackHandler!!.removeBackStackEntry()
                        }
                    }
                    7 -> {
                        // The back stack is left as it is in this state
                    }
                    3 -> {
                        activity.clearSelection()
                        activity.backStackHandler!!.addBackStackEntry()
                    }
                    else -> activity.backStackHandler!!.addBackStackEntry()
                }
            }
        }
    }
}
