/*
 * Shows the detail screen for one progress metric as a passive view driven by
 * ProgressTrackerDetailPresenter. onCreate wires up the list, the spinner and the add button, then
 * attaches itself to the presenter. onResume asks the presenter to load data, and the results come
 * back through setListItems and the show and hide callbacks. The row selection lives in the
 * presenter's detailInteractor.selectedBodyMetrics: the list listener fills it, and the contextual
 * edit mode reads it and clears it. Every deletion goes through a confirmation prompt before
 * presenter.deleteBodyMetrics runs.
 */
package velrato.android.features.progress.presentation.screen.detail.view

import android.app.Dialog
import android.os.Bundle
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter

import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager

import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.extensions.applyBottomInsetMargin
import velrato.android.common.extensions.applyBottomInsetPadding
import velrato.android.common.extensions.setTintColor
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.onClick
import velrato.android.common.extensions.visible
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.widget.dialog.base.OkCancelDialog
import velrato.android.common.presentation.widget.dialog.becomepro.BecomeProController
import velrato.android.common.presentation.widget.dialog.prompt.PromptDialog
import velrato.android.features.progress.domain.model.bodymetric.BodyMetric
import velrato.android.features.progress.injection.InjectorProgress
import velrato.android.features.progress.presentation.screen.detail.presenter.ProgressTrackerDetailPresenter
import velrato.android.features.progress.presentation.screen.detail.view.list.ProgressDetailAdapter
import velrato.android.features.progress.presentation.screen.detail.view.list.ProgressDetailGraphItemDelegateAdapter
import velrato.android.features.progress.presentation.screen.detail.view.list.ProgressDetailListItem
import velrato.android.features.progress.presentation.screen.detail.view.list.ProgressDetailListItemDelegateAdapter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import kotlinx.android.synthetic.main.activity_progress_tracker_detail.*

import javax.inject.Inject

open class ProgressTrackerDetailActivity : BaseActivity(), ProgressTrackerDetailPresenter.View {

    @Inject
    lateinit var becomeProController: BecomeProController
    /**
     * Built once in onCreate while still null and reused after that; setListItems does nothing
     * while it is null.
     */
    var listAdapter: ProgressDetailAdapter? = null
    /**
     * Non-null only while the edit mode started by showError is open; showLoading and
     * showEditOption do nothing when it is null.
     */
    var actionMode: ActionMode? = null

    @Inject
    lateinit var presenter: ProgressTrackerDetailPresenter

    @Inject
    lateinit var accentColor: AccentColor

    companion object {}

