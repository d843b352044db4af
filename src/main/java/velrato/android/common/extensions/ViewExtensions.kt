/*
 * Small extensions used across screens for views, buttons, text, progress bars and dialogs. The
 * visibility helpers each set one of VISIBLE, INVISIBLE or GONE. The brand helpers read the accent
 * colour from CommonInjector's application component at each call, so componentFactory must be set
 * first. The bottom-sheet helpers first move a button into the sheet's outer container and then
 * style it.
 */
package velrato.android.common.extensions

import android.content.Context
import android.content.ContextWrapper
import android.content.res.ColorStateList
import android.os.SystemClock
import android.view.LayoutInflater
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import android.widget.Button
import velrato.android.common.injection.CommonInjector
import velrato.android.common.presentation.widget.button.BrandAwareRaisedButton
import velrato.android.common.presentation.widget.button.ProgressButton

fun View.setOnClick(action: () -> Unit) {
    setOnClickListener { action() }
}

/**
 * Gives the button the club's accent colour: a raised button as its fill, a flat one as its text.
 */
fun Button.applyButtonStyle() {
    val accentColor = CommonInjector.getApplicationComponent().getAccentColor().color
    // The raised-button check must come first. Any other button keeps its background, and only its
    // text takes the colour.
    if (this is BrandAwareRaisedButton) {
        backgroundTintList = ColorStateList.valueOf(accentColor)
    } else {
        setTextColor(accentColor)
    }
}

fun View.onClick(action: (View) -> Unit) = setOnClickListener(action)

fun View.show() {
    visibility = View.VISIBLE
}

/**
 * Moves the button to the bottom of the sheet's window, so it stays in sight while the sheet
 * scrolls or is dragged.
 */
fun BottomSheetDialog.attachButton(button: View) {
    // If the sheet has no such container, the call returns and the button stays where it was.
    val container = findViewById<FrameLayout>(com.google.android.material.R.id.container) ?: return
    (button.parent as? ViewGroup)?.removeView(button)
    // Added last at full width with bottom gravity, so it is drawn over the sheet's content along
    // the container's bottom edge.
    container.addView(button, FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT, Gravity.BOTTOM))
}

fun View.visible() = show()

/**
 * Attaches the button to the bottom of the sheet in the accent colour, in bold.
 */
fun BottomSheetDialog.setButtonToBoldBrandStyle(button: Button) {
    attachButton(button)
    button.applyButtonStyle()
    // Passes the current typeface, so the font family is kept and only the style becomes bold.
    button.setTypeface(button.typeface, Typeface.BOLD)
}

fun View.gone() {
    visibility = View.GONE
}

/** Adds the status bar's height to the view's top padding, for a view drawn under the status bar. */
fun View.applyStatusBarPadding() {
    // Adds to the padding already there, so each further call adds the height again.
    setPadding(paddingLeft, paddingTop + context.getStatusBarHeight(), paddingRight, paddingBottom)
}

fun Drawable.setTintColor(@ColorInt color: Int) {
    setTint(color)
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.disable() {
    isEnabled = false
}

/** Takes the view out of the layout (gone); it stays in the tree, so later look-ups still find it. */
fun View.removeFromLayout() {
    visibility = View.GONE
}

/** Inflates the layout with this group as its parent. */
fun ViewGroup.inflate(@LayoutRes layoutId: Int, attachToRoot: Boolean = false): View =
    LayoutInflater.from(context).inflate(layoutId, this, attachToRoot)

/** The view's top edge in its window's coordinates. */
fun View.getAbsoluteY(): Int {
    val location = IntArray(2)
    getLocationInWindow(location)
    return location[1]
}

/**
 * Calls the listener on a click, ignoring further clicks until the interval has passed, so a
 * double tap doesn't run the action twice.
 */
fun View.onSafeClick(listener: (View) -> Unit, intervalMillis: Long = 1000) {
    // Kept in the listener's closure, so each view has its own timer. The value 0 means nothing
    // has been clicked yet, which lets the first click through right after boot.
    var lastClickTime = 0L
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        // elapsedRealtime counts from boot and ignores wall-clock changes. With 1000 ms: a click
        // at 5000 runs, one at 5600 is ignored without resetting the timer, and one at 6000 runs.
        if (lastClickTime == 0L || now - lastClickTime >= intervalMillis) {
            lastClickTime = now
            listener(view)
        }
    }
}

/** Runs the action on a long press and consumes it. */
fun View.onLongClick(action: (View) -> Unit) {
    setOnLongClickListener {
        action(it)
        // Returning true consumes the long press, so no click follows it.
        true
    }
}

fun TextView.makeBold() {
    setTypeface(typeface, Typeface.BOLD)
}

fun TextView.applyText(text: CharSequence) {
    this.text = text
}

fun View.setBackgroundTint(@ColorInt color: Int) {
    // Applies one colour to every state and replaces any tint list set before.
    backgroundTintList = ColorStateList.valueOf(color)
}

/** Gives the view's background the club's accent colour. */
fun View.brandBackgroundColor() {
    setBackgroundTint(CommonInjector.getApplicationComponent().getAccentColor().color)
}

/** Shows the sheet in the activity that holds the given view. */
fun DialogFragment.showBottomSheet(anchor: View) {
    var context: Context? = anchor.context
    // Walks the chain of wrappers, such as a themed wrapper around the activity, until it reaches
    // a FragmentActivity or a context that wraps nothing.
    while (context !is FragmentActivity && context is ContextWrapper) {
        context = context.baseContext
    }
    // If the chain holds no FragmentActivity, the sheet is not shown.
    val activity = context as? FragmentActivity ?: return
    // The tag is the class's simple name, so every instance of one sheet class shares the same
    // tag.
    show(activity.supportFragmentManager, javaClass.simpleName)
}

/** Sets the progress, held between 0 and the bar's maximum. */
fun ProgressBar.updateBoundedProgress(progress: Int, animate: Boolean) {
    // With a max of 100, 130 becomes 100 and -5 becomes 0.
    setProgress(progress.coerceIn(0, max), animate)
}

/** Shows the button's spinner in place of its text, unless it shows already. */
fun ProgressButton.showProgress() {
    // The check keeps a second call from restarting the spinner.
    if (!isProgressShowing) startProgress()
}
