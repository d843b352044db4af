/*
 * Shows a tip card tinted with the brand's primary color, with an arrow that can point at one of
 * several equal slots across its width. Construction injects the color, inflates the layout, tints
 * the content and arrow and wires the close button. show() then fills the texts and stores the
 * listener that the close action reaches. setArrowPosition() and setCardSpacing() place the arrow
 * and the outer spacing.
 */
package velrato.android.virtuagym.presentation.widget.card.coach.tabtip

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import app.dispatch2.ClickDispatcher

import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.extensions.dpToPx
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

import javax.inject.Inject

/**
 * A dismissable tip: a title and an explanation on a card in the brand's primary color, with an
 * arrow that points at one of several evenly spaced items above it. Closing hides the card and
 * tells the listener, which usually stores that the tip was seen.
 */
class TipCard(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    interface Listener {
        fun onCloseClicked()
    }

    @Inject
    lateinit var primaryColor: PrimaryColor

    /**
     * Only show() sets this. It is lateinit, so reading it before show() has run throws, and the
     * card must be filled before the close button can be pressed.
     */
    lateinit var listener: Listener

    init {
        // Injection runs first because the two tint lines below read primaryColor, which is unset
        // until then.
        Injector.viewComponent(this).injectTipCard(this)
        inflate(context, R.layout.view_tip_card, this)
        findViewById<View>(R.id.tip_card_content).setBackgroundColor(primaryColor.getColor())
        findViewById<ImageView>(R.id.tip_card_arrow).setColorFilter(primaryColor.getColor())
        // Action 6 of the shared dispatcher calls the listener and then hideCard().
        findViewById<View>(R.id.tip_card_close).setOnClickListener(ClickDispatcher(this, 6))
    }

    /**
     * Fills the tip and keeps the listener for the close button. Visibility is left to the caller.
     */
    fun show(title: String, description: String, listener: Listener) {
        this.listener = listener
        findViewById<TextView>(R.id.tip_card_title).text = title
        findViewById<TextView>(R.id.tip_card_description).text = description
    }

    /**
     * Centers the arrow on item [position] (1-based) of [count] equal slots across the card's
     * width: position 1 of 3 puts it at one sixth of the width.
     */
    fun setArrowPosition(position: Int, count: Int) {
        val arrow = findViewById<ImageView>(R.id.tip_card_arrow)
        arrow.visibility = View.VISIBLE
        // The work is posted so both sizes are read after layout; before then width and
        // arrow.width can still be zero. width is the whole view, including any padding from
        // setCardSpacing(). For example, width 600, count 3, position 1 and an arrow 24 wide give
        // a slot of 200 and translationX of 200 × 0.5 − 12 = 88. That value moves the arrow from
        // its laid-out position.
        post {
            val slotWidth = width / count.toFloat()
            arrow.translationX = slotWidth * (position - 0.5f) - arrow.width / 2f
        }
    }

    /**
     * Outer spacing of the card in dp, [horizontal] left and right, [vertical] above and below.
     */
    fun setCardSpacing(horizontal: Int, vertical: Int) {
        val h = horizontal.dpToPx(context)
        val v = vertical.dpToPx(context)
        setPadding(h, v, h, v)
    }

    fun hideCard() {
        visibility = View.GONE
    }
}
