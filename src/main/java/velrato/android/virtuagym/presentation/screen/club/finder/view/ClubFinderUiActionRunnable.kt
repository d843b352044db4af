/*
 * Runs one deferred UI update, chosen by actionId, against a target and a payload whose types
 * depend on that action. Both are cast only when run is called, so a wrong pairing fails then with
 * ClassCastException. The actions reach across several screens, from the club finder list
 * animation and form, list and card updates to camera setup and a gesture hint animation. As a
 * Runnable it can be handed to anything that takes one, so the update runs whenever and on
 * whatever thread the caller chooses.
 */
package velrato.android.virtuagym.presentation.screen.club.finder.view

import android.animation.AnimatorSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.common.util.concurrent.ListenableFuture

import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.widget.search.FixedSearchBar
import velrato.android.virtuagym.presentation.screen.coach.client.add.view.advancedinfo.bank.CoachClientBankForm
import velrato.android.virtuagym.presentation.screen.coach.client.note.overview.view.LordaVikFragment
import velrato.android.virtuagym.presentation.screen.diary.overview.view.DiaryActivity
import velrato.android.virtuagym.presentation.screen.group.detail.view.GroupDetailHeaderItemDelegateAdapter
import velrato.android.virtuagym.presentation.screen.onboarding.coach.view.MyCoachBreadCrumbFragment
import velrato.android.virtuagym.presentation.screen.scanner.presenter.QrCapturePresenter
import velrato.android.virtuagym.presentation.screen.training.onboarding.view.TrainingDetailsOnboardingActivity
import velrato.android.virtuagym.presentation.screen.workout.browser.main.view.WorkoutOverviewActivity
import velrato.android.virtuagym.presentation.widget.card.coach.product.ClubMemberProductCard
import velrato.android.virtuagym.presentation.widget.card.productscard.view.HomeMeProductsCard
import velrato.android.virtuagym.presentation.widget.coachselection.MyCoachSelectorView
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/**
 * actionId 0 to 9 each expect a specific target type; any other value treats target as a
 * HomeMeProductsCard.
 */
