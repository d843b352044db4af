/*
 * Implemented by navigators that open the connection overview; one method.
 */
package velrato.android.common.presentation.navigation

/** Opens the overview of the connected devices and services. */
interface IConnectionDevicesNavigator {

    fun openConnectionOverview()
}
