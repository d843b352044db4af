/*
 * A card that promotes the pro upgrade. It is shown only to users who are not pro and whose club
 * is not non-fitness. initView reads the injected userDetails and colors, so it relies on
 * injectDependencies having filled the fields first. For users who can become pro, it switches to
 * the upgrade texts and a gradient banner in the branding colors. Tapping the card always opens
 * the pro features screen.
 */
package velrato.android.virtuagym.presentation.screen.home.me.view.pro

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.domain.branding.PrimaryDarkColor
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.presentation.widget.card.base.BaseCardView
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

class ProPromotionCard(context: Context, attrs: AttributeSet) : BaseCardView(context, attrs) {

    @Inject
    lateinit var navigator: Navigator
    @Inject
    lateinit var userDetails: UserDetails
    @Inject
    lateinit var clubFeatures: ClubFeatures
    @Inject
    lateinit var primaryColor: PrimaryColor
    @Inject
    lateinit var primaryDarkColor: PrimaryDarkColor

    public override fun injectDependencies() {
        // Fills every @Inject field below. Touching any of them before this call throws, because
        // they are lateinit.
        Injector.viewComponent(this).injectProPromotionCard(this)
    }

    public override fun initView() {
        val view = View.inflate(context, R.layout.widget_pro_promotion_view, null)
        setContentView(view)

        // Swap the banner image for a gradient in the branding colors
        if (userDetails.canBecomePro()) {
            findViewById<TextView>(R.id.get_pro_title).text = resources.getString(R.string.become_pro_become_pro)
            findViewById<TextView>(R.id.get_pro_subtitle).text = resources.getString(R.string.pro_promotion)
            findViewById<ImageView>(R.id.pro_banner).setImageDrawable(null)
            // The gradient runs from the dark primary color on the left to the primary color on
            // the right.
            val gd = GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    intArrayOf(primaryDarkColor.color, primaryColor.getColor())
            )
            findViewById<ImageView>(R.id.pro_banner).background = gd
        }

        setCardClickListener {
            navigator.openProFeatures(null)
        }
    }

    public override fun loadData() {
    }

    /**
     * Both conditions must hold, so either a pro user or a non-fitness club hides the card.
     */
    public override fun shouldShowCard(): Boolean {
        return !userDetails.isPro() && !clubFeatures.isNonFitness()
    }
}
