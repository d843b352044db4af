/*
 * A FrameLayout that inflates the card layout, keeps its views and serves as the presenter's View.
 * The presenter sets the title, value, delta, time frame and graph state through the View methods.
 * Injection waits until the card is first attached to a window. On every attach the card then
 * registers itself with the presenter and asks it to reload. Taps go through the presenter's
 * navigator along with the card's date.
 */
package velrato.android.features.progress.presentation.widget.card.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.presentation.widget.dialog.becomepro.BecomeProController
import velrato.android.common.presentation.widget.graph.GraphDayEntries
import velrato.android.common.presentation.widget.graph.TimeFrame
import velrato.android.features.progress.injection.InjectorProgress
import velrato.android.features.progress.presentation.widget.card.presenter.ProgressCardPresenter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * A card of one body metric: its name, latest value, the change in the time frame and the number
 * of days with a value; a tap opens the metric's detail (or the progress overview), the log button
 * adds a value. It loads when it is attached to a window.
 */
class ProgressCard @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), ProgressCardPresenter.View {

    /**
     * The presenter's destination decides where a tap on the card leads.
     */
    enum class Destination { PROGRESS_DETAIL, PROGRESS_OVERVIEW }

    @Inject
    lateinit var accentColor: AccentColor

    @Inject
    lateinit var presenter: ProgressCardPresenter

    @Inject
    lateinit var becomeProController: BecomeProController

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var clubFeatures: ClubFeatures

    /** The day a value logged from the card is for; today when null. */
    var date: Timestamp? = null

    private val title: TextView
    private val value: TextView
    private val valueHint: View
    private val delta: TextView
    /**
     * A TextView, not a chart: setGraphData writes the number of days with a value into it.
     */
    private val graph: TextView
    private val emptyGraph: View
    private val timeFrame: TextView
    private val logValue: TextView
    private val overview: View

    /**
     * Runs before injection. The click listeners read presenter only when clicked, which is after
     * the card has been attached and injected.
     */
    init {
        inflate(context, R.layout.widget_progress_card, this)
        title = findViewById(R.id.progress_card_title)
        value = findViewById(R.id.progress_card_value)
        valueHint = findViewById(R.id.progress_card_value_hint)
        delta = findViewById(R.id.progress_card_delta)
        graph = findViewById(R.id.progress_card_graph)
        emptyGraph = findViewById(R.id.progress_card_empty_graph)
        timeFrame = findViewById(R.id.progress_card_time_frame)
        logValue = findViewById(R.id.progress_card_log_value)
        overview = findViewById(R.id.progress_card_overview)
        logValue.setOnClickListener { presenter.onLogValueClicked() }
        setOnClickListener {
            if (presenter.destination == Destination.PROGRESS_OVERVIEW) {
                presenter.progressNavigator.openProgressOverview(date)
            } else {
                // Any destination other than the overview opens the detail of the presenter's
                // selected type; the date may be null.
                presenter.progressNavigator.openFitnessProgressTrackerDetail(presenter.selectType, date)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Injects on the first attach only, so the card keeps the same presenter across detach and
        // reattach.
        if (!::presenter.isInitialized) {
            InjectorProgress.viewComponent().injectProgressCard(this)
        }
        // The card becomes the presenter's view before reloadData, and the reload runs on every
        // attach, so a card that returns to a window loads again.
        presenter.view = this
        presenter.reloadData()
    }

    override fun showProUpsell() {
        // The dialog's become-pro button opens the pro features with the message type's
        // translation.
        becomeProController.showDialog(BecomeProController.BecomeProMessageType.ADD_METRIC, object : BecomeProController.Listener {
            override fun onBecomeProClicked(messageType: BecomeProController.BecomeProMessageType) {
                presenter.proNavigator.openProFeatures(messageType.translation)
            }
        })
    }

    override fun showEmptyGraph() {
        emptyGraph.visibility = View.VISIBLE
    }

    override fun showGraph() {
        graph.visibility = View.VISIBLE
    }

    override fun hideGraph() {
        graph.visibility = View.GONE
    }

    /**
     * Red for a negative delta, gray for a neutral one and a fixed RGB color for a positive one;
     * the presenter picks which applies.
     */
    override fun showNegativeDelta() {
        delta.setTextColor(Color.RED)
    }

    /**
     * The negative call hides the hint and the positive call shows it; these two are its only
     * writers here.
     */
    override fun showNegativeValueHint() {
        valueHint.visibility = View.GONE
    }

    override fun showNeutralDelta() {
        delta.setTextColor(Color.GRAY)
    }

    override fun showPositiveDelta() {
        delta.setTextColor(Color.rgb(0x2E, 0x7D, 0x32))
    }

    override fun showPositiveValueHint() {
        valueHint.visibility = View.VISIBLE
    }

    override fun setTitle(title: String) {
        this.title.text = title
    }

    override fun setValue(value: String) {
        this.value.text = value
    }

    /**
     * Setting a delta also makes it visible again after hideDelta.
     */
    override fun setDelta(delta: String) {
        this.delta.text = delta
        this.delta.visibility = View.VISIBLE
    }

    override fun hideDelta() {
        delta.visibility = View.GONE
    }

    /**
     * Only the number of entries in graphList is shown, through a plural string, so 3 entries give
     * quantity 3 and format argument 3; the time frame is not used. The empty-graph view stays
     * hidden until showEmptyGraph is called again.
     */
    override fun setGraphData(graphList: GraphDayEntries, timeFrame: TimeFrame) {
        emptyGraph.visibility = View.GONE
        graph.text = resources.getQuantityString(R.plurals.progress_card_days_logged, graphList.size, graphList.size)
    }

    /**
     * Only the log button takes the accent color.
     */
    override fun setAccentColor(color: Int) {
        logValue.setTextColor(color)
    }

    override fun setTimeFrame(timeFrame: TimeFrame) {
        this.timeFrame.text = timeFrame.name
    }

    override fun showOverview() {
        overview.visibility = View.VISIBLE
    }

    /**
     * Hands the card's date to the presenter; null stands for today.
     */
    override fun getPrefilledDate(): Timestamp? = date
}
