/*
 * Returns the maximum number of sets per activity from the app preferences, or 5 when the key is
 * unset.
 */
package velrato.android.virtuagym.presentation.screen.activity.editor.view

import velrato.android.common.VelratoAppBase

internal object MaxAmountOfSetsProvider : () -> Int {

    override fun invoke(): Int =
        VelratoAppBase.prefs.getInt("max_activity_sets", 5)
}
