/*
 * Shows the Mindvibe explore card when the club offers it, with a title and a single text built
 * from a format string.
 */
package velrato.android.virtuagym.presentation.widget.card.explore.mindvibe

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.presentation.widget.card.base.BaseCardView
import velrato.android.common.presentation.widget.dialog.becomepro.BecomeProController
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.navigation.DeeplinkHandler
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/** Explore card of the Mindvibe meditations, shown when the club has them; no presenter. */
class MindvibeCard(context: Context, attrs: AttributeSet) : BaseCardView(context, attrs) {

    @Inject lateinit var navigator: Navigator
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var clubFeatures: ClubFeatures
    @Inject lateinit var deeplinkHandler: DeeplinkHandler
    @Inject lateinit var analyticsInteractor: AnalyticsInteractor
    @Inject lateinit var becomeProController: BecomeProController

    override fun injectDependencies() {
        Injector.viewComponent(this).injectMindvibeCard(this)
    }

    /**
     * Calls clubFeatures.hasMindvibe() each time the card asks whether to show.
     */
    override fun shouldShowCard() = clubFeatures.hasMindvibe()

    override fun initView() {
        // The layout's root must be a TextView, or this cast throws ClassCastException.
        val text = inflate(context, R.layout.widget_mindvibe_card, null) as TextView
        // getString(id, args) formats like String.format, so the main string needs a placeholder
        // that receives the highlight string.
        text.text = resources.getString(R.string.pro_features_mindvibe, resources.getString(R.string.pro_features_mindvibe_highlight))
        setContentView(text)
        title = resources.getString(R.string.mindvibe_card_title)
    }
}
