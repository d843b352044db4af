/*
 * Pairs one connection-list filter with a mutable selected flag, and gives each filter a string
 * resource for its label.
 */
package velrato.android.virtuagym.presentation.screen.connectionoverview.base.model

import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

class ConnectionListFilterItem(var filter: ConnectionFilter) {

    enum class ConnectionFilter(val displayResId: Int) {
        HEART_RATE_MONITORS(R.string.heart_rate_monitors),
        SCALES(R.string.scales),
        CONNECTIONS(R.string.connections)
    }

    var selected = false
}