class ClubFinderUiActionRunnable(
    val target: Any,
    val payload: Any,
    val actionId: Int
) : Runnable {

    override fun run() {
        when (this.actionId) {
            0 ->
                with(target as ClubFinderActivity) {
                    val animatorHandler = payload as ClubFinderAnimatorHandler
                    // With no list items, the footer and fab are shown in place of the list. If
                    // the state is already 3, changeState(3) is called again instead of animating.
                    if (clubListItems.isEmpty()) {
                        if (ClubFinderStateHandler.getInstance().state == 3) {
                            ClubFinderStateHandler.getInstance().changeState(3)
                        } else {
                            val animatorSet = AnimatorSet()
                            animatorSet.duration = 400
                            animatorSet.playTogether(
                                animatorHandler.fabContainer!!.createSlideUpAnimator(animatorHandler.footerContainer!!.measuredHeight),
                                animatorHandler.footerContainer!!.slideUpAnimator
                            )
                            animatorSet.addListener(ClubFinderAnimatorHandler.StateChangeListener(3))
                            animatorSet.start()
                        }
                    } else {
                        val currentState = ClubFinderStateHandler.getInstance().state
                        val animatorSet = AnimatorSet()
                        animatorSet.duration = 400
                        // From state 3 the fab and footer first return to their original
                        // positions. All animators in the set start together over 400 ms, and the
                        // listener moves the state to 2.
                        if (currentState == 3) {
                            animatorSet.playTogether(
                                animatorHandler.fabContainer!!.toOriginal,
                                animatorHandler.footerContainer!!.slideDownAnimator
                            )
                        }
                        animatorSet.play(animatorHandler.activity!!.createListAnimator())
                        animatorSet.play(animatorHandler.listLayout!!.toTopAnimator)
                        animatorSet.addListener(ClubFinderAnimatorHandler.StateChangeListener(2))
                        animatorSet.start()
                    }
                }
            1 ->
                with(target as CoachClientBankForm) {
                    val bicCode = payload as String
                    // The hint animation is off while the text is set, so the floating hint jumps
                    // to its raised position instead of animating; it is turned back on for later
                    // edits.
                    findViewById<TextInputLayout>(R.id.bic_swift_layout).isHintAnimationEnabled = false
                    findViewById<TextInputEditText>(R.id.bic_swift).setText(bicCode)
                    findViewById<TextInputLayout>(R.id.bic_swift_layout).isHintAnimationEnabled = true
                }
            2 -> {
                val items = payload as List<Nothing>
                with(target as LordaVikFragment) {
                    this.lordaVikAdapter.submitList(items)
                    // notifyDataSetChanged then rebinds every visible row after the new list is
                    // submitted.
                    this.lordaVikAdapter.notifyDataSetChanged()
                }
            }
            3 ->
                with(target as DiaryActivity) {
                    val item = payload as ListItem
                    // stopScroll halts any fling first, so it cannot carry the list away from the
                    // position set next. indexOf returns -1 when the item is not among the
                    // adapter's items.
                    findViewById<RecyclerView>(R.id.list).stopScroll()
                    findViewById<RecyclerView>(R.id.list).scrollToPosition(adapter.items.indexOf(item))
                }
            4 -> {
                val titleView = target as TextView
                val viewHolder = payload as GroupDetailHeaderItemDelegateAdapter.ViewHolder
                GroupDetailHeaderItemDelegateAdapter.ViewHolder.onTitleLaidOut(titleView, viewHolder)
            }
            5 -> {
                with(target as MyCoachBreadCrumbFragment) {
                    val rootView = payload as View
                    // Runs only while the fragment's view contains the coach selector. The gap
                    // between the selector's bottom and rootView's top, both in screen
                    // coordinates, is halved and used as the selector's top padding. Example: a
                    // selector at y=100 with height 200 and rootView at y=500 give dy=200 and a
                    // top padding of 100. When dy is 0 or less, the padding is left unchanged.
                    if (this.view?.findViewById<MyCoachSelectorView?>(R.id.coach_selector) != null) {
                        val coachSelectorCoordinates = intArrayOf(0, 0)
                        val coachDetailsCoordinates = intArrayOf(0, 0)
                        this.requireView().findViewById<MyCoachSelectorView>(R.id.coach_selector)
                            .getLocationOnScreen(coachSelectorCoordinates)
                        rootView.getLocationOnScreen(coachDetailsCoordinates)
                        val coachSelectorBottom = coachSelectorCoordinates[1] +
                            this.requireView().findViewById<MyCoachSelectorView>(R.id.coach_selector)
                                .measuredHeight
                        val dy = coachDetailsCoordinates[1] - coachSelectorBottom
                        if (dy > 0) {
                            this.requireView().findViewById<MyCoachSelectorView>(R.id.coach_selector)
                                .setPadding(0, Math.round(dy / 2f), 0, 0)
                        }
                    }
                }
            }
            6 ->
                with(target as QrCapturePresenter) {
                    val listenableFuture = payload as ListenableFuture<ProcessCameraProvider>
                    // get blocks the calling thread until the future completes, and a failed
                    // future throws ExecutionException here.
                    view.setCameraProvider(listenableFuture.get())
                }
            7 ->
                with(target as TrainingDetailsOnboardingActivity) {
                    val onEnd = payload as () -> Unit
                    // The long-press circle waits 1200 ms, then over 400 ms grows to three times
                    // its size while fading out. onEnd runs through withEndAction, which fires
                    // only if the animation ends and is not cancelled.
                    findViewById<ImageView>(R.id.gesture_long_press_circle).animate()
                        .scaleY(3F)
                        .scaleX(3F)
                        .alpha(0F)
                        .setStartDelay(1200)
                        .setDuration(400)
                        .setInterpolator(AccelerateDecelerateInterpolator())
                        .withEndAction { onEnd() }
                        .start()
                }
            8 ->
                with(target as WorkoutOverviewActivity) {
                    val searchQuery: String = payload as String
                    findViewById<FixedSearchBar>(androidx.appcompat.R.id.search_bar).setText(searchQuery)
                }
            9 ->
                with(target as ClubMemberProductCard) {
                    val productList = payload as List<Nothing>
                    // endTransitions stops any running transition in the constraint layout at
                    // once, so it does not keep animating while the product items are replaced.
                    TransitionManager.endTransitions(
                        findViewById<ConstraintLayout>(R.id.constraint_layout)
                    )
                    adapter.items = productList
                    adapter.notifyDataSetChanged()
                }
            else ->
                with(target as HomeMeProductsCard) {
                    // Same update as action 9, applied to a HomeMeProductsCard.
                    val productList = payload as List<Nothing>
                    TransitionManager.endTransitions(
                        findViewById<ConstraintLayout>(R.id.constraint_layout)
                    )
                    adapter.items = productList
                    adapter.notifyDataSetChanged()
                }
        }
    }
}
