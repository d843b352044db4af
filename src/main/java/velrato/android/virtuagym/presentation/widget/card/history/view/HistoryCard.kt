/*
 * Sets itself as the presenter's view and subscribes to day taps in initView, then asks the
 * presenter to load in loadData. The presenter calls back into showItems, which rebuilds one
 * column per day. The order matters because the presenter reads its view reference when the load
 * finishes.
 */
package velrato.android.virtuagym.presentation.widget.card.history.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.presentation.widget.card.base.BaseCardView
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.widget.card.history.model.HistoryCardItem
import velrato.android.virtuagym.presentation.widget.card.history.presenter.HistoryCardPresenter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * Card with the user's activities of the last seven days, one bar a day; a day opens the diary.
 */
class HistoryCard(context: Context, attrs: AttributeSet) : BaseCardView(context, attrs), HistoryCardPresenter.View {

    @Inject lateinit var presenter: HistoryCardPresenter
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var clubFeatures: ClubFeatures

    override fun injectDependencies() {
        Injector.viewComponent(this).injectHistoryCard(this)
    }

    override fun initView() {
        setContentView(inflate(context, R.layout.widget_history_card, null))
        title = resources.getString(R.string.history_card_title)
        // This must come before loadData, because the presenter's lateinit view is read when the
        // load completes.
        presenter.view = this
        presenter.subscribeToClicks()
    }

    override fun loadData() {
        presenter.loadData()
    }

    override fun showItems(items: List<HistoryCardItem>, maxCount: Int) {
        val container = findView(R.id.history_container) as LinearLayout
        // Clearing first keeps a repeated load from stacking a second set of columns.
        container.removeAllViews()
        // Each column has weight 1, so seven items give each column one seventh of the width.
        container.weightSum = items.size.toFloat()
        items.forEach {
            val itemView = HistoryCardItemView(context, it, maxCount)
            container.addView(itemView)
            // The animation starts only after the column is attached to the container.
            itemView.animateBar()
        }
    }
}
