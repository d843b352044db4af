/*
 * Card view that implements the achievement presenter's view. After injection it inflates its
 * layout, wires the presenter and the presenter's click subscription, and sets the bottom action.
 * loadData delegates to the presenter, which calls showAchievements or showEmpty back. Each
 * achievement becomes its own row view, and a tap on a row is published on the presenter's bus.
 */
package velrato.android.virtuagym.presentation.widget.card.achievement.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import app.dispatch2.ClickDispatcher

import velrato.android.common.presentation.widget.card.base.BaseCardView
import velrato.android.features.achievements.domain.model.achievement.Achievement
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.widget.card.achievement.presenter.AchievementCardPresenter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

import javax.inject.Inject

/**
 * Card with the user's latest achievements, one row each; "show all" opens the achievements
 * screen.
 */
class AchievementCard(context: Context, attrs: AttributeSet) : BaseCardView(context, attrs), AchievementCardPresenter.View {

    @Inject
    lateinit var presenter: AchievementCardPresenter

    override fun initView() {
        setContentView(inflate(context, R.layout.widget_achievement_card, null))
        title = resources.getString(R.string.achievements)
        // Action 1 of the shared dispatcher opens the achievements.
        setBottomAction(resources.getString(R.string.show_all), ClickDispatcher(this, 1))
        // The presenter reaches this view through a lateinit field, so it must be assigned before
        // loadData delivers a result.
        presenter.view = this
        presenter.subscribeToClicks()
    }

    override fun injectDependencies() {
        Injector.viewComponent(this).injectAchievementCard(this)
    }

    override fun loadData() {
        presenter.loadData()
    }

    override fun showAchievements(achievements: List<Achievement>) {
        val container = findView(R.id.achievement_container) as LinearLayout
        // Rows from an earlier load are removed first, so a reload replaces the list instead of
        // stacking duplicates.
        container.removeAllViews()
        achievements.forEach {
            // Each row gets the presenter's own bus instance, so its taps reach the subscription
            // made in subscribeToClicks.
            container.addView(AchievementCardItemView(context, it, presenter.achievementCardBus))
        }
        findView(R.id.achievement_empty)?.visibility = View.GONE
        container.visibility = View.VISIBLE
    }

    override fun showEmpty() {
        // The container is only hidden, not emptied; its old rows stay until showAchievements
        // replaces them.
        findView(R.id.achievement_container)?.visibility = View.GONE
        findView(R.id.achievement_empty)?.visibility = View.VISIBLE
    }
}
