/*
 * Shows equipment filter options as a three-column grid inside a bottom-sheet dialog and passes
 * user taps to a FilterEquipmentPresenter, which calls back through the View methods to redraw the
 * list, show a top action or confirm the filter. setup() must run before the view is created,
 * since onViewCreated dismisses the sheet when no listener was set. onViewCreated binds views,
 * injects, builds the adapter, and then gives the presenter its view before rendering
 * presenter.filterOptions. A confirmed filter goes to the listener, and the sheet closes.
 */
package velrato.android.common.presentation.screen.equipmentfilter.view

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import velrato.android.common.domain.model.equipment.FilterEquipmentItem
import velrato.android.common.extensions.onClick
import velrato.android.common.extensions.visible
import velrato.android.common.injection.CommonInjector
import velrato.android.common.presentation.screen.equipmentfilter.presenter.EquipmentFilterSetup
import velrato.android.common.presentation.screen.equipmentfilter.presenter.FilterEquipmentPresenter
import velrato.android.common.presentation.widget.bottomsheet.CustomBottomSheetDialog
import velrato.android.common.presentation.widget.button.BrandAwareRaisedButton
import velrato.android.common.presentation.widget.text.BrandAwareTextView
import velrato.android.logging.Logger
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

class FilterEquipmentBottomSheetFragment : BottomSheetDialogFragment(), FilterEquipmentPresenter.View {

    /**
     * Only setup() assigns this field, so an instance that was never given setup() reaches
     * onViewCreated without it.
     */
    lateinit var listener: Listener

    /**
     * Created with the fragment, so setup() can store its config before any view exists.
     */
    val presenter = FilterEquipmentPresenter()
    lateinit var topActionText: BrandAwareTextView
    lateinit var positiveButton: BrandAwareRaisedButton
    lateinit var list: RecyclerView
    lateinit var toolbar: Toolbar
    lateinit var adapter: FilterEquipmentAdapter

    fun setup(setup: EquipmentFilterSetup, listener: Listener) {
        this.listener = listener
        presenter.setup(setup)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without a listener, a confirmed filter would have nowhere to go, so the sheet closes at
        // once instead of showing.
        if (!::listener.isInitialized) {
            Logger.d("setup() was not called or fragment was GC'ed")
            dismissAllowingStateLoss()
            return
        }

        toolbar = view.findViewById(R.id.toolbar)
        topActionText = view.findViewById(R.id.top_action_text)
        positiveButton = view.findViewById(R.id.positive_button)
        list = view.findViewById(R.id.list)

        CommonInjector
            .fromFragment(this)
            .inject()

        toolbar.navigationIcon = null
        toolbar.title = resources.getString(R.string.activity_filter_equipment_title)

        // The span count of 3 must match spanCount in FilterEquipmentItemDecoration, or its column
        // offsets would not line up.
        list.layoutManager = GridLayoutManager(context, 3, RecyclerView.VERTICAL, false)
        // The keyline1 size in pixels becomes the grid spacing that the decoration uses.
        context!!.resources.getDimensionPixelSize(R.dimen.keyline1).let {
            list.addItemDecoration(FilterEquipmentItemDecoration(it))
        }
        adapter = FilterEquipmentAdapter(object : FilterEquipmentAdapter.Listener {
            override fun onItemClick(item: FilterEquipmentItem) {
                presenter.onItemClick(item)
            }
        })
        list.adapter = adapter

        // The presenter gets this view before initializeSelectAll and before the options render,
        // so any View callbacks they make find topActionText and adapter already bound.
        presenter.view = this
        presenter.initializeSelectAll()
        // The positive button is wired up when the dialog shows, and only for MULTIPLE selection.
        if (presenter.setup.selectionType == EquipmentFilterSetup.SelectionType.MULTIPLE) {
            attachOnShowListener()
        }
        showFilterOptions(presenter.filterOptions)
    }

    fun showFilterOptions(filterOptions: List<FilterEquipmentItem>) {
        // The adapter gets its own copy, so later changes to the presenter's list do not alter
        // what is shown.
        adapter.items = filterOptions.toMutableList() as ArrayList<FilterEquipmentItem>
        adapter.notifyDataSetChanged()
        // Posting defers the scroll until after the list has laid out the new items.
        list.post {
            list.scrollToPosition(0)
        }
    }

    override fun refreshList() {
        adapter.notifyDataSetChanged()
    }

    override fun showClearAction(onClick: () -> Unit) {
        showTopAction(R.string.clear, onClick)
    }

    override fun showSelectAllAction(onClick: () -> Unit) {
        showTopAction(R.string.select_all, onClick)
    }

    override fun showDeselectAllAction(onClick: () -> Unit) {
        showTopAction(R.string.deselect_all, onClick)
    }

    /**
     * All three top actions share this one view, so each call replaces the text and click handler.
     * Only the latest action responds, and nothing here hides it again.
     */
    private fun showTopAction(@StringRes textResId: Int, onClick: () -> Unit) {
        topActionText.setText(textResId)
        topActionText.onClick { onClick() }
        topActionText.visible()
    }

    /**
     * State loss is allowed, so dismissing still works if this callback arrives after the state
     * has been saved.
     */
    override fun onFilterConfirmed(setup: EquipmentFilterSetup) {
        listener.onFiltered(setup)
        dismissAllowingStateLoss()
    }

    interface Listener {
        fun onFiltered(setup: EquipmentFilterSetup)
    }

    /**
     * The dialog can be null here, and in that case no listener is attached.
     */
    private fun attachOnShowListener() {
        dialog?.setOnShowListener(DialogOnShowListener(this))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_filter_options_bottom_sheet, container, false)
        return view
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = CustomBottomSheetDialog(requireContext())
        return dialog
    }
}
