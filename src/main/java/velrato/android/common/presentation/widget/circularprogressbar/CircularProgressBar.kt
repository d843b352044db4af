/*
 * Draws a ring-shaped progress arc that starts at twelve o'clock and sweeps clockwise, with an
 * optional centered percentage label. Progress from 0 to 100 is turned into degrees at 3.6 per
 * unit and kept in sweepAngle. setProgress runs a ValueAnimator from the current angle to the
 * target. ViewAnimatorUpdateListener with kind 0 writes each frame into sweepAngle and
 * invalidates, so onDraw repaints. Styling comes from XML attributes in init and from setColor and
 * setGradient, and a non-empty gradient overrides the solid color. One Paint is shared by the arc
 * and the text, so onDraw sets its stroke fields again on every pass.
 */
package velrato.android.common.presentation.widget.circularprogressbar

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import androidx.core.animation.doOnCancel
import androidx.core.animation.doOnEnd
import velrato.android.common.extensions.getStyleable
import velrato.android.features.common.R

/**
 * A non-null AttributeSet is required, so the view is built through layout inflation or with
 * explicit attributes.
 */
class CircularProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet) : View(context, attrs) {

    /**
     * These hold the view size and are refreshed at the start of every onDraw; inside this class
     * they shadow the View width and height properties.
     */
    private var width = 0
    private var height = 0

    // Stroke width as a fraction of the view width; only used when it lies between 0 and 1.
    private var progressFraction = 0f
    /**
     * Holds the current arc length in degrees, from 0 for empty to 360 for full. The animator
     * listener writes it on each frame, and onDraw and startAnimator read it.
     */
    private var _sweepAngle = 0f
    internal var sweepAngle: Float
        get() = _sweepAngle
        set(value) {
            _sweepAngle = value
        }

    /**
     * maxProgress and fullCircleDegrees give the scale of 3.6 degrees per progress unit, and
     * startAngle -90 puts the arc start at the top.
     */
    private val maxProgress = 100
    private val startAngle: Float = -90f
    private val fullCircleDegrees = 360f
    private var strokeWidth = 20f
    var animationDuration: Long = 400
    /**
     * When empty, the arc is drawn with the solid color; once set by setGradient, it holds the
     * colors plus the first one repeated at the end.
     */
    private var gradientColors: IntArray = intArrayOf()
    private var color: Int = Color.WHITE
    private var showText = false
    private var textColor: Int = Color.WHITE
    private var roundedCap = false
    /**
     * Like animationDuration, this is read when each animator is created, so a change affects only
     * later setProgress calls.
     */
    var interpolator: Interpolator = LinearInterpolator()
    private var paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var animator: ValueAnimator? = null

    init {
        attrs.getStyleable(context, R.styleable.CircularProgressBar) {
            strokeWidth = getDimension(R.styleable.CircularProgressBar_progressWidth, 20F)
            progressFraction = getFloat(R.styleable.CircularProgressBar_progressFraction, 0f)
            animationDuration =
                    getInt(R.styleable.CircularProgressBar_progressAnimationDuration, 400).toLong()
            showText = getBoolean(R.styleable.CircularProgressBar_progressShowText, false)
            roundedCap = getBoolean(R.styleable.CircularProgressBar_progressRoundedCap, false)
            color = getColor(R.styleable.CircularProgressBar_progressBarColor, Color.WHITE)
            textColor = getColor(R.styleable.CircularProgressBar_progressTextColor, Color.WHITE)
            // The attribute is given in progress units, so 50 becomes 360 / 100 * 50 = 180
            // degrees, a half circle.
            sweepAngle =
                    fullCircleDegrees / maxProgress * getFloat(
                        R.styleable.CircularProgressBar_sweepAngle,
                        0f
                    )
        }
    }

    fun setColor(color: Int) {
        this.color = color
    }

    /**
     * Arrays of zero or one color are ignored and leave any earlier gradient in place. The copy
     * appends the first color, so [red, blue] becomes [red, blue, red], and the sweep wraps around
     * with no hard edge. Nothing here invalidates, so the change shows on the next draw.
     */
    fun setGradient(colors: IntArray) {
        if (colors.size > 1) {
            this.gradientColors = colors
            this.gradientColors =
                    this.gradientColors.copyOf(this.gradientColors.size + 1).apply {
                        set(lastIndex, this@CircularProgressBar.gradientColors.first())
                    }
        }
    }

    /**
     * Animates the progress bar to a certain amount.
     *
     * @param progress progress between 0 - 100.
     * @param delay allows setting a delay.
     * @param onEndAction run after ending.
     * */
    fun setProgress(
        progress: Float,
        onEndAction: () -> Unit = {},
        delay: Long = 0
    ) {
        // While an animation is running, the new one starts from the old animator's cancel
        // callback, so it begins from the angle the old one reached. cancel also reports an end,
        // so the old onEndAction still runs.
        animator?.apply {
            if(isRunning){
                doOnCancel {
                    startAnimator(progress, delay, onEndAction)
                }
                cancel()
                return
            }
        }

        // There is no animator yet, or the last one has finished, so the new one starts at once.
        startAnimator(progress, delay, onEndAction)
    }

