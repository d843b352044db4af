/*
 * Renders a card with up to three body-metric rows (color circle, value text, label), a pie chart
 * and a water-level circle that also carries the weight text. The card implements the presenter's
 * view interface: initView assigns it as `presenter.view`, and loadData forwards to
 * `presenter.loadData`, leaving the filling of views to the interface methods below. Child views
 * are looked up through getCachedView, which memoizes `findViewById` results by resource id.
 * Tapping the card pushes ProgressOverviewActivity through the presenter's navigator.
 */
package velrato.android.virtuagym.presentation.widget.card.bodycomposition.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.extensions.capitalizeFirstLetter
import velrato.android.common.extensions.gone
import velrato.android.common.presentation.navigation.ActivityTransition
import velrato.android.common.presentation.widget.card.base.BaseCardView
import velrato.android.common.presentation.widget.circle.CircleView
import velrato.android.common.presentation.widget.circularprogressbar.ViewAnimatorUpdateListener
import velrato.android.common.presentation.widget.percentagecircle.PercentageCircle
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.progress.bodycomposition.model.BodyCompositionListItem
import velrato.android.virtuagym.presentation.screen.progress.bodycomposition.view.chart.BodyCompositionChart
import velrato.android.virtuagym.presentation.screen.progress.bodycomposition.view.chart.PieChartItem
import velrato.android.virtuagym.presentation.screen.progress.overview.view.ProgressOverviewActivity
import velrato.android.virtuagym.presentation.widget.card.bodycomposition.presenter.BodyCompositionCardPresenter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import java.util.LinkedHashMap
import javax.inject.Inject
import kotlin.math.roundToInt

class BodyCompositionCard(context: Context, attrs: AttributeSet) : BaseCardView(context, attrs), BodyCompositionCardPresenter.BodyCompositionCardView {

    @Inject
    lateinit var presenter: BodyCompositionCardPresenter

    @Inject
    lateinit var clubFeatures: ClubFeatures

    @Inject
    lateinit var userDetails: UserDetails

    companion object {
        const val defaultIndex = 0
    }

    /**
     * Maps a resource id to its found view; getCachedView stores only non-null lookups, so an id
     * that is not in the layout is searched again on every call.
     */
    private val viewCache = LinkedHashMap<Int, View>()


    fun getCachedView(id: Int): View? {
        return viewCache[id] ?: findViewById<View>(id)?.also {
            viewCache[id] = it
        }
    }

    /**
     * True only when the club has the progress tracker and the user either has all features or is
     * not restricted; for example, a restricted user without all features gets false even in a
     * club that has the tracker.
     */
    override fun isBodyCompositionAvailable() = clubFeatures.hasProgressTracker && (userDetails.hasAllFeatures() || !userDetails.isRestrictedUser())

    /**
     * Mutates the caller's list: every "tissue" item is removed in place before the loop. The
     * remaining items fill up to three slots in list order, and slots past the end of a shorter
     * list keep whatever they showed before.
     */
    override fun showBodyMetrics(listData: MutableList<BodyCompositionListItem>) {

        // Filter tissue data
        listData.removeAll { it.bodyMetricType == "tissue" }

        for ((index, bodyMetric) in listData.withIndex()) {
            // The layout has only three slots (suffixes _1 to _3), so items from index 3 onward
            // are ignored.
            if (index >= 3) {
                break
            }
            // An unrecognised metric type gets an empty label, but its color and value are still
            // shown.
            val title = when (bodyMetric.bodyMetricType) {
                "muscle_perc" -> resources.getString(R.string.body_composition_card_muscle)
                "fat" -> resources.getString(R.string.body_composition_card_fat)
                "bodywater" -> resources.getString(R.string.water).capitalizeFirstLetter()
                "bonemass_percent" -> resources.getString(R.string.body_composition_card_bone)
                else -> ""
            }
            val color = bodyMetric.color
            val valueText = bodyMetric.valueText

            // The index picks the slot; for example, the second remaining item writes to
            // `circle_2`, `percentage_2` and `bodymetric_2`.
            when (index) {
                0 -> {
                    (getCachedView(R.id.circle_1) as CircleView).setFillColor(color)
                    (getCachedView(R.id.percentage_1) as TextView).text = valueText
                    (getCachedView(R.id.bodymetric_1) as TextView).text = title
                }
                1 -> {
                    (getCachedView(R.id.circle_2) as CircleView).setFillColor(color)
                    (getCachedView(R.id.percentage_2) as TextView).text = valueText
                    (getCachedView(R.id.bodymetric_2) as TextView).text = title
                }
                2 -> {
                    (getCachedView(R.id.circle_3) as CircleView).setFillColor(color)
                    (getCachedView(R.id.percentage_3) as TextView).text = valueText
                    (getCachedView(R.id.bodymetric_3) as TextView).text = title
                }
            }
        }
    }

    override fun initView() {
        setTitle(resources.getString(R.string.body_composition_tab))
        val contentView = inflate(context, R.layout.widget_body_composition_card, null)
        setContentView(contentView)
        // The navigator is read from the presenter when the card is tapped, so the presenter must
        // already be injected at that point.
        setCardClickListener {
            val navigator: Navigator = presenter.navigator
            navigator.startActivityWithTransition(
                ProgressOverviewActivity.createIntent(navigator.activity, true, null),
                ActivityTransition.PUSH_IN_FROM_RIGHT
            )
        }
        // The presenter needs this reference before it can call any of the view methods below.
        presenter.view = this
    }

    /**
     * Hides the caption TextView inside the water circle.
     */
    override fun refreshView() {
        (getCachedView(R.id.water) as PercentageCircle).findViewById<TextView>(R.id.caption).visibility = View.GONE
    }

    /**
     * Turns on the fluid drawing, runs a 0-to-1 animator for 600 ms that updates this view, and
     * sets the percentage rounded to an int. For example, 57.5f rounds to 58.
     */
    override fun animateWaterLevel(percentage: Float) {
        (getCachedView(R.id.water) as PercentageCircle).showFluid = true
        val va = ValueAnimator.ofFloat(0f, 1f)
        va.duration = 600
        va.addUpdateListener(ViewAnimatorUpdateListener(this, 9))
        va.start()
        // The percentage is set right after the animator starts, not when it ends.
        PercentageCircle.setPercentage(getCachedView(R.id.water) as PercentageCircle, percentage.roundToInt())
    }

    override fun hideCard() {
        gone()
    }

    override fun injectDependencies() {
        // Fills the `@Inject` fields; presenter, clubFeatures and userDetails cannot be read until
        // this has run.
        Injector.viewComponent(this).injectBodyCompositionCard(this)
    }

    override fun loadData() {
        presenter.loadData()
    }

    override fun showPieChart(chartData: List<PieChartItem>) {
        val chart = (getCachedView(R.id.chart) as BodyCompositionChart)
        chart.setChartData(chartData, false)
    }

    /**
     * The weight text goes into the water circle's own text, not into a separate view.
     */
    override fun setWeightText(weightText: String) {
        (getCachedView(R.id.water) as PercentageCircle).text = weightText
    }
}