    /**
     * Fills the time-frame spinner and marks the current option before the listener is attached.
     */
    override fun setTimeFrameOptions(options: List<String>, selectedPosition: Int) {
        content_type_selector.adapter = ArrayAdapter(this, R.layout.view_holder_spinner_item_right, options)
        content_type_selector.setSelection(selectedPosition)
        content_type_selector.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                list.smoothScrollToPosition(0)
                val detailPresenter = presenter
                // Every pick scrolls the list to the top, but only a position that differs from
                // the presenter's current index changes the time frame and reloads. A callback
                // that reports the position already selected, which Android may send after
                // setSelection, causes no load.
                if (position != detailPresenter.timeFrameSelector.getSelectedTimeFrameIndex()) {
                    detailPresenter.timeFrameSelector.selectPosition(position)
                    detailPresenter.loadData()
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }

    /**
     * Returns true when an edit mode was open and is now finished, and false when there was none.
     * Finishing it triggers onDestroyActionMode, which clears the selection and reloads.
     */
    override fun finishActionMode(): Boolean {
        val mode = actionMode
        if (mode != null) {
            mode.finish()
            actionMode = null
            return true
        }
        return false
    }

    /**
     * Offers the upgrade dialog for adding metrics; accepting opens the pro features with the
     * message type's translation.
     */
    override fun showLockedMessage() {
        val listener = object : BecomeProController.Listener {
            override fun onBecomeProClicked(messageType: BecomeProController.BecomeProMessageType) {
                presenter.proNavigator.openProFeatures(messageType.translation)
            }
        }
        becomeProController.showDialog(BecomeProController.BecomeProMessageType.ADD_METRIC, listener)
    }

    override fun showNoContentView() {
        no_content_view.setContent(R.drawable.ic_empty_state_progress, R.string.progress_detail_empty)
        no_content_view.visibility = View.VISIBLE
        // A clickable view consumes touches, so taps on the empty state do not reach the list
        // beneath it.
        no_content_view.isClickable = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_progress_tracker_detail)
        InjectorProgress.activityComponent(this).inject(this)
        setSupportActionBar(toolbar)
        displayBackArrow(toolbar)
        setSystemUI(BaseActivity.SystemUiDisplayOptions.WHITE_STATUSBAR_REGULAR_NAV)
        // Tapping anywhere on the holder opens the spinner's dropdown.
        time_frame_holder.setOnClickListener { content_type_selector.performClick() }
        val background = content_type_selector.background
        background.setTintColor(accentColor.getColor())
        // No listener is set until setTimeFrameOptions installs one, so selection events that fire
        // before the options arrive are not forwarded.
        content_type_selector.onItemSelectedListener = null
        if (listAdapter == null) {
            val graphItemListener = object : ProgressDetailGraphItemDelegateAdapter.Listener {
                override fun onEditMetric(bodyMetric: BodyMetric) {
                    presenter.onBodyMetricClicked(bodyMetric)
                }

                // Deleting from the graph asks for confirmation of that single metric through the
                // same prompt as the multi-select delete.
                override fun onDeleteMetric(bodyMetric: BodyMetric) {
                    val detailPresenter = presenter
                    detailPresenter.view.showBodyMetrics(mutableListOf(bodyMetric))
                }
            }
            val listItemListener = object : ProgressDetailListItemDelegateAdapter.Listener {
                // Keeps the shared selection in step with the toggled row. For example, selecting
                // A gives a count of 1, which opens the edit mode, hides the add button and shows
                // menu item 0. Selecting B gives 2 and hides item 0. Deselecting B returns to 1
                // and shows it again. Deselecting A reaches 0 and calls the presenter's onResume.
                override fun onListItemToggled(listItem: ProgressDetailListItem) {
                    val detailPresenter = presenter
                    val bodyMetric = listItem.bodyMetric
                    if (listItem.isSelected) {
                        detailPresenter.detailInteractor.selectedBodyMetrics.add(bodyMetric)
                        // The first selected item opens the edit mode
                        if (detailPresenter.detailInteractor.selectedCount() == 1) {
                            detailPresenter.view.showError()
                            detailPresenter.view.showReadOnlyState()
                        }
                    } else {
                        detailPresenter.detailInteractor.selectedBodyMetrics.remove(bodyMetric)
                        if (detailPresenter.detailInteractor.selectedCount() == 0) {
                            detailPresenter.onResume()
                        }
                    }
                    if (detailPresenter.detailInteractor.selectedCount() > 1) {
                        detailPresenter.view.showLoading()
                    } else {
                        detailPresenter.view.showEditOption()
                    }
                }
            }
            listAdapter = ProgressDetailAdapter(graphItemListener, listItemListener)
        }
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = listAdapter
        list.applyBottomInsetPadding()
        fab_add.onClick { presenter.onLogValueButtonClicked() }
        fab_add.applyBottomInsetMargin()
        // Attached last, so the presenter only sees the view once the list, adapter and button are
        // set up.
        presenter.attachView(this)
    }

    override fun onPause() {
        super.onPause()
        val detailPresenter = presenter
        detailPresenter.onResume()
        // Drops the presenter's subscriptions while the screen is paused; onResume starts a fresh
        // load.
        detailPresenter.subscriptions.clear()
    }

