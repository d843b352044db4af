/*
 * Shows body composition data as a pie chart, a water percentage circle, a metric list and a
 * callout, all driven by an injected presenter that calls back through the BodyCompositionView
 * interface. Injection happens in onCreate, and the presenter gets this fragment as its view only
 * at the end of onViewCreated. Each onResume calls refresh, and each onPause clears the
 * presenter's disposables. Chart taps and center taps change presenter.selectedIndex and then call
 * updateCallOut before the fragment moves or hides the callout.
 */
package velrato.android.virtuagym.presentation.screen.progress.bodycomposition.view

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.github.mikephil.charting.highlight.Highlight
import velrato.android.common.domain.UserDetails
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.invisible
import velrato.android.common.extensions.setOnClick
import velrato.android.common.extensions.setTopShadow
import velrato.android.common.extensions.show
import velrato.android.common.presentation.navigation.ActivityTransition
import velrato.android.common.presentation.widget.percentagecircle.PercentageCircle
import velrato.android.features.devices.domain.model.BluetoothDevice
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.neohealth.onyx.setting.view.NeoHealthOnyxSettingsActivity
import velrato.android.virtuagym.presentation.screen.progress.bodycomposition.model.BodyCompositionListItem
import velrato.android.virtuagym.presentation.screen.progress.bodycomposition.presenter.BodyCompositionPresenter
import velrato.android.virtuagym.presentation.screen.progress.bodycomposition.view.chart.BodyCompositionChartListener
import velrato.android.virtuagym.presentation.screen.progress.bodycomposition.view.chart.PieChartItem
import velrato.android.virtuagym.presentation.screen.progress.bodycomposition.view.list.BodyCompositionListAdapter
import velrato.android.virtuagym.presentation.screen.progress.bodycomposition.view.list.BodyCompositionListViewHolder
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import kotlinx.android.synthetic.main.fragment_body_composition.*
import java.util.Locale
import javax.inject.Inject

class BodyCompositionFragment : Fragment(), BodyCompositionPresenter.BodyCompositionView {

    @Inject
    lateinit var presenter: BodyCompositionPresenter
    @Inject
    lateinit var userDetails: UserDetails

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_body_composition, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs in onCreate so presenter and userDetails are set before onViewCreated and onResume
        // read them.
        Injector.obtain(this).inject(this)
    }

    override fun onPause() {
        super.onPause()

        // Paired with refresh in onResume, so presenter work is started again for each visible
        // period and cleared when the fragment pauses.
        presenter.disposables.clear()
    }

    override fun onResume() {
        super.onResume()

        presenter.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A tap on the chart center clears the selection: it hides the callout, resets
        // selectedIndex to null, then lets the presenter update the callout for no selection.
        chart_center.setOnClickListener {
            hideCallOut()
            presenter.selectedIndex = null
            presenter.updateCallOut()
        }

        action_button.setOnClick {
            // Onyx is checked before Onyx SE, so if both are bonded the Onyx settings open. If
            // neither is bonded, the click does nothing.
            if (presenter.neoHealthOnyx.isBonded()) {
                presenter.navigator.openOnyxSettings()
            } else if (presenter.neoHealthOnyxSe.isBonded()) {
                val navigator = presenter.navigator
                navigator.startActivityWithTransition(
                    NeoHealthOnyxSettingsActivity.createIntent(navigator.activity, BluetoothDevice.Model.ONYX_SE),
                    ActivityTransition.PUSH_IN_FROM_RIGHT
                )
            }
        }

        // Hidden when the user lacks body composition access; the presenter can still reveal it
        // later through showActionButton.
        if (!userDetails.canUseBodyComposition()) {
            action_button.gone()
        }

        scroll_view.setTopShadow()

        // Set last, after every listener is attached, so presenter callbacks reach a fully set up
        // view.
        presenter.view = this
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun hideInfo() {
        info.invisible()
    }

    override fun showInfo() {
        info.show()
    }

    override fun setWeightText(weightText: String) {
        water.text = weightText
    }

    override fun hideWaterCaption() {
        water.findViewById<TextView>(R.id.caption).visibility = View.GONE
    }

    override fun showListItems(listData: List<BodyCompositionListItem>) {
        // Every call builds a new layout manager and adapter, replacing the previous list
        // contents.
        list.layoutManager = LinearLayoutManager(context)
        list.isNestedScrollingEnabled = false
        list.adapter = BodyCompositionListAdapter(listData, object : BodyCompositionListViewHolder.Listener {
            override fun onItemClicked(item: BodyCompositionListItem) {

                // Reselects whichever time frame has the same day count as the current one. If
                // several match, each is selected in turn and the last one wins. The chosen metric
                // is then passed to the presenter.
                val timeFrame = presenter.timeFrameSelector.getSelectedTimeFrame()
                presenter.timeFrameSelector.let {
                    it.timeFrames.forEachIndexed { index, model ->
                        if (model.days == timeFrame.days) {
                            it.selectPosition(index)
                        }
                    }
                }
                presenter.selectItem(item.bodyMetricType)
            }
        })
    }

    override fun showPieChart(pieChartItems: List<PieChartItem>) {
        chart.show()
        chart.setItems(pieChartItems, true)

        chart.setListener(object : BodyCompositionChartListener {
            override fun onValueSelected(e: Highlight, h: FloatArray) {
                // Ignored while the presenter has no items. The entry's x value, truncated to Int,
                // becomes the selected index, and h[0], h[1] give the callout position.
                if (presenter.bodyCompositionData.items.isNotEmpty()) {
                    presenter.selectedIndex = e.x.toInt()
                    presenter.updateCallOut()
                    presenter.view.showCallOut(h[0], h[1])
                }
            }

            // Clears the selection and hides the callout without calling updateCallOut.
            override fun onNothingSelected() {
                presenter.selectedIndex = null
                presenter.view.hideCallOut()
            }
        })
    }

    override fun resizeWaterCircle() {
        // Keeps the water circle 10 pixels narrower than the chart, for example a 300.7 diameter
        // gives 290.
        water.setDiameter(chart.diameter.toInt() - 10)
    }

    override fun showActionButton() {
        action_button.show()
    }

    override fun animateWater(percentage: Float) {
        water.show()
        water.showFluid = true
        // The animated value itself is unused. For 600 ms each frame only invalidates the water
        // view so its fluid is redrawn.
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 600L
            addUpdateListener { water.invalidate() }
            start()
        }
        // The percentage is rounded to the nearest whole number, so 54.5 becomes 55.
        PercentageCircle.setPercentage(water, Math.round(percentage))
    }

    override fun setWaterValue(value: Float) {
        // One decimal in the default locale, then a literal percent sign and the localized water
        // label, so 54.36 shows as 54.4 followed by the label.
        val valueWithUnit = String.format(Locale.getDefault(), "%.1f %% %s", value, getString(R.string.water))
        water.caption = valueWithUnit
        // Undoes hideWaterCaption so the new caption is visible.
        water.findViewById<TextView>(R.id.caption).visibility = View.VISIBLE
    }

    override fun setCalloutPrimaryValue(value: String) {
        callout.setPrimaryValue(value)
    }

    override fun setCalloutSecondaryValue(value: String?) {
        callout.setSecondaryValue(value)
    }

    override fun showCallOut(x: Float, y: Float) {

        // The position is set before the callout is shown, so it appears at the tapped slice.
        callout.setPosition(x, y)
        callout.show()
    }

    override fun hideCallOut() {
        callout.gone()
    }
}
