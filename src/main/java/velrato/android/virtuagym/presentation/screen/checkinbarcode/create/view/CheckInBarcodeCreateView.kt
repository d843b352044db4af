/*
 * Contract for reading the create screen's inputs and showing an id error.
 */
package velrato.android.virtuagym.presentation.screen.checkinbarcode.create.view

interface CheckInBarcodeCreateView {
    fun showIdError(message: String?)
    fun getBarcodeName(): String
    fun getBarcodeId(): String
    fun adjustSoftInput()
}
