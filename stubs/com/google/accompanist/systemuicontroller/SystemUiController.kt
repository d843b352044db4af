// Stand-in for Accompanist's system UI controller (not served): it colours the activity window's
// status and navigation bars and picks dark or light icons on them.
package com.google.accompanist.systemuicontroller

import android.app.Activity
import android.view.Window
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.core.view.WindowInsetsControllerCompat

class SystemUiController(private val window: Window?) {

    fun setStatusBarColor(color: Color, darkIcons: Boolean) {
        val window = window ?: return
        window.statusBarColor = color.toArgb()
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = darkIcons
    }

    fun setNavigationBarColor(color: Color, darkIcons: Boolean) {
        val window = window ?: return
        window.navigationBarColor = color.toArgb()
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightNavigationBars = darkIcons
    }
}

@Composable
fun rememberSystemUiController(): SystemUiController {
    // Only a context that is itself an Activity gives a window here; Accompanist unwraps context
    // wrappers to find it, so a wrapped context makes both setters do nothing.
    val window = (LocalContext.current as? Activity)?.window
    return remember { SystemUiController(window) }
}
