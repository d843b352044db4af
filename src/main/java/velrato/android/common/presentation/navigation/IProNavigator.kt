/*
 * openProFeatures takes an optional header string resource id, and null passes none.
 */
package velrato.android.common.presentation.navigation

/** Opens the screens that sell the PRO membership. */
interface IProNavigator {

    fun startProOnboarding()

    fun openProFeatures(headerResId: Int?)
}
