package velrato.android.virtuagym.presentation.screen.onboarding.pro.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import velrato.android.common.domain.branding.AccentColor
import velrato.android.virtuagym.data.injection.Injector
import javax.inject.Inject

/**
 * The Pro subscription offer of the intake: the monthly price, in the brand's accent color, over the
 * total the store charges.
 */
class ProSubscriptionCard(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    @Inject
    lateinit var accentColor: AccentColor

    private val pricePerMonthView = TextView(context)
    private val totalPriceView = TextView(context)

    init {
        Injector.viewComponent(this).injectProSubscriptionCard(this)
        orientation = VERTICAL
        pricePerMonthView.setTextColor(accentColor.getColor())
        addView(pricePerMonthView)
        addView(totalPriceView)
    }

    fun setPricePerMonth(pricePerMonth: String) {
        pricePerMonthView.text = pricePerMonth
    }

    fun setTotalPrice(totalPrice: String) {
        totalPriceView.text = totalPrice
    }
}
