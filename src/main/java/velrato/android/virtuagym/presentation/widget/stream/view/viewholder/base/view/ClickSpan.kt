/*
 * Makes a span of text clickable, handing each click to a listener, and draws it without the
 * default link styling.
 */
package velrato.android.virtuagym.presentation.widget.stream.view.viewholder.base.view

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class ClickSpan(@JvmField val onClickListener: OnClickListener) : ClickableSpan() {

    override fun onClick(widget: View) {
        onClickListener.onSpanClicked()
    }

    override fun updateDrawState(ds: TextPaint) {
        // Skipping super leaves out the link color as well, so the text keeps its normal color.
        ds.isUnderlineText = false
    }

    interface OnClickListener {
        fun onSpanClicked()
    }

    companion object
}
