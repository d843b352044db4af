/*
 * Shows a confirmation message that slides up from the bottom of its parent, hides itself after a
 * delay and can be dragged. show() posts the slide-in and schedules animateOut after 4 seconds. A
 * touch cancels that timer. On release the message either snaps back to its resting position with
 * a new 2-second timer or animates out, depending on where it was dragged. animateOut notifies the
 * Listener, then hide() makes the message invisible and unclickable. All pending timers share one
 * CompositeSubscription, which show and ACTION_DOWN clear first.
 */
package velrato.android.common.presentation.widget.confirmation.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import velrato.android.common.extensions.RxJavaExtensionsUtils
import velrato.android.common.extensions.UIExtensionsUtils
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import rx.subscriptions.CompositeSubscription

class ConfirmationView : ConstraintLayout {

    /**
     * Memoizes the message lookup; findCachedView stores only non-null results.
     */
    private val viewCache = mutableMapOf<Int, View>()

    private var listener: Listener? = null

    /**
     * While null, the snackbar_margin_above_fab dimension is used instead.
     */
    private var bottomMargin: Float? = null

    /**
     * Offset from the touch point to the view's y at ACTION_DOWN, so the view keeps its grab point
     * while moving.
     */
    private var dragOffset = 0f
    private var lastRawY = 0f
    /**
     * Resting y captured in animateIn; release handling measures against it.
     */
    private var confirmationY = 0f

    /**
     * Resting y is the parent height minus the bottom margin, the navigation bar height and the
     * message height, e.g. 1920 − 48 − 126 − 150 = 1596 for a message that is not measured yet.
     */
    private val confirmationPositionY: Float
        get() {
            val marginBottom = bottomMargin ?: context.resources.getDimension(R.dimen.snackbar_margin_above_fab)

            val safeBuffer = UIExtensionsUtils.getNavigationBarHeight(context)
            val confirmationHeight: Float = (findCachedView(R.id.confirmation) as TextView).measuredHeight.toFloat()
            val parentHeight: Float = parentHeight

            // Use default size if 0 is passed, as the size may not be available yet
            val safeHeight = if (confirmationHeight == 0f) 150f else confirmationHeight

            return parentHeight - marginBottom - safeBuffer - safeHeight
        }

    /**
     * The cast throws if the view has no parent, so this must only be read while attached.
     */
    private val parentHeight: Float
        get() = (parent as View).measuredHeight.toFloat()

    private val subscriptions = CompositeSubscription()

    interface Listener {
        fun onHidden()
    }

    constructor(context: Context) : super(context) {
        setup()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setup()
    }

    fun setup() {
        inflate(context, R.layout.widget_confirmation, this)
        (findCachedView(R.id.confirmation) as TextView).setOnTouchListener { view, event ->
            handleTouch(view, event)
            // Consuming every touch keeps MOVE and UP events arriving at handleTouch.
            true
        }

        hide()
    }

    fun show() {
        subscriptions.clear()
        // Posted so animateIn runs after layout, when the parent and message heights are measured.
        post({ animateIn() })

        subscriptions.add(RxJavaExtensionsUtils.runAfterDelay({ animateOut() }, 4000))
    }

    fun hide() {
        (findCachedView(R.id.confirmation) as TextView).run {
            alpha = 0f
            visibility = View.GONE
            isClickable = false
        }
    }

    private fun handleTouch(view: View, motionEvent: MotionEvent) {
        when (motionEvent.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                view.clearAnimation()

                // Cancelling the auto-hide timer lets the user hold the message for as long as
                // they touch it.
                subscriptions.clear()
                dragOffset = view.y - motionEvent.rawY
                lastRawY = motionEvent.rawY
            }

            MotionEvent.ACTION_MOVE -> {
                val draggedY = motionEvent.rawY + dragOffset
                // Below the resting position the view follows the finger. Above it, 0.75 of the
                // rise since ACTION_DOWN is added back, so a finger 100 px above its start moves
                // the view up only 25 px.
                val draggedYLessSensitive = (lastRawY - motionEvent.rawY) * 0.75f + draggedY

                view.y = if (draggedY > confirmationPositionY)
                    draggedY
                else
                    draggedYLessSensitive
            }

            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                val confirmation = findCachedView(R.id.confirmation) as TextView
                val confirmationHeight: Float = confirmation.measuredHeight.toFloat()
                val snackbarEndY = confirmationY - confirmationHeight // Take measured height into consideration
                val draggedY = view.y + dragOffset

                if (draggedY < snackbarEndY) {
                    val destinationY = confirmationPositionY

                    confirmation.run {
                        clearAnimation()
                        animate().y(destinationY).setDuration(500)
                    }

                    subscriptions.add(RxJavaExtensionsUtils.runAfterDelay({ animateOut() }, 2000))
                } else {
                    animateOut()
                }
            }
        }
    }

    private fun animateIn() {
        val confirmation = findCachedView(R.id.confirmation) as TextView

        confirmation.isClickable = true
        confirmation.run {
            alpha = 0f
            visibility = View.VISIBLE
            // Starting at the parent's bottom edge makes the message slide up into place.
            y = parentHeight
        }

        confirmationY = confirmationPositionY

        confirmation.run {
            animate().alpha(1f).y(confirmationY).setDuration(200)
        }
    }

    fun animateOut() {
        (findCachedView(R.id.confirmation) as TextView).run {
            animate()
                .y(parentHeight)
                .withEndAction({
                    // The listener is told before hide() resets the view.
                    listener?.onHidden()

                    hide()
                })
                .setDuration(200)
        }
    }

    /**
     * Whatever resId is passed, the lookup and cache use R.id.confirmation. The result is null
     * until inflation has created that view.
     */
    fun findCachedView(resId: Int): View? {
        var view = viewCache[R.id.confirmation]

        if (view == null) {
            view = findViewById<View>(R.id.confirmation)

            if (view != null) {
                viewCache[R.id.confirmation] = view
            }
        }

        return view
    }

    /**
     * Used by confirmationPositionY from the next positioning on, overriding the default margin.
     */
    fun setBottomMargin(dimenResId: Int) {
        bottomMargin = context.resources.getDimension(dimenResId)
    }

    fun setBottomMarginFromPixels(heightInPixels: Int) {
        bottomMargin = heightInPixels.toFloat()
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun setTitle(description: String) {
        (findCachedView(R.id.confirmation) as TextView).text = description
    }
}
