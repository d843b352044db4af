/*
 * Lists the coach's skills as chips stroked in the brand color. initView() inflates the layout,
 * sets the title, hands the card to the presenter and subscribes the presenter's callback to the
 * coach details bus. That callback then shows or hides the card and passes the skill list to
 * updateSkillList().
 */
package velrato.android.virtuagym.presentation.widget.card.coachfinder.skills.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import rx.functions.Action1
import velrato.android.coaching.domain.model.coachprofile.CoachSkill
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.presentation.widget.card.base.BaseCardView
import velrato.android.ui.activity.presentation.screen.workout.detail.model.MultiplexedCallback
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.widget.card.coachfinder.skills.presenter.CoachSkillsCardPresenter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * Card with the skills of the coach whose details are open, one chip each.
 */
class CoachSkillsCard(context: Context, attrs: AttributeSet) : BaseCardView(context, attrs), CoachSkillsCardPresenter.View {

    @Inject lateinit var presenter: CoachSkillsCardPresenter
    @Inject lateinit var primaryColor: PrimaryColor

    override fun injectDependencies() {
        Injector.viewComponent(this).injectCoachSkillsCard(this)
    }

    override fun initView() {
        setContentView(inflate(context, R.layout.widget_coach_skills_card, null))
        title = resources.getString(R.string.coach_skills_card_title)
        presenter.view = this
        presenter.subscriptions.add(presenter.coachDetailsBus.subscribeCoachProfileLoaded(Action1 { MultiplexedCallback(presenter, 12).call(it) }))
    }

    override fun showContentContainer() {
        // Makes the whole card visible, not an inner container.
        visibility = View.VISIBLE
    }

    override fun updateSkillList(skills: List<CoachSkill>) {
        val group = findView(R.id.skills_group) as ChipGroup
        // Existing chips are removed first, so each profile event rebuilds the group instead of
        // adding duplicates.
        group.removeAllViews()
        skills.forEach {
            val chip = Chip(context)
            chip.text = it.name
            // Only the stroke is tinted with the primary color; the rest of the chip's styling
            // stays at the Chip defaults for this context.
            chip.chipStrokeColor = ColorStateList.valueOf(primaryColor.getColor())
            group.addView(chip)
        }
    }

    override fun hideCard() {
        visibility = View.GONE
    }
}
