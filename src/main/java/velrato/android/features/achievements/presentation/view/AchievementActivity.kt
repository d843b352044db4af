/*
 * The achievements screen. It inflates its layout, injects itself from the activity component,
 * sets a three-column grid with its adapter, then hands itself to the presenter as its view and
 * starts it. The presenter calls back showAchievements to fill the adapter and showAchievement to
 * open a dialog.
 */
package velrato.android.features.achievements.presentation.view

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.injection.CommonInjector
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.features.achievements.domain.model.achievement.Achievement
import velrato.android.features.achievements.injection.component.AchievementsActivityComponent
import velrato.android.features.achievements.presentation.presenter.AchievementPresenter
import velrato.android.features.achievements.presentation.widget.AchievementDialog
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * The user's achievements as a grid of badges; opened with the id of one (extra_achievement_id,
 * 0 for none) it shows that one's dialog too.
 */
class AchievementActivity : BaseActivity(), AchievementPresenter.View {

    @Inject
    lateinit var presenter: AchievementPresenter

    private val adapter = AchievementAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_achievement)
        (CommonInjector.getComponentProvider().getComponent(AchievementsActivityComponent::class, this) as AchievementsActivityComponent).injectActivity(this)
        displayCancel(findViewById(R.id.toolbar))
        findViewById<RecyclerView>(R.id.list).apply {
            layoutManager = GridLayoutManager(this@AchievementActivity, 3)
            adapter = this@AchievementActivity.adapter
        }
        // Injection must come before this line because presenter is lateinit, and view must be set
        // before start, which loads and shows at once.
        presenter.view = this
        // A missing extra reads as 0, which the presenter treats as no achievement to show.
        presenter.start(intent.getLongExtra(EXTRA_ACHIEVEMENT_ID, 0))
    }

    override fun showAchievements(achievements: List<Achievement>) {
        adapter.achievements = achievements
    }

    override fun showAchievement(achievement: Achievement) {
        // A new dialog is built for each call, so each tap opens one more.
        AchievementDialog(this, achievement).show()
    }

    companion object {
        const val EXTRA_ACHIEVEMENT_ID = "extra_achievement_id"
    }
}
