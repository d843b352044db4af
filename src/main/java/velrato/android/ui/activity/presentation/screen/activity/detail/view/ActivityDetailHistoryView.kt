/*
 * Builds three stacked parts in code (a filter line, a count line and a values column) and fills
 * them only through the three callbacks its presenter makes. It connects itself to the presenter
 * while being constructed.
 */
package velrato.android.ui.activity.presentation.screen.activity.detail.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.domain.conversion.DurationFormatter
import velrato.android.ui.activity.injection.InjectorActivityUI
import velrato.android.ui.activity.presentation.screen.activity.detail.model.ActivityHistoryFilterType
import velrato.android.ui.activity.presentation.screen.activity.detail.presenter.ActivityDetailHistoryPresenter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/** The history of an activity on its detail screen: what it is charted by, how often it was done and the values. */
class ActivityDetailHistoryView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs), ActivityDetailHistoryPresenter.View {

    @Inject
    lateinit var presenter: ActivityDetailHistoryPresenter

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var durationFormatter: DurationFormatter

    @Inject
    lateinit var primaryColor: PrimaryColor

    private val filterText = TextView(context)
    private val countText = TextView(context)
    private val valuesContainer = LinearLayout(context)

    init {
        orientation = VERTICAL
        addView(filterText)
        addView(countText)
        addView(valuesContainer)
        // Injection must come before the next line, because presenter is lateinit and would throw
        // if read first.
        InjectorActivityUI.getComponent(this).injectActivityDetailHistoryView(this)
        presenter.view = this
    }

    override fun showFilter(type: ActivityHistoryFilterType, value: Float) {
        // The label is resolved first, then passed with the value into the format string; for
        // example, WEIGHT's label with 80f.
        filterText.text = context.getString(R.string.history_filter_value, context.getString(type.labelResId), value)
    }

    override fun showCount(count: Int) {
        // The count both picks the quantity form and fills it, so 1 selects the form for 1 and
        // puts 1 into the text.
        countText.text = resources.getQuantityString(R.plurals.history_count, count, count)
    }

    override fun showValues(values: List<Float>) {
        // Clearing first makes each call replace the values instead of adding to them; an empty
        // list leaves the column empty.
        valuesContainer.removeAllViews()
        values.forEach { value -> valuesContainer.addView(TextView(context).apply { text = value.toString() }) }
    }
}
