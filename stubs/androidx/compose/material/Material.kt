// Stand-in for Compose Material (Jetpack Compose is not served): the theme provides its colours
// and typography as composition locals; Text is a TextView, Icon an ImageView, the buttons and
// the app bars clickable view groups.
package androidx.compose.material

import android.graphics.Typeface
import android.util.TypedValue
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.rowLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.ClickableElement
import androidx.compose.ui.Modifier
import androidx.compose.ui.ShadowElement
import androidx.compose.ui.SizeElement
import androidx.compose.ui.WeightElement
import androidx.compose.ui.BackgroundElement
import androidx.compose.ui.currentContext
import androidx.compose.ui.emit
import androidx.compose.ui.emitGroup
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Holds three of the colours of Compose's Material Colors, which also has primaryVariant, surface,
 * error and the on- colours.
 */
class Colors(val primary: Color, val secondary: Color, val background: Color)

fun lightColors(
    primary: Color = Color(0xFF6200EE),
    secondary: Color = Color(0xFF03DAC6),
    background: Color = Color.White
) = Colors(primary, secondary, background)

class Typography(
    defaultFontFamily: FontFamily = FontFamily.Default,
    h1: TextStyle = TextStyle(fontSize = 96.sp),
    h2: TextStyle = TextStyle(fontSize = 60.sp),
    h3: TextStyle = TextStyle(fontSize = 48.sp),
    h4: TextStyle = TextStyle(fontSize = 34.sp),
    h5: TextStyle = TextStyle(fontSize = 24.sp),
    h6: TextStyle = TextStyle(fontSize = 20.sp, fontWeight = FontWeight(500)),
    subtitle1: TextStyle = TextStyle(fontSize = 16.sp),
    subtitle2: TextStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight(500)),
    body1: TextStyle = TextStyle(fontSize = 16.sp),
    body2: TextStyle = TextStyle(fontSize = 14.sp),
    button: TextStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight(500)),
    caption: TextStyle = TextStyle(fontSize = 12.sp),
    overline: TextStyle = TextStyle(fontSize = 10.sp)
) {
    private fun TextStyle.withFamily(family: FontFamily) = if (fontFamily == null) copy(fontFamily = family) else this

    val h1 = h1.withFamily(defaultFontFamily)
    val h2 = h2.withFamily(defaultFontFamily)
    val h3 = h3.withFamily(defaultFontFamily)
    val h4 = h4.withFamily(defaultFontFamily)
    val h5 = h5.withFamily(defaultFontFamily)
    val h6 = h6.withFamily(defaultFontFamily)
    val subtitle1 = subtitle1.withFamily(defaultFontFamily)
    val subtitle2 = subtitle2.withFamily(defaultFontFamily)
    val body1 = body1.withFamily(defaultFontFamily)
    val body2 = body2.withFamily(defaultFontFamily)
    val button = button.withFamily(defaultFontFamily)
    val caption = caption.withFamily(defaultFontFamily)
    val overline = overline.withFamily(defaultFontFamily)

    fun copy(
        h1: TextStyle = this.h1, h2: TextStyle = this.h2, h3: TextStyle = this.h3, h4: TextStyle = this.h4,
        h5: TextStyle = this.h5, h6: TextStyle = this.h6, subtitle1: TextStyle = this.subtitle1,
        subtitle2: TextStyle = this.subtitle2, body1: TextStyle = this.body1, body2: TextStyle = this.body2,
        button: TextStyle = this.button, caption: TextStyle = this.caption, overline: TextStyle = this.overline
    ) = Typography(FontFamily.Default, h1, h2, h3, h4, h5, h6, subtitle1, subtitle2, body1, body2, button, caption, overline)
}

private val LocalColors = staticCompositionLocalOf { lightColors() }
private val LocalTypography = staticCompositionLocalOf { Typography() }

/**
 * Nothing here reads it, while Compose's Material Text and Icon apply it to their default colour.
 */
val LocalContentAlpha = compositionLocalOf { 1f }

object ContentAlpha {
    const val high = 1f
}

object AppBarDefaults {
    val TopAppBarElevation = 4.dp
}

object MaterialTheme {
    val colors: Colors
        @Composable get() = LocalColors.current

    val typography: Typography
        @Composable get() = LocalTypography.current
}

@Composable
fun MaterialTheme(colors: Colors = MaterialTheme.colors, typography: Typography = MaterialTheme.typography, content: @Composable () -> Unit) {
    CompositionLocalProvider(LocalColors provides colors, LocalTypography provides typography, content = content)
}

@Composable
fun Text(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight? = null,
    textAlign: TextAlign? = null,
    maxLines: Int = Int.MAX_VALUE,
    style: TextStyle = TextStyle()
) {
    emitText(text, modifier, color, fontSize, fontWeight, textAlign, maxLines, style)
}

