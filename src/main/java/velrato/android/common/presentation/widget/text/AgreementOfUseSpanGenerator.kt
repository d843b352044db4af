/*
 * Fills the agreement sentence with four link texts, then finds each text in the result and covers
 * it with a clickable span that runs its action, underlined or bold as the chosen style asks.
 */
package velrato.android.common.presentation.widget.text

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.View
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/**
 * Builds the sign-up agreement text: the app's privacy statement and terms and the club's privacy
 * statement and terms, each a link that runs its own action. The links are underlined or bold, as
 * the screen's [Style] asks.
 */
object AgreementOfUseSpanGenerator {

    enum class Style { UNDERLINE, BOLD }

    fun generate(
        context: Context,
        onPrivacyStatementClicked: () -> Unit,
        onTermsClicked: () -> Unit,
        onClubPrivacyStatementClicked: () -> Unit,
        onClubTermsClicked: () -> Unit,
        style: Style
    ): CharSequence {
        // Pairs each resolved link text with its action, in the order the format string takes its
        // arguments.
        val links = listOf(
            R.string.agreement_of_use_privacy_statement to onPrivacyStatementClicked,
            R.string.agreement_of_use_terms to onTermsClicked,
            R.string.agreement_of_use_club_privacy_statement to onClubPrivacyStatementClicked,
            R.string.agreement_of_use_club_terms to onClubTermsClicked
        ).map { (textRes, action) -> context.getString(textRes) to action }
        val text = SpannableStringBuilder(context.getString(R.string.agreement_of_use, *links.map { it.first }.toTypedArray()))
        links.forEach { (linkText, action) ->
            val start = text.indexOf(linkText)
            // indexOf takes the first occurrence, and a translation that lacks the text leaves
            // that link without a span.
            if (start < 0) return@forEach
            // If "Terms" starts at 20, end is 25, which is exclusive.
            val end = start + linkText.length
            // Exclusive edges keep text inserted later next to the link out of it. Taps reach
            // onClick only when the TextView uses a movement method such as LinkMovementMethod.
            text.setSpan(LinkSpan(action, style == Style.UNDERLINE), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (style == Style.BOLD) {
                text.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return text
    }

    private class LinkSpan(private val action: () -> Unit, private val underline: Boolean) : ClickableSpan() {
        override fun onClick(widget: View) = action()

        override fun updateDrawState(paint: TextPaint) {
            // Not calling super drops ClickableSpan's link colour and forced underline, so the
            // link keeps the text colour.
            paint.isUnderlineText = underline
        }
    }
}
