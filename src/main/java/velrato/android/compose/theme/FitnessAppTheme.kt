/*
 * Defines the fitness color palette and a Material theme wrapper that applies it with a three-font
 * Sofia Pro family as the default typeface.
 */
package velrato.android.compose.theme

import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Typography
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

val primaryColor = Color(0xFFFF6106)
val secondaryColor = Color(0xFF42A5F5)
private val white = Color(0xFFFFFFFF)
private val lightBlue = Color(0xFFE3F2FD)

val fitnessColors: Colors = lightColors(
    primary = primaryColor,
    secondary = secondaryColor,
    background = Color.White
)

@Composable
fun FitnessMaterialTheme(
    content: @Composable () -> Unit
) {
    // Regular is registered without a weight, so it serves FontWeight.Normal; SemiBold and Bold
    // requests resolve to the other two files.
    val fonts = FontFamily(
        Font(R.font.sofia_pro_regular),
        Font(R.font.sofia_pro_semi_bold, FontWeight.SemiBold),
        Font(R.font.sofia_pro_black, FontWeight.Bold)
    )

    MaterialTheme(
        colors = fitnessColors,
        typography = Typography(defaultFontFamily = fonts),
        content = content
    )
}
