/*
 * Passes each check change on a row, together with the item bound to that row, to the holder's
 * listener.
 */
package velrato.android.common.presentation.widget.filterbottomsheet

import android.widget.CompoundButton

class ViewHolderCheckListener(val holder: BottomSheetFilterOptionAdapter.ViewHolder, val item: BottomSheetFilterOptionItem) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        holder.listener.onItemChecked(item, isChecked)
    }
}
