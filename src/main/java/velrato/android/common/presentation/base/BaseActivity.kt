/*
 * Gives subclasses ready toolbar navigation buttons and a one-call way to style the status and
 * navigation bars. The navigation icons are mutated before tinting. setSystemUI derives every bar
 * setting from one SystemUiDisplayOptions value.
 */
package velrato.android.common.presentation.base

import android.graphics.Color
import android.os.Build
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.WindowCompat
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/** Base of the app's activities: the cancel button in the toolbar and the system bar styles. */
open class BaseActivity : AppCompatActivity() {

    /**
     * Each option names a status bar colour and a navigation bar treatment. Only the first gives
     * light icons, since setSystemUI treats it alone as having dark bars.
     */
    enum class SystemUiDisplayOptions {
        TRANSPARENT_STATUSBAR_DARK_TRANSPARENT_NAV,
        TRANSPARENT_STATUSBAR_LIGHT_TRANSPARENT_NAV,
        WHITE_STATUSBAR_LIGHT_TRANSPARENT_NAV,
        WHITE_STATUSBAR_REGULAR_NAV
    }

    /** Shows a cancel (X) icon as the toolbar's navigation button; it closes the screen. */
    fun displayCancel(toolbar: Toolbar, darkUi: Boolean = false) {
        toolbar.setNavigationIcon(R.drawable.ic_clear_white_24dp)
        // mutate gives this toolbar its own drawable state, so the tint does not spread to other
        // users of the same icon. Dark UI gets a white icon, otherwise black.
        toolbar.navigationIcon?.mutate()?.setTint(if (darkUi) Color.WHITE else Color.BLACK)
        toolbar.setNavigationOnClickListener { finish() }
    }

    /**
     * Shows a back arrow as the toolbar's navigation button; it goes back. A screen that starts the
     * task has nothing to go back to, so it shows none unless forced.
     */
    open fun displayBackArrow(toolbar: Toolbar?, force: Boolean = false) {
        // A null toolbar is ignored; force shows the arrow even on the task root.
        if (toolbar == null || (isTaskRoot && !force)) return
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
        toolbar.navigationIcon?.mutate()?.setTint(Color.BLACK)
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    /** Colours the status and navigation bars and picks light or dark icons on them. */
    @Suppress("DEPRECATION")
    fun setSystemUI(options: SystemUiDisplayOptions) {
        // Example: WHITE_STATUSBAR_LIGHT_TRANSPARENT_NAV gives lightBars true and
        // transparentStatusBar false. That means a white status bar, a transparent navigation bar
        // and dark icons on both.
        val lightBars = options != SystemUiDisplayOptions.TRANSPARENT_STATUSBAR_DARK_TRANSPARENT_NAV
        val transparentStatusBar = options == SystemUiDisplayOptions.TRANSPARENT_STATUSBAR_DARK_TRANSPARENT_NAV ||
            options == SystemUiDisplayOptions.TRANSPARENT_STATUSBAR_LIGHT_TRANSPARENT_NAV
        window.statusBarColor = if (transparentStatusBar) Color.TRANSPARENT else Color.WHITE
        // WHITE_STATUSBAR_REGULAR_NAV leaves the navigation bar colour as it was.
        if (options != SystemUiDisplayOptions.WHITE_STATUSBAR_REGULAR_NAV) {
            window.navigationBarColor = Color.TRANSPARENT
        }
        // Below Android M this method leaves the icon appearance unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val controller = WindowCompat.getInsetsController(window, window.decorView)
            controller?.isAppearanceLightStatusBars = lightBars
            controller?.isAppearanceLightNavigationBars = lightBars
        }
        // Runs last, so the decor view is made visible only after the bar colours and icon
        // appearance are set.
        window.decorView.visibility = View.VISIBLE
    }
}
