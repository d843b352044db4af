/*
 * Sets the statistics card's title and nothing else. It inflates no content layout and never calls
 * its presenter.
 */
package velrato.android.virtuagym.presentation.widget.card.statistics.view

import android.content.Context
import android.util.AttributeSet
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.presentation.widget.card.base.BaseCardView
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.widget.card.statistics.presenter.StatisticsCardPresenter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/** The statistics card: its title and what the view component gives it; no first-commit line fills it. */
class StatisticsCard(context: Context, attrs: AttributeSet) : BaseCardView(context, attrs) {

    @Inject lateinit var presenter: StatisticsCardPresenter
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var clubFeatures: ClubFeatures

    override fun injectDependencies() {
        // Uses the component's generic inject overload, chosen by the parameter's type, instead of
        // a card-specific method.
        Injector.viewComponent(this).inject(this)
    }

    override fun initView() {
        title = resources.getString(R.string.statistics_card_title)
    }
}