internal fun emitText(
    text: String, modifier: Modifier, color: Color, fontSize: TextUnit, fontWeight: FontWeight?,
    textAlign: TextAlign?, maxLines: Int, style: TextStyle
) {
    emit(TextView(currentContext).apply {
        this.text = text
        (if (color != Color.Unspecified) color else style.color).takeIf { it != Color.Unspecified }?.let { setTextColor(it.argb) }
        (if (fontSize != TextUnit.Unspecified) fontSize else style.fontSize).takeIf { it != TextUnit.Unspecified }?.let {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, it.value)
        }
        // Only two weights are drawn: SemiBold and above turn bold and all lighter ones draw
        // normal, where Compose draws the weight asked for.
        if ((fontWeight ?: style.fontWeight ?: FontWeight.Normal).weight >= FontWeight.SemiBold.weight) setTypeface(typeface, Typeface.BOLD)
        (textAlign ?: style.textAlign)?.let { gravity = it.gravity }
        style.platformStyle?.let { includeFontPadding = it.includeFontPadding }
        this.maxLines = maxLines
    }, modifier)
}

/**
 * The tint defaults to black, while in Compose it defaults to the content colour at the content
 * alpha.
 */
@Composable
fun Icon(painter: Painter, contentDescription: String?, modifier: Modifier = Modifier, tint: Color = Color.Black) {
    emitIcon(ImageView(currentContext).apply { setImageDrawable(painter.drawable?.mutate()) }, contentDescription, modifier, tint)
}

@Composable
fun Icon(imageVector: ImageVector, contentDescription: String?, modifier: Modifier = Modifier, tint: Color = Color.Black) {
    // The vector is ignored and the view shows no image, where Compose draws it.
    emitIcon(ImageView(currentContext), contentDescription, modifier, tint)
}

private fun emitIcon(view: ImageView, contentDescription: String?, modifier: Modifier, tint: Color) {
    view.contentDescription = contentDescription
    view.setColorFilter(tint.argb)
    emit(view, modifier)
}

@Composable
fun IconButton(onClick: () -> Unit, modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    // A plain clickable frame, while Compose's IconButton also gives a 48 dp minimum touch target
    // and a ripple.
    emitGroup(FrameLayout(currentContext), modifier.then(ClickableElement(onClick))) { content() }
}

/** An app bar with a navigation slot, a title that takes the free width, and the actions at the end. */
internal fun emitTopBar(
    title: @Composable () -> Unit,
    navigationIcon: (@Composable () -> Unit)?,
    actions: @Composable RowScope.() -> Unit,
    backgroundColor: Color,
    elevation: Dp,
    modifier: Modifier,
    titleAlignment: Alignment
) {
    val bar = modifier.then(SizeElement(fillWidth = true, height = 56.dp))
        .then(BackgroundElement(backgroundColor, RectangleShape)).then(ShadowElement(elevation))
    emitGroup(rowLayout(Alignment.CenterVertically), bar) {
        navigationIcon?.let { emitGroup(FrameLayout(currentContext), Modifier) { it() } }
        emitGroup(FrameLayout(currentContext), WeightElement(1f)) {
            emitGroup(FrameLayout(currentContext), androidx.compose.ui.AlignElement(titleAlignment.gravity)) { title() }
        }
        emitGroup(rowLayout(Alignment.CenterVertically), Modifier) { RowScopeInstance.actions() }
    }
}

@Composable
fun TopAppBar(
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    navigationIcon: (@Composable () -> Unit)? = null,
    actions: @Composable RowScope.() -> Unit = {},
    backgroundColor: Color = MaterialTheme.colors.primary,
    elevation: Dp = AppBarDefaults.TopAppBarElevation
) {
    emitTopBar(title, navigationIcon, actions, backgroundColor, elevation, modifier, Alignment.CenterStart)
}

@Composable
fun TopAppBar(
    modifier: Modifier = Modifier,
    backgroundColor: Color = MaterialTheme.colors.primary,
    elevation: Dp = AppBarDefaults.TopAppBarElevation,
    content: @Composable RowScope.() -> Unit
) {
    val bar = modifier.then(SizeElement(fillWidth = true, height = 56.dp))
        .then(BackgroundElement(backgroundColor, RectangleShape)).then(ShadowElement(elevation))
    emitGroup(rowLayout(Alignment.CenterVertically), bar) { RowScopeInstance.content() }
}

/** A surface of the given shape: its content is clipped to it. */
@Composable
fun Card(modifier: Modifier = Modifier, shape: Shape = RoundedCornerShape(4.dp), content: @Composable () -> Unit) {
    // Only clips: Compose's Material Card also fills the shape with the surface colour and raises
    // it by 1 dp of elevation.
    Box(modifier.clip(shape)) { content() }
}
