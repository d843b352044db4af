/*
 * Inflates the navigation title layout into itself; it keeps no state and does no setup beyond
 * that.
 */
package velrato.android.virtuagym.presentation.widget.navigationfab

import android.content.Context

import androidx.constraintlayout.widget.ConstraintLayout

import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

class NavigationTitleView(context: Context) : ConstraintLayout(context) {

    init {
        inflate(context, R.layout.navigation_title_view, this)
    }
}
