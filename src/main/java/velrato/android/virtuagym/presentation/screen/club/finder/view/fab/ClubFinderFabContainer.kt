package velrato.android.virtuagym.presentation.screen.club.finder.view.fab

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/** The club finder's floating buttons, lifted above a footer that slides up and put back after. */
class ClubFinderFabContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /** Back to where the layout put the buttons. */
    val toOriginal: ObjectAnimator
        get() = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, translationY, 0f)

    /** Lifts the buttons by the height of the footer that slides up below them. */
    fun createSlideUpAnimator(footerHeight: Int): ObjectAnimator =
        ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, translationY, -footerHeight.toFloat())
}
