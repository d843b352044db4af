/*
 * Implemented by navigators that can return the user home; one method.
 */
package velrato.android.common.presentation.navigation

/** Brings the user back to the home screen. */
interface IHomeNavigator {

    fun goHome()
}
