/*
 * Shows a bottom-sheet list of filter options and reports the confirmed choice. Callers must call
 * setup() before the sheet's view is created; it stores the original items and makes editable
 * copies. onViewCreated binds the views, injects the adapter, wires single- or multi-select
 * behaviour and hands the copies to the adapter. Checking rows changes only the copies until the
 * positive button, wired once the dialog shows, writes them back to the originals and passes those
 * to the Listener.
 */
package velrato.android.common.presentation.widget.filterbottomsheet

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import velrato.android.common.extensions.attachButton
import velrato.android.common.extensions.onClick
import velrato.android.common.extensions.show
import velrato.android.common.injection.CommonInjector
import velrato.android.common.presentation.widget.bottomsheet.CustomBottomSheetDialog
import velrato.android.common.presentation.widget.button.BrandAwareRaisedButton
import velrato.android.common.presentation.widget.text.BrandAwareTextView
import velrato.android.logging.Logger
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

class BottomSheetFilterOptionFragment : BottomSheetDialogFragment() {

    @Inject
    lateinit var adapter: BottomSheetFilterOptionAdapter

    private lateinit var toolbar: Toolbar
    private lateinit var topActionText: BrandAwareTextView
    private lateinit var positiveButton: BrandAwareRaisedButton
    private lateinit var title: String
    private lateinit var list: RecyclerView
    private lateinit var selectionType: BottomSheetFilterOptionAdapter.SelectionType
    private lateinit var listener: Listener
    private var originalItems: List<BottomSheetFilterOptionItem> = listOf()
    /**
     * Starts empty; setup() replaces it with copies, and only these are edited by the list.
     */
    private var displayedItems: List<BottomSheetFilterOptionItem> = originalItems

    fun setup(
        title: String,
        selectionType: BottomSheetFilterOptionAdapter.SelectionType,
        originalItems: List<BottomSheetFilterOptionItem>,
        listener: Listener
    ) {
        this.originalItems = originalItems
        // Edits are made on copies and only written back to the originals on confirm
        this.displayedItems = originalItems
            .map {
                // Each field is copied into a new object, so changing a copy's isSelected leaves
                // the original unchanged.
                BottomSheetFilterOptionItem(
                    uniqueId = it.uniqueId,
                    imageId = it.imageId,
                    imageFallbackResId = it.imageFallbackResId,
                    name = it.name, isSelected = it.isSelected
                )
            }
        this.listener = listener
        this.title = title
        this.selectionType = selectionType
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_filter_options_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // setup() has not run on this instance, for example after the system recreates the
        // fragment, so the lateinit fields are unset; closing the sheet avoids reading them.
        if (!::listener.isInitialized) {
            Logger.d("setup() was not called or fragment was GC'ed")
            dismissAllowingStateLoss()
            return
        }

        toolbar = view.findViewById(R.id.toolbar)
        topActionText = view.findViewById(R.id.top_action_text)
        positiveButton = view.findViewById(R.id.positive_button)
        list = view.findViewById(R.id.list)

        // This has to run before the adapter is used below, because the adapter is an injected
        // lateinit field.
        CommonInjector.get(this).injectFilterOptionFragment(this)

        toolbar.setNavigationOnClickListener {
            dismiss()
        }

        toolbar.title = title

        if (selectionType == BottomSheetFilterOptionAdapter.SelectionType.SINGLE) {
            // INVISIBLE hides the top action text but still keeps its space in the layout.
            topActionText.visibility = View.INVISIBLE
        } else {
            // In multi select, the top action deselects every copy and redraws the whole list.
            topActionText.onClick {
                displayedItems.forEach { it.isSelected = false }
                adapter.notifyDataSetChanged()
            }
            topActionText.apply {
                show()
            }
        }

        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter

        adapter.apply {
            this.listener = object : BottomSheetFilterOptionAdapter.ViewHolder.Listener {
                override fun onItemChecked(
                    item: BottomSheetFilterOptionItem,
                    isChecked: Boolean
                ) {
                    // In single select, all copies are cleared first and then the tapped one is
                    // set. For example, with A checked, checking B clears both A and B, then sets
                    // B, leaving only B selected.
                    if (adapter.selectionType == BottomSheetFilterOptionAdapter.SelectionType.SINGLE) {
                        displayedItems.forEach { it.isSelected = false }
                        adapter.notifyDataSetChanged()
                    }
                    // This runs after the clear, so the tapped item keeps its new state;
                    // unchecking in single select leaves nothing selected.
                    item.isSelected = isChecked
                }
            }
            this.selectionType = this@BottomSheetFilterOptionFragment.selectionType
        }

        adapter.submitList(displayedItems)
        // The positive button is only wired once the dialog is shown.
        dialog?.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            bottomSheetDialog.attachButton(positiveButton)
            positiveButton.show()
            positiveButton.onClick {
                // Each original takes the selection of the copy with the same uniqueId; an
                // original with no matching copy keeps its state. The listener gets the whole
                // original list, including unselected items.
                originalItems.forEach { original ->
                    val updated = displayedItems.find { it.uniqueId == original.uniqueId }
                    updated?.let { original.isSelected = it.isSelected }
                }
                listener.onSelectionConfirmed(originalItems)
            }
        }
    }

    interface Listener {
        fun onSelectionConfirmed(selectedItems: List<BottomSheetFilterOptionItem>)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return CustomBottomSheetDialog(requireContext()).apply { setupBehaviorOnShow() }
    }
}
