/*
 * A bottom sheet dialog with BottomSheetDialogTheme that, once attached to a window, turns off
 * system-window fitting so the content can draw behind the system bars. It also tints the
 * navigation bar and sets the bar appearance according to the API level. setupBehaviorOnShow has
 * to be called before show() for that show to expand the sheet.
 */
package velrato.android.common.presentation.widget.bottomsheet

import android.content.Context
import android.os.Build
import android.view.View
import android.view.WindowInsetsController
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import com.google.android.material.bottomsheet.BottomSheetDialog
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

class CustomBottomSheetDialog(context: Context) : BottomSheetDialog(context, R.style.BottomSheetDialogTheme) {

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Everything here is skipped when there is no window. The lookups are null-safe, so a
        // layout without container or coordinator only skips that step.
        window?.let { window ->
            val bottomSheet = findViewById<FrameLayout>(R.id.container)
            bottomSheet?.fitsSystemWindows = false

            val coordinatorLayout = bottomSheet?.findViewById<CoordinatorLayout>(R.id.coordinator)
            coordinatorLayout?.fitsSystemWindows = false

            window.navigationBarColor = ContextCompat.getColor(context, R.color.white_fifty_percent_alpha)

            // Let the content draw behind the system bars
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Only the light status bar bit is in the mask, so other appearance bits are left
                // unchanged.
                WindowCompat.setDecorFitsSystemWindows(window, false)
                window.decorView.windowInsetsController?.setSystemBarsAppearance(
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                )
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Before API 30 the older flags are assigned, replacing any flags already on the
                // decor view. The light navigation bar flag needs API 26, which is why this branch
                // is split from the one below.
                window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            } else {
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            }
        }
    }
    /**
     * Installs the shared default listener, which expands the sheet to its full measured height.
     */
    fun setupBehaviorOnShow() {
        setOnShowListener(BottomSheetShowListener.DEFAULT_SHOW_LISTENER)
    }
}
