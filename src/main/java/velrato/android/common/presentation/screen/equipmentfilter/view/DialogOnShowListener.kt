/*
 * Once the bottom-sheet dialog is shown, this listener applies the dialog's bold brand style to
 * the fragment's positive button, routes the button's clicks to the presenter's
 * onPositiveButtonClicked, and calls visible() on it. onShow casts the dialog, so it must be a
 * BottomSheetDialog.
 */
package velrato.android.common.presentation.screen.equipmentfilter.view

import android.content.DialogInterface
import com.google.android.material.bottomsheet.BottomSheetDialog
import velrato.android.common.extensions.onClick
import velrato.android.common.extensions.setButtonToBoldBrandStyle
import velrato.android.common.extensions.visible

class DialogOnShowListener(
    private val filterEquipmentBottomSheetFragment: FilterEquipmentBottomSheetFragment
) : DialogInterface.OnShowListener {

    override fun onShow(dialog: DialogInterface) {
        initPositiveButton(dialog as BottomSheetDialog)
    }

    /**
     * The fragment's views must already be bound, because positiveButton is a lateinit field read
     * here.
     */
    fun initPositiveButton(dialog: BottomSheetDialog) {
        dialog.setButtonToBoldBrandStyle(filterEquipmentBottomSheetFragment.positiveButton)
        filterEquipmentBottomSheetFragment.positiveButton.apply {
            onClick {
                filterEquipmentBottomSheetFragment.presenter.onPositiveButtonClicked()
            }
            visible()
        }
    }
}
