/*
 * Adapts a GoogleFit instance to the ConnectionListItem shape used by the overview list. Most
 * properties are fixed resource ids or constants. The timestamp and the enabled flag are read
 * again on every access, while the name and the permission state are captured once at
 * construction.
 */
package velrato.android.virtuagym.presentation.screen.connectionoverview.googlefit.model

import velrato.android.common.VelratoAppBase
import velrato.android.common.data.unit.Timestamp
import velrato.android.virtuagym.domain.model.connection.googlefit.GoogleFit
import velrato.android.virtuagym.presentation.screen.connectionoverview.base.model.ConnectionListItem
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/**
 * Represents the connection details for a [GoogleFit] within the connection overview.
 */
class GoogleFitConnectionListItem(
        val googleFit: GoogleFit
) : ConnectionListItem {

    override val titleResId: Int
        get() = enableTextRes
    override val descriptionResId: Int
        get() = subtitleRes
    override val timestamp: Timestamp
        get() = googleFit.getLastSyncTimestamp()
    override val isVisible: Boolean
        get()  = subtitleVisible

    /**
     * Read from shared preferences on each access. A missing key counts as disabled.
     */
    override val isEnabled: Boolean
        get() = VelratoAppBase.prefs.getBoolean("google_fit.connection_enabled", false)

    override val uniqueId: Long
        get()=0
    /** View type 1: the adapter's Google Fit row. */
    override fun getViewType(): Int = 1
    override val iconResId: Int
        get()=0

    override val name = googleFit.resourceRetriever.getString(R.string.google_fit_name)
    override val isConnected: Boolean
        get() = false
    override val statusResId: Int
        get() = smallIconRes
    override val sortOrder: Int
        get() = iconRes
    /**
     * These are initialised after name, but the getters above only read them once construction has
     * finished, so they are set by then.
     */
    val priority = 1
    private val subtitleRes = R.string.google_fit_subtitle
    private val iconRes = R.drawable.ic_google_fit
    private val smallIconRes = iconRes
    private val subtitleVisible = true
    private val enableTextRes = R.string.enable_with_google_sign_in
    /**
     * Checked once, when the item is built. A later permission change only shows up in a newly
     * built item.
     */
    val permissionGranted = googleFit.permissionChecker.hasLocationPermission()

    /**
     * The caller decides whether the tip is visible. The title and description are always the same
     * two strings.
     */
    class TipDetails(visible: Boolean) {
        val titleRes = R.string.google_fit_tip_title
        val descriptionRes = R.string.google_fit_tip_description
        val isVisible = visible
    }
}
