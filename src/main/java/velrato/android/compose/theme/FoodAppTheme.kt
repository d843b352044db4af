/*
 * Builds the food theme: a light palette reusing the shared primary and secondary colors, and a
 * Material theme whose listed text styles are switched to the Sofia Pro family one by one.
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

/**
 * Uses primaryColor and secondaryColor from FitnessAppTheme.kt, so changing those constants
 * changes both palettes.
 */
val foodColors: Colors = lightColors(
    primary = primaryColor,
    secondary = secondaryColor,
    background = Color.White
)

@Composable
fun FoodMaterialTheme(
    content: @Composable () -> Unit
) {
    val fonts = FontFamily(
        Font(R.font.sofia_pro_regular),
        Font(R.font.sofia_pro_semi_bold, FontWeight.SemiBold),
        Font(R.font.sofia_pro_black, FontWeight.Bold)
    )
    // Starts from the default Material typography so that each copy below replaces only the font
    // family and keeps the default size, weight and letter spacing.
    val typography = Typography()

    MaterialTheme(
        colors = foodColors,
        typography = typography.copy(
            h1 = typography.h1.copy(fontFamily = fonts),
            h2 = typography.h2.copy(fontFamily = fonts),
            h3 = typography.h3.copy(fontFamily = fonts),
            h4 = typography.h4.copy(fontFamily = fonts),
            h5 = typography.h5.copy(fontFamily = fonts),
            subtitle1 = typography.subtitle1.copy(fontFamily = fonts),
            subtitle2 = typography.subtitle2.copy(fontFamily = fonts),
            body1 = typography.body1.copy(fontFamily = fonts),
            body2 = typography.body2.copy(fontFamily = fonts),
            button = typography.button.copy(fontFamily = fonts),
            caption = typography.caption.copy(fontFamily = fonts),
            overline = typography.overline.copy(fontFamily = fonts),
        ),
        content = content
    )
}
