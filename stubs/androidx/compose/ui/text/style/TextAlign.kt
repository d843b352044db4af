// Stand-in for Compose's TextAlign (Jetpack Compose is not served).
package androidx.compose.ui.text.style

import android.view.Gravity

enum class TextAlign(val gravity: Int) { Start(Gravity.START), Center(Gravity.CENTER_HORIZONTAL), End(Gravity.END) }
