/*
 * A card that acts as the view of IntakePresenter and renders whatever the presenter sends.
 * injectDependencies must run before initView, because initView reads presenter, and the view must
 * be set before loadData starts a load. Each show method formats one value into its text view, and
 * null there means the not-set string.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.coaching.intake.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.show
import velrato.android.common.presentation.widget.card.base.BaseCardView
import velrato.android.ui.activity.presentation.screen.activity.browser.view.ActivityBrowserClickListener
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.coach.client.coaching.intake.presenter.IntakePresenter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/** The selected client's intake: goal and targets; its action opens the intake editor. */
class IntakeCard(context: Context, attrs: AttributeSet) : BaseCardView(context, attrs), IntakePresenter.View {

    @Inject
    lateinit var presenter: IntakePresenter

    override fun injectDependencies() {
        Injector.viewComponent(this).injectIntakeCard(this)
    }

    override fun initView() {
        setContentView(View.inflate(context, R.layout.view_intake_card, null))
        setTitle(context.getString(R.string.intake_title))
        // The view is set before any load, because loadData calls into a presenter that reports
        // back to it.
        presenter.view = this
        setBottomAction(context.getString(R.string.intake_edit), ActivityBrowserClickListener(this, 23))
    }

    override fun loadData() {
        presenter.loadIntake()
    }

    /**
     * The cast is unchecked, so every id passed here must name a TextView in the inflated layout.
     */
    private fun text(id: Int): TextView = findView(id) as TextView

    override fun showGoal(goal: String) {
        text(R.id.intake_goal).text = goal
    }

    override fun showTargetWeight(targetWeight: Float?) {
        text(R.id.intake_target_weight).text =
            targetWeight?.let { context.getString(R.string.intake_weight_kg, it) } ?: context.getString(R.string.intake_not_set)
    }

    override fun showTargetBodyfat(targetBodyfat: Float?) {
        text(R.id.intake_target_bodyfat).text =
            targetBodyfat?.let { context.getString(R.string.intake_bodyfat_percent, it) } ?: context.getString(R.string.intake_not_set)
    }

    override fun showTargetDate(targetDate: Timestamp?) {
        text(R.id.intake_target_date).text =
            targetDate?.let { android.text.format.DateFormat.getDateFormat(context).format(it.toDate()) } ?: context.getString(R.string.intake_not_set)
    }

    override fun showLoading() = findView(R.id.intake_loader).show()

    override fun hideLoading() = findView(R.id.intake_loader).gone()
}