    override fun onResume() {
        super.onResume()
        val detailPresenter = presenter
        // Data is reloaded on every resume, not only on first creation, and the screen view is
        // tracked each time.
        detailPresenter.loadData()
        detailPresenter.analyticsInteractor.trackScreen(AnalyticsScreen.PROGRESS_DETAIL)
    }

    /**
     * Asks the user to confirm deleting the given metrics. The plural text follows their count,
     * and only OK calls deleteBodyMetrics before dismissing.
     */
    override fun showBodyMetrics(bodyMetrics: List<BodyMetric>) {
        val listener = object : OkCancelDialog.Listener {
            override fun onOkClicked(dialog: Dialog?) {
                presenter.deleteBodyMetrics(bodyMetrics)
                dialog?.dismiss()
            }

            override fun onCancelClicked(dialog: Dialog?) {
                dialog?.dismiss()
            }
        }
        val quantityString = resources.getQuantityString(R.plurals.bodymetric_delete_confirm, bodyMetrics.size)
        val promptDialog = PromptDialog(this, R.string.delete, quantityString)
        promptDialog.listener = listener
        promptDialog.show()
    }

    override fun showLoading() {
        // Hides the first menu item of the edit mode; it is called while more than one row is
        // selected.
        actionMode?.let { it.menu.getItem(0).isVisible = false }
    }

    override fun setListItems(items: List<ListItem>) {
        listAdapter?.updateItems(items)
    }

    override fun showReadOnlyState() {
        fab_container.gone()
    }

    override fun hideProgress() {
    }

    /**
     * Starts the contextual edit mode and keeps its handle in actionMode so finishActionMode and
     * the menu toggles can reach it.
     */
    override fun showError() {
        actionMode = startActionMode(object : ActionMode.Callback {
            override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
                if (item.itemId == R.id.menu_edit) {
                    val detailPresenter = presenter
                    // Edit acts on the first entry of the selection; if the selection is empty,
                    // nothing happens. Returning true marks every click as handled.
                    val bodyMetric = detailPresenter.detailInteractor.selectedBodyMetrics.firstOrNull()
                    if (bodyMetric != null) {
                        detailPresenter.onBodyMetricClicked(bodyMetric)
                    }
                } else if (item.itemId == R.id.menu_delete) {
                    val detailPresenter = presenter
                    // Delete prompts for the whole current selection.
                    detailPresenter.view.showBodyMetrics(detailPresenter.detailInteractor.selectedBodyMetrics)
                }
                return true
            }

            override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
                mode.menuInflater.inflate(R.menu.menu_progress_detail_edit_mode, menu)
                return true
            }

            override fun onDestroyActionMode(mode: ActionMode) {
                val detailPresenter = presenter
                // However the mode ends, the selection is emptied and the data reloaded.
                detailPresenter.detailInteractor.selectedBodyMetrics.clear()
                detailPresenter.loadData()
            }

            override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
                // Returning false tells Android the menu was not changed.
                return false
            }
        })
    }

    override fun showEditOption() {
        // Shows the first menu item again when at most one row is selected.
        actionMode?.let { it.menu.getItem(0).isVisible = true }
    }

    override fun showEmptyView() {
        list.gone()
    }

    override fun showList() {
        list.visible()
    }

    override fun showFabContainer() {
        fab_container.visible()
    }

    override fun getPrefilledDate(): Timestamp? {
        // Null when the launching intent carries no date under this key.
        return intent.getSerializableExtra("extra_selected_date") as Timestamp?
    }

    override fun hideNoContentView() {
        no_content_view.gone()
    }

    override fun getBodyMetricType(): String {
        val stringExtra = intent.getStringExtra("extra_metric_type")
        // Falls back to an empty string when the intent carries no metric type.
        return stringExtra ?: ""
    }

    /**
     * True only in the RESUMED state, so it is false between onPause and the next onResume.
     */
    override fun isActive(): Boolean = lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }
}
