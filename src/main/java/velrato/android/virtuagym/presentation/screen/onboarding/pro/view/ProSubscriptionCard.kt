/*
 * Builds its two text views in code and stacks them vertically, the total above the monthly price.
 * The setters only replace the text, so the caller formats both prices.
 */
package velrato.android.virtuagym.presentation.screen.onboarding.pro.view

import velrato.android.common.domain.branding.AccentColor
import javax.inject.Inject
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/** The pro intake's offer: the total price of the subscription and what it comes to per month. */
class ProSubscriptionCard(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    @Inject
    lateinit var accentColor: AccentColor


    private val totalPriceView = TextView(context)
    private val pricePerMonthView = TextView(context)

    init {
        orientation = VERTICAL
        // A plain float text size is in scaled pixels, so the total follows the user's font size
        // setting.
        totalPriceView.textSize = 24f
        addView(totalPriceView)
        addView(pricePerMonthView)
    }

    fun setTotalPrice(totalPrice: String) {
        totalPriceView.text = totalPrice
    }

    fun setPricePerMonth(pricePerMonth: String) {
        pricePerMonthView.text = pricePerMonth
    }
}