    private fun startAnimator(
        progress: Float,
        delay: Long,
        onEndAction: () -> Unit
    ) {
        // if we set the progress to 0, clear the previous value so the animation starts from zero
        if (progress == 0f) {
            // For example, at 40 progress a call with 0 makes the animator run from 0 to 0, so the
            // arc snaps to empty instead of shrinking.
            sweepAngle = 0f
        }

        // Animates from the current angle to progress * 3.6. For example, going from 25 to 50 runs
        // from 90 to 180 degrees over animationDuration, after the start delay. Values above 100
        // give more than 360 degrees, because nothing clamps them.
        animator = ValueAnimator.ofFloat(
            sweepAngle,
            (fullCircleDegrees / maxProgress * progress)
        ).also {
            it.duration = animationDuration
            it.startDelay = delay
            it.interpolator = interpolator
            // Kind 0 is the listener branch that casts back to this class, stores the value in
            // sweepAngle and invalidates.
            it.addUpdateListener(ViewAnimatorUpdateListener(this, 0))
            it.doOnEnd { onEndAction() }
            it.start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        /*
            Size da barra
         */
        width = getWidth()
        height = getHeight()

        // For example, a 200 px wide view with progressFraction 0.1 gets a 20 px thick ring; a
        // fraction of 0, 1 or more falls back to strokeWidth.
        val sectionSize: Float
        if (!(progressFraction > 0 && progressFraction < 1)) {
            /*
                Tamanho padrão que a barra dever ter.
             */
            sectionSize = strokeWidth
        } else {
            /*
                Tamanho proporcional à largura da view.
             */
            sectionSize = (this.width.toFloat() * progressFraction)
        }

        /*
            Limites do arco, recuados pela metade da espessura dentro do menor lado.
         */
        val radius = Math.min(height, width).toFloat() - (sectionSize / 2)

        // For example, a 200 x 200 view with thickness 20 gives radius 190 and the box (10, 10,
        // 190, 190), so the stroke's outer edge touches all four sides. In a view that isn't
        // square, the circle sits against the top-left corner.
        val rect = RectF(
            sectionSize / 2, sectionSize / 2, radius,
            radius
        )

        // infer the shader from the specified colors
        if (gradientColors.isNotEmpty()) {

            // The gradient is centered on the view, and null positions spread the colors evenly
            // around the full circle, whatever the arc's start angle.
            val gradient = SweepGradient(
                (this.width) * 0.5f,
                (this.height) * 0.5f,
                gradientColors,
                null
            )

            // The shader stays on the paint and gradientColors is never cleared, so once a
            // gradient is used, the solid color no longer shows.
            paint.shader = gradient
        } else {
            // otherwise use the solid color
            paint.color = color
        }

        // define width of the stroke and enable antialiasing
        paint.strokeWidth = sectionSize
        paint.isAntiAlias = true

        // A round cap extends each end by half the thickness, so a round-capped arc looks a little
        // longer than its sweep.
        paint.strokeCap = if (roundedCap) Paint.Cap.ROUND else Paint.Cap.BUTT
        paint.style = Paint.Style.STROKE

        // draw arc on the specified canvas
        canvas.drawArc(
            rect, startAngle,
            sweepAngle, false, paint
        )


        if (showText) {
            // Text size is scaled so the widest percentage text fits inside the ring.
            paint.textSize = Math.min(height, width).toFloat()
            // For example, on a 200 px square with thickness 20, the size first becomes 200 and is
            // then scaled by 160 divided by the width of "100 %" at size 200. That widest label
            // then spans 160 px, the inside of the ring.
            paint.textSize *= (Math.min(height, width) - sectionSize * 2) / paint.measureText("100 %")
            paint.textAlign = Paint.Align.CENTER
            // Stroke width 0 is used for the text; the next onDraw sets the arc thickness again
            // before drawing.
            paint.strokeWidth = 0f
            paint.color = textColor
            val x = canvas.width * 0.5f
            // Ascent is negative, so subtracting half of descent plus ascent moves the baseline
            // down and centers the glyphs on the midpoint.
            val y = canvas.height * 0.5f - ((paint.descent() + paint.ascent()) * 0.5f)
            // The label is worked back from the angle and truncated: 162 degrees gives 162 * 100 /
            // 360 = 45, shown as "45 %", so the number counts up with the arc during animation.
            val percentageText = StringBuilder()
                .append((sweepAngle * maxProgress / fullCircleDegrees).toInt()).append(" %")

            canvas.drawText(percentageText.toString(), x, y, paint)
        }

    }
}
