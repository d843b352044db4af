/*
 * The screen contract a presenter can drive: progress, finishing, device image, name, description
 * and messages. model exposes the device model being shown.
 */
package velrato.android.virtuagym.presentation.screen.neohealth.pulse.setting.presenter

import velrato.android.features.devices.domain.model.BluetoothDevice

interface View {
    fun showProgress()
    fun hideProgress()

    val model: BluetoothDevice.Model

    fun finish()

    fun setImage(resource: Int)
    fun setName(name: String)
    fun setDescription(description: Int)

    fun showMessage(message: Int)
}
