/*
 * Applies each animated value to a view on one of several screens, chosen by an integer kind given
 * at construction. The target arrives as Any and is cast on every frame to the type its kind
 * expects. The animated value is cast to Float or Int in each branch, so the animator's value type
 * and the target must match the kind, or a ClassCastException is thrown. The kinds cover arc
 * sweep, bar and list heights, row scaling, player progress, top positions, a top margin, alpha
 * fades and a button tint. Any kind not listed falls through to the navigation button tint.
 */
package velrato.android.common.presentation.widget.circularprogressbar

import android.animation.ValueAnimator
import android.graphics.PorterDuff
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.presentation.widget.image.BrandAwareImageView
import velrato.android.common.presentation.widget.percentagecircle.PercentageCircle
import velrato.android.ui.activity.presentation.screen.activity.history.view.graph.ActivityHistoryGraphItemViewHolder
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.CanMoveActivityItemViewHolder
import velrato.android.virtuagym.presentation.screen.activity.player.view.ActivityPlayerPageFragment
import velrato.android.virtuagym.presentation.screen.club.finder.view.footer.ClubFinderFooterContainer
import velrato.android.virtuagym.presentation.screen.club.finder.view.list.ClubFinderListCoordinatorLayout
import velrato.android.virtuagym.presentation.screen.coach.client.select.view.SelectCoachClientActivity
import velrato.android.virtuagym.presentation.screen.progress.bodycomposition.view.BodyCompositionFragment
import velrato.android.virtuagym.presentation.screen.progress.bodycomposition.view.chart.BodyCompositionPieChart
import velrato.android.virtuagym.presentation.widget.card.bodycomposition.view.BodyCompositionCard
import velrato.android.virtuagym.presentation.widget.card.coachfinder.products.view.CoachProductsCard
import velrato.android.virtuagym.presentation.widget.card.history.view.HistoryCardItemView
import velrato.android.virtuagym.presentation.widget.navigationfab.BrandAwareNavigationFab
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

