/*
 * Changes the isSelected flags of the setup's items in place and tells the view to redraw after
 * each change. setup and view are lateinit, so both must be set before initializeSelectAll or any
 * click. In multiple mode the top action is recomputed after every change, so it offers deselect
 * all exactly when every item is selected.
 */
package velrato.android.common.presentation.screen.equipmentfilter.presenter

import velrato.android.common.domain.model.equipment.FilterEquipmentItem

/**
 * Keeps the equipment filter's selection. With single selection a tap chooses and confirms at
 * once, as the sheet then has no confirm button; with multiple selection a tap toggles the item
 * and the top action selects or deselects all.
 */
class FilterEquipmentPresenter {

    interface View {
        fun refreshList()
        fun showClearAction(onClick: () -> Unit)
        fun showSelectAllAction(onClick: () -> Unit)
        fun showDeselectAllAction(onClick: () -> Unit)
        fun onFilterConfirmed(setup: EquipmentFilterSetup)
    }

    lateinit var view: View
    lateinit var setup: EquipmentFilterSetup

    val filterOptions: List<FilterEquipmentItem>
        get() = setup.items

    fun setup(setup: EquipmentFilterSetup) {
        this.setup = setup
    }

    /**
     * Single selection only offers clearing, which deselects everything without confirming.
     */
    fun initializeSelectAll() {
        if (setup.selectionType == EquipmentFilterSetup.SelectionType.SINGLE) {
            view.showClearAction { selectAll(false) }
        } else {
            showSelectAllAction()
        }
    }

    fun onItemClick(item: FilterEquipmentItem) {
        if (setup.selectionType == EquipmentFilterSetup.SelectionType.SINGLE) {
            // Every other item is deselected, so at most one stays selected when the choice is
            // confirmed.
            setup.items.forEach { it.isSelected = it == item }
            view.refreshList()
            view.onFilterConfirmed(setup)
        } else {
            item.isSelected = !item.isSelected
            view.refreshList()
            showSelectAllAction()
        }
    }

    fun onPositiveButtonClicked() {
        view.onFilterConfirmed(setup)
    }

    private fun showSelectAllAction() {
        // Example: with three items of which two are selected, the action offers select all; once
        // the third is tapped, it offers deselect all. An empty list counts as all selected.
        if (setup.items.all { it.isSelected }) {
            view.showDeselectAllAction { selectAll(false) }
        } else {
            view.showSelectAllAction { selectAll(true) }
        }
    }

    private fun selectAll(selected: Boolean) {
        setup.items.forEach { it.isSelected = selected }
        view.refreshList()
        if (setup.selectionType == EquipmentFilterSetup.SelectionType.MULTIPLE) {
            showSelectAllAction()
        }
    }
}
