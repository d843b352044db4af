/*
 * Drives a floating action button that opens and closes a menu of navigation items. The menu is a
 * NavigationFabItemHolder that the fab creates and inserts into a parent view the caller supplies.
 * setRelatedView must come before the first setNavigationItems, because the holder is attached
 * only when it is created. After that, expand and collapse toggle the holder's visibility, rotate
 * the fab and animate its tint between the accent colour and grey. The injected accent colour is
 * read during construction, so injection runs first in init.
 */
package velrato.android.virtuagym.presentation.widget.navigationfab

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.ViewGroup

import com.google.android.material.floatingactionbutton.FloatingActionButton

import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.presentation.widget.circularprogressbar.ViewAnimatorUpdateListener
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.home.overview.model.NavigationItem

import javax.inject.Inject

/**
 * Fab in the club's accent color that opens a menu of navigation items above it. Expanding turns
 * the plus into a cross and the fab grey; collapsing turns it back.
 */
class BrandAwareNavigationFab(context: Context, attrs: AttributeSet?) : FloatingActionButton(context, attrs) {

    @Inject
    lateinit var accentColor: AccentColor

    /**
     * Created lazily by the first setNavigationItems call and reused for every later call.
     */
    private var itemHolder: NavigationFabItemHolder? = null
    /**
     * Parent the holder is inserted into; null until setRelatedView is called.
     */
    private var relatedView: ViewGroup? = null
    private var holderIndex = 0

    init {
        Injector.viewComponent(this).injectNavigationFab(this)
        // Tints from accent to accent, so the fab starts out in the accent colour; this needs
        // accentColor, so injection on the line above must happen first.
        animateTint(accentColor.getColor(), accentColor.getColor())
    }

    /**
     * The item menu is placed in [view] at child position [index] (clamped to the child count).
     */
    fun setRelatedView(view: ViewGroup, index: Int) {
        relatedView = view
        holderIndex = index
    }

    /**
     * Builds the menu from [items]; it stays hidden until [expand].
     */
    fun setNavigationItems(items: List<NavigationItem>, listener: NavigationFabItemHolder.Listener) {
        // Only the first call creates the holder. If no related view has been set by then, the
        // holder is never added to a parent, because later calls reuse it without attaching it.
        // Example: index 5 with a parent of 3 children inserts the holder at position 3, the end.
        val holder = itemHolder ?: NavigationFabItemHolder(context).also { created ->
            relatedView?.let { parent ->
                parent.addView(created, holderIndex.coerceIn(0, parent.childCount))
            }
            itemHolder = created
        }
        holder.setItems(items, listener)
        // Rebuilding always leaves the menu hidden, even while the fab is expanded, until the next
        // expand.
        holder.hide()
    }

    fun expand() {
        // The guard makes a repeated expand a no-op, so the rotation and tint animations do not
        // start again.
        if (isExpanded) return
        isExpanded = true
        itemHolder?.show()
        animate().rotation(45f).start()
        animateTint(accentColor.getColor(), Color.GRAY)
    }

    fun collapse() {
        // Collapsing an already collapsed fab does nothing; the first collapse undoes expand's
        // rotation and restores the accent tint.
        if (!isExpanded) return
        isExpanded = false
        itemHolder?.hide()
        animate().rotation(0f).start()
        animateTint(Color.GRAY, accentColor.getColor())
    }

    private fun animateTint(from: Int, to: Int) {
        // ArgbEvaluator blends the colour channels separately, giving a smooth fade from one
        // colour to the other over TINT_DURATION milliseconds.
        val animator = ValueAnimator.ofObject(ArgbEvaluator(), from, to)
        animator.duration = TINT_DURATION
        // The listener's fallback kind tints this fab's background with each animated color.
        animator.addUpdateListener(ViewAnimatorUpdateListener(this, TINT_KIND))
        animator.start()
    }

    private companion object {
        const val TINT_DURATION = 200L
        const val TINT_KIND = -1
    }
}