// The kind selects which target type is animated and how the animated value is applied.
class ViewAnimatorUpdateListener(private val view: Any, private val kind: Int):
    ValueAnimator.AnimatorUpdateListener {

    /**
     * Keeps no state between frames; every branch reads it.animatedValue afresh, so one listener
     * can serve an animator of any length.
     */
    override fun onAnimationUpdate(it: ValueAnimator) {
        when (kind) {
            0 -> {
                // NaN is replaced by 0 so drawArc never gets a NaN sweep. The Float cast matches
                // the ofFloat animator that setProgress creates.
                val sweepAngle = it.animatedValue as Float
                (view as CircularProgressBar).apply {
                    this.sweepAngle = when {
                        sweepAngle.isNaN() -> 0f
                        else -> {
                            sweepAngle
                        }
                    }
                    // invalidate schedules onDraw, which reads the new sweepAngle.
                    invalidate()
                }
            }

            // ///////////////////////
            // /// Activity History
            // /////////////////////
            11 -> {
                // Kinds 11 and 1 animate a bar's height in pixels from an Int animator. Changing
                // the layout params in place does not relayout on its own, so requestLayout
                // follows.
                with (view as HistoryCardItemView) {
                    // Atualiza a altura da barra.
                    (findCachedViewById(R.id.bar_progress) as BrandAwareImageView)
                        .layoutParams.height =
                        it.animatedValue as Int
                    (findCachedViewById(R.id.bar_progress) as BrandAwareImageView).requestLayout()

                }

            }

            1 -> {
                // Does the same as kind 11, but here the bar is a FrameLayout looked up under the
                // view holder's itemView.
                with (view as ActivityHistoryGraphItemViewHolder) {
                    // Atualiza a altura da barra.
                    itemView.findViewById<FrameLayout>(R.id.bar_progress)
                        .layoutParams.height =
                        it.animatedValue as Int
                    itemView.findViewById<FrameLayout>(R.id.bar_progress).requestLayout()

                }

            }


            // ///////////////////////
            // /// Activity Linked
            // /////////////////////
            2 -> {
                with (view as CanMoveActivityItemViewHolder) {
                    // Scales the whole row evenly about its pivot; for example, 0.9 shows it at 90
                    // % size. Scale does not change layout, so neighbouring rows do not move.
                    val size = it.animatedValue as Float
                    itemView.scaleY = size
                    itemView.scaleX = size
                }
            }

            // ///////////////////////
            // /// Workout Player
            // /////////////////////
            3 -> {
                with (view as ActivityPlayerPageFragment) {
                    // Only forwards the Float; the fragment decides how to show the progress.
                    updateAnimationProgress(it.animatedValue as Float)
                }
            }

            // ///////////////////////
            // /// Club Finder
            // /////////////////////
            4 -> {
                with (view as ClubFinderFooterContainer) {
                    // Sets the view's top edge directly, which moves it without a layout pass; a
                    // later layout of the parent can place it again.
                    top = it.animatedValue as Int
                }
            }

            5 -> {
                // Moves the list container's top edge, the same way as kind 4.
                with (view as ClubFinderListCoordinatorLayout) {
                    top = it.animatedValue as Int
                }
            }

            // ///////////////////////
            // /// Select coach client
            // /// (search bar)
            // /////////////////////
            6 -> {
                with (view as SelectCoachClientActivity) {
                    // Kind 6 expects the client list's params to be ConstraintLayout.LayoutParams.
                    // Assigning them back through the setter makes the list relayout with the new
                    // top margin.
                    val layoutParams =
                        (findViewById<RecyclerView>(R.id.client_list).layoutParams as ConstraintLayout.LayoutParams)
                    layoutParams.topMargin = it.animatedValue as Int
                    findViewById<RecyclerView>(R.id.client_list).layoutParams = layoutParams
                }
            }


            // ///////////////////////
            // /// Body composition detail view
            // /////////////////////

            7 -> {
                // Kinds 7, 9 and 8 fade with a Float alpha from 0, hidden, to 1, opaque.
                with (view as BodyCompositionFragment) {
                    // If the fragment has no view, the ?. chain skips the frame without error.
                    this.view?.findViewById<PercentageCircle>(R.id.water)?.apply {
                        alpha = it.animatedValue as Float
                    }
                }
            }

            9 -> {
                // Does the same as kind 7, but the card finds the circle through its own cached
                // view lookup.
                with (view as BodyCompositionCard) {
                    (getCachedView(R.id.water) as PercentageCircle).alpha =
                        it.animatedValue as Float
                }
            }

            8 -> {
                with (view as BodyCompositionPieChart) {
                    // Fades the whole chart view rather than a child.
                    this.alpha = it.animatedValue as Float
                }
            }

            // ///////////////////////
            // /// Coach finder
            // /// produtos
            // /////////////////////
            10 -> {
                // Animates the products list height, like kinds 11 and 1; a value of 0 collapses
                // the list.
                with (view as CoachProductsCard) {
                    // Atualiza a altura da lista de produtos.
                    (findCachedViewById(R.id.products_container) as LinearLayout)
                        .layoutParams.height =
                        it.animatedValue as Int
                    (findCachedViewById(R.id.products_container) as LinearLayout).requestLayout()

                }

            }

            // ///////////////////////
            // /// Navigation Bar
            // /////////////////////
            else -> {
                // Handles every other kind, including unknown ones, by tinting the button
                // background with an Int color. The cast to BrandAwareNavigationFab is outside the
                // try, so a wrong target still throws.
                with (view as BrandAwareNavigationFab) {
                    // Any error from the value cast or the tinting is swallowed, and that frame
                    // keeps the previous tint.
                    try {
                        val unwrappedDrawable = background
                        val wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable)
                        DrawableCompat.setTint(wrappedDrawable, it.animatedValue as Int)
                        // SRC_OVER draws the tint color over the drawable, so an opaque tint
                        // covers it fully and a translucent one blends with it.
                        DrawableCompat.setTintMode(wrappedDrawable, PorterDuff.Mode.SRC_OVER)
                    } catch (e: Throwable) {
                        // Falhas ao aplicar a cor são ignoradas.
                    }
                }
            }
        }
    }
}
