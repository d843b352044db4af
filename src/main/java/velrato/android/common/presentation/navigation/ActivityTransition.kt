/*
 * Animation resource pairs for screen changes, each giving the enter and exit animation ids;
 * PUSH_IN_FROM_RIGHT is the only one.
 */
package velrato.android.common.presentation.navigation

import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/** The animations of the screen that opens and of the screen it covers. */
enum class ActivityTransition(val enterAnim: Int, val exitAnim: Int) {
    PUSH_IN_FROM_RIGHT(R.anim.push_in_from_right, R.anim.push_out_to_background_left)
}
