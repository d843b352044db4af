/*
 * Shows a heart-rate sensor card that moves through an initial prompt, connecting, connected,
 * active and reconnecting layouts. Each show method first calls animateLayoutChange so that
 * visibility and size changes animate. It then toggles the child views and picks a light or dark
 * background through getBackgroundResId. updateHeartRate drives the live display: a positive bpm
 * colours the icon, the text and the zone indicators by zone, while a zero bpm starts a dash
 * placeholder coroutine that is tracked by isActivating and placeholderJob. startTestMode feeds
 * demo values every second, and restoreCardBackground swaps the background for its counterpart
 * after a theme change.
 */
package velrato.android.features.heartrate.presentation.widget.heartratebox

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.TypefaceSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.domain.conversion.Duration
import velrato.android.common.extensions.dpToPx
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.invisible
import velrato.android.common.extensions.onClick
import velrato.android.common.extensions.onSafeClick
import velrato.android.common.extensions.showProgress
import velrato.android.common.extensions.toByteArray
import velrato.android.common.extensions.visible
import velrato.android.features.heartrate.domain.model.HeartRateZone
import velrato.android.logging.Logger
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import kotlinx.android.synthetic.main.widget_heartrate_box.view.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.math.min

/**
 * Both constructors inflate the same layout into this view, so the synthetic child references work
 * right after construction.
 */
class HeartRateBoxView : FrameLayout {

    /**
     * Each option pairs a light drawable with a dark one. getBackgroundResId picks one of them by
     * isDarkMode, and restoreCardBackground matches against both. OUTLINED uses one drawable for
     * both modes.
     */
    enum class BackgroundOption(
        @DrawableRes val light: Int,
        @DrawableRes val dark: Int
    ) {
        OUTLINED_RIPPLE(
            light = R.drawable.heart_rate_box_outlined_with_ripple,
            dark = R.drawable.heart_rate_box_outlined_with_ripple_dark
        ),
        OUTLINED(
            light = R.drawable.heart_rate_box_outlined,
            dark = R.drawable.heart_rate_box_outlined
        ),
        FILLED_RIPPLE(
            light = R.drawable.heart_rate_box_filled_with_ripple,
            dark = R.drawable.heart_rate_box_filled_with_ripple_dark
        ),
        FILLED(
            light = R.drawable.heart_rate_box_filled,
            dark = R.drawable.heart_rate_box_filled_dark
        )
    }

    /**
     * Resolved once, on first use. updateZoneIndicators gives this colour to zones above the
     * current one.
     */
    private val disabledColor by lazy {
        getResolvedColor(R.color.grey_neutral_300)
    }
    /**
     * The views run from the lowest zone to the highest. updateZoneIndicators pairs position i
     * with the i-th HeartRateZone value, so this order must follow the enum order and the enum
     * must have no more than five entries.
     */
    private val heartRateZoneViews by lazy {
        listOf(
            heart_rate_indicator_easy,
            heart_rate_indicator_light,
            heart_rate_indicator_moderate,
            heart_rate_indicator_high,
            heart_rate_indicator_max
        )
    }

    /**
     * Read each time a background, elevation or value colour is chosen. Changing it redraws
     * nothing by itself; restoreCardBackground swaps the drawable that is already set.
     */
    var isDarkMode = false

    private var recordButtonEnabled = false

    /**
     * Holds the demo loop that startTestMode launches in the caller's scope.
     */
    private var animationJob: Job? = null

    private var placeholderJob: Job? = null

    companion object {
        /**
         * updateHeartRate treats any bpm at or below this value as no reading and shows the
         * placeholder.
         */
        const val ZERO_OFFSET = 0
    }

    constructor(context: Context) : super(context) {
        View.inflate(context, R.layout.widget_heartrate_box, this)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        View.inflate(context, R.layout.widget_heartrate_box, this)
    }

    /**
     * True while the placeholder loop should keep cycling. It is set before the launch, so a
     * second zero reading does not start a second loop, and a real reading clears it.
     */
    var isActivating = false
    /**
     * Upper clamp for demo values, and the maximum passed to the zone lookup.
     */
    var maxHeartRate = 200

    /**
     * beginDelayedTransition captures the current layout of card_content, so this call must come
     * before the changes of the same update. The ORDERING_TOGETHER setting makes all children
     * animate at once instead of one after another.
     */
    fun animateLayoutChange() {
        val transitionSet = AutoTransition()
        transitionSet.ordering = TransitionSet.ORDERING_TOGETHER
        TransitionManager.beginDelayedTransition(card_content, transitionSet)
    }

    // Set the size of the heart rate icon
    private fun setHeartRateIconSize(sizeInDp: Int) {
        heart_rate_icon.apply {
            layoutParams = layoutParams.apply {
                height = sizeInDp.dpToPx(context)
                width = sizeInDp.dpToPx(context)
            }
        }
    }

    fun setRecordButtonEnabled(enabled: Boolean) {
        recordButtonEnabled = enabled
        updateRecordButton()
    }

    // Sets the card background as filled, with a ripple when it is clickable
    fun setCardClickListener(listener: ((View) -> Unit)?) {
        // With a listener, the filled ripple background gives touch feedback. Without one, the
        // plain filled background is used and clicks are cleared.
        val backgroundId = if (listener != null) {
            card_content.onClick(listener)
            getBackgroundResId(BackgroundOption.FILLED_RIPPLE)
        } else {
            card_content.setOnClickListener(null)
            getBackgroundResId(BackgroundOption.FILLED)
        }
        card_content.background = ContextCompat.getDrawable(context, backgroundId)

        // Filled cards get 4 dp of elevation in light mode and none in dark mode.
        val elevationDps = if (isDarkMode) 0 else 4
        card_content.elevation = elevationDps.dpToPx(context).toFloat()
    }

    // Sets the card background as outlined, with a ripple when it is clickable
    fun setOutlinedBackground(listener: ((View) -> Unit)?) {
        // Clicks here go through onSafeClick with 2000, while setCardClickListener uses onClick.
        if (listener != null) {
            card_content.onSafeClick(listener, 2000)
        } else {
            card_content.setOnClickListener(null)
        }

        card_content.background = ContextCompat.getDrawable(
            context,
            getBackgroundResId(if (listener != null) BackgroundOption.OUTLINED_RIPPLE else BackgroundOption.OUTLINED)
        )
        // Outlined card should always have 0 elevation
        card_content.elevation = 0f
    }

    fun getBackgroundResId(option: BackgroundOption): Int =
        if (isDarkMode) option.dark else option.light

    /**
     * Resets the box to the tappable prompt. The record button is disabled, the card is 48 dp tall
     * unless the default height is requested, the accent-tinted icon is 20 dp, only the track text
     * is shown, and an outlined ripple background calls onClick.
     */
    fun showInitialState(accentColor: AccentColor, useDefaultHeight: Boolean, onClick: () -> Unit) {
        setRecordButtonEnabled(false)
        animateLayoutChange()

        if (useDefaultHeight) {
            setDefaultCardHeight()
        } else {
            card_content.minHeight = 48.dpToPx(context)
        }

        heart_rate_icon.visible()
        heart_rate_icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_heartrate))
        heart_rate_icon.setColorFilter(
            accentColor.getColor(),
            PorterDuff.Mode.SRC_ATOP
        )

        heart_rate_text_track.visible()
        heart_rate_text_value.gone()
        heart_rate_record_button.gone()
        heart_rate_indicators.gone()
        heart_rate_connection_loader.gone()
        heart_rate_device_name.gone()
        timer_text_value.gone()

        setHeartRateIconSize(20)

        setOutlinedBackground(
            listener = { onClick.invoke() }
        )
    }

    // Only applied while the box is shown and the record button is not visible yet
    fun showConnectedState(showRecordButton: Boolean = true, onRecordClicked: () -> Unit = {}) {
        // The record-button check means repeated calls replay neither the transition nor the
        // colour reset once the connected layout is showing.
        if (visibility == View.VISIBLE) {
            if (heart_rate_record_button.visibility != View.VISIBLE) {
                animateLayoutChange()
                setDefaultCardHeight()

                heart_rate_icon.setColorFilter(
                    getResolvedColor(R.color.fg_text_secondary),
                    PorterDuff.Mode.SRC_ATOP
                )
                heart_rate_icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_heartrate_filled))
                heart_rate_text_value.setTextColor(getResolvedColor(R.color.fg_text_secondary))

                setOutlinedBackground(null)
                setHeartRateIconSize(20)

                heart_rate_connection_loader.gone()
                heart_rate_device_name.gone()
                heart_rate_icon.visible()
                heart_rate_text_value.visible()
                heart_rate_indicators.gone()
                timer_text_value.gone()

                // With showRecordButton false, the button stays hidden but the rest of the
                // connected layout still applies.
                if (showRecordButton) {
                    heart_rate_record_button.visible()
                    heart_rate_record_button.onSafeClick({ onRecordClicked.invoke() }, 2000)
                }
            }
        }
    }

    fun showConnecting(deviceName: String) {
        // Guarded by the loader's visibility, so repeated calls while connecting animate only once
        // and do not update the device name again.
        if (heart_rate_connection_loader.visibility != View.VISIBLE) {
            animateLayoutChange()
            setDefaultCardHeight()

            // Hide initial state views
            heart_rate_text_track.gone()
            heart_rate_icon.gone()
            heart_rate_text_value.gone()
            heart_rate_record_button.gone()
            heart_rate_indicators.gone()
            timer_text_value.gone()

            // Remove the card clicks and use the outlined background
            setOutlinedBackground(null)

            // Set heart rate loader values
            heart_rate_connection_loader.visible()
            heart_rate_device_name.visible()
            heart_rate_device_name.text = deviceName
            setHeartRateIconSize(20)

            // Set placeholder heart rate value
            heart_rate_text_value.text = "--"
            // The value is set to h4 size and 44 dp width here; showActiveState later enlarges it
            // to 30 sp and 62 dp.
            heart_rate_text_value.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimensionPixelSize(R.dimen.text_h4).toFloat())
            // Bpm value layout params
            heart_rate_text_value.apply {
                layoutParams = layoutParams.apply {
                    width = 44.dpToPx(context)
                }
            }

            // The box itself becomes visible last, so showConnectedState, which acts only while
            // the box is visible, takes effect only after this has run.
            visible()
        }
    }

    /**
     * Keeps the current layout but drops card clicks and turns the value and timer to the
     * secondary colour. It swaps the icon for the reconnecting loader, and the null zone greys
     * every zone indicator if they are shown.
     */
    fun showReconnecting() {
        animateLayoutChange()
        setDefaultCardHeight()

        setCardClickListener(null)

        heart_rate_text_value.setTextColor(getResolvedColor(R.color.fg_text_secondary))
        timer_text_value.setTextColor(getResolvedColor(R.color.fg_text_secondary))

        // Set reconnecting loader values
        heart_rate_reconnecting_loader.visible()
        heart_rate_icon.invisible()

        updateZoneIndicators(null)
    }

    /**
     * Enlarges the value and icon, then shows the indicators and timer. updateHeartRate colours by
     * zone only while the indicators are visible, so this must run before readings arrive.
     */
    fun showActiveState(onClick: ((View) -> Unit)?) {
        animateLayoutChange()
        setDefaultCardHeight()

        heart_rate_icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_heartrate_filled))

        // Bpm value layout params
        heart_rate_text_value.visible()
        heart_rate_text_value.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30f)
        heart_rate_text_value.apply {
            layoutParams = layoutParams.apply {
                width = 62.dpToPx(context)
            }
        }
        setHeartRateIconSize(26)

        setCardClickListener(onClick)

        heart_rate_record_button.gone()
        heart_rate_text_track.gone()
        heart_rate_indicators.visible()
        heart_rate_reconnecting_loader.invisible()
        timer_text_value.visible()
    }

    fun setDefaultCardHeight() {
        card_content.minHeight = 72.dpToPx(context)
    }

    /**
     * A monospace span gives every digit the same width, so the timer does not change width as it
     * counts.
     */
    fun setTimerText(durationFormatted: String) {
        val spannable = SpannableString(durationFormatted)
        spannable.setSpan(TypefaceSpan("monospace"), 0, spannable.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        timer_text_value.text = spannable
    }

    /**
     * Maps recordButtonEnabled onto the button: enabled shows progress; disabled hides the
     * progress if it is showing, otherwise shows the normal state.
     */
    fun updateRecordButton() {
        if (recordButtonEnabled) {
            heart_rate_record_button.showProgress()
        } else {
            if (heart_rate_record_button.isProgressShowing) {
                heart_rate_record_button.hideProgress()
            } else {
                heart_rate_record_button.showNormalState()
            }
        }
    }

    /**
     * Never returns and stops only when its coroutine is cancelled at a delay. On odd seconds a
     * random step from -5 to 5 is added and the result is clamped to 59..maxHeartRate, so 110 with
     * a step of -5 becomes 105.
     */
    suspend fun keepShowingDemoValues(startingHeartRate: Int, currentElapsedSeconds: Int) {
        var heartRate = startingHeartRate
        var elapsedSeconds = currentElapsedSeconds
        while (true) {
            // Displayed time is capped at 5999 seconds, which is 99 minutes 59 seconds, while
            // elapsedSeconds keeps counting.
            val elapsedDuration = Duration(min(5999, elapsedSeconds), TimeUnit.SECONDS)

            // Vary the value every other second
            if (elapsedSeconds % 2 != 0) {
                heartRate = min(maxHeartRate, max(59, heartRate + (-5..5).random()))
            }
            val durationFormatted = String.format("%02d:%02d", elapsedDuration.getMinutes(), elapsedDuration.remainingSeconds)
            // Demo heart rate values
            setTimerText(durationFormatted)
            updateHeartRate(heartRate)
            delay(1000)
            elapsedSeconds++
        }
    }

    /**
     * showActiveState(null) runs first, so the indicators and timer are visible before any demo
     * values arrive.
     */
    fun startTestMode(scope: CoroutineScope) {
        animationJob = scope.launch {
            showActiveState(null)
            keepShowingDemoValues(110, 0)
        }
    }

    /**
     * isDarkMode here is the new mode. The current drawable is compared against each option's
     * drawable for the other mode, and the matching option's drawable for the new mode is applied.
     */
    fun restoreCardBackground(isDarkMode: Boolean) {
        val currentBackground = card_content.background
        var restoredBackground: Drawable? = null

        // Check if there is a corresponding background
        for (backgroundOption in BackgroundOption.values()) {
            val backgroundResId = if (isDarkMode) backgroundOption.light else backgroundOption.dark
            val matchingBackground = ContextCompat.getDrawable(context, backgroundResId)!!
            // Both drawables are rendered at 100 by 100 pixels and compared byte for byte. If
            // several options match, the last one in enum order wins; with no match, the
            // background is left unchanged.
            val matchingBitmap = matchingBackground.toBitmap(100, 100)
            val imageInQuestionBitmap = currentBackground.toBitmap(100, 100)
            if (matchingBitmap.width == imageInQuestionBitmap.width &&
                matchingBitmap.height == imageInQuestionBitmap.height &&
                matchingBitmap.toByteArray().contentEquals(imageInQuestionBitmap.toByteArray())

            ) {
                val restoredBackgroundResId =
                    if (isDarkMode) backgroundOption.dark else backgroundOption.light
                restoredBackground = ContextCompat.getDrawable(context, restoredBackgroundResId)!!
            }
        }

        // Initialized it according to dark/light mode
        if (restoredBackground != null) {
            card_content.background = restoredBackground
        }
    }

    /**
     * A bpm above ZERO_OFFSET gets a zone from maxHeartRate and is shown as a number. Any other
     * value starts the placeholder once. Colours follow the zone only while the indicators are
     * visible.
     */
    fun updateHeartRate(bpm: Int) {
        var heartRateZone: HeartRateZone? = null
        if (bpm > ZERO_OFFSET) {
            heartRateZone = HeartRateZone.fromHeartRate(bpm, maxHeartRate)
            Logger.d("BPM: $bpm | ${heartRateZone.name}")
        }

        if (heartRateZone == null) {
            if (!isActivating) {
                isActivating = true
                // This scope is not tied to the view's lifecycle, so the two checks below and a
                // detach from the window end the loop.
                placeholderJob = CoroutineScope(Dispatchers.Main).launch {
                    heart_rate_text_value.setText("")
                    while (isActivating) {
                        if (heart_rate_text_value.visibility == View.VISIBLE) {
                            if (heart_rate_text_value.text.length >= 2) {
                                heart_rate_text_value.setText("")
                            } else {
                                // Cycles through empty, "-", "--" and back to empty, one step
                                // every 250 ms, so a full cycle takes 750 ms. The loop ends when
                                // the value view is hidden or isActivating is cleared.
                                heart_rate_text_value.setText(heart_rate_text_value.text.toString() + "-")
                            }
                            // heartbeat placeholder delay
                            delay(250)
                        } else {
                            break
                        }
                    }
                }
            }
        } else {
            // Clearing the flag lets the placeholder loop exit at its next check. Until then it
            // may overwrite this value with one more dash step.
            isActivating = false
            heart_rate_text_value.setText(bpm.toString())
        }
        val indicatorsShown = heart_rate_indicators.visibility == View.VISIBLE
        // With the indicators visible and a zone found, the icon takes the zone colour and the
        // text turns white in dark mode or primary otherwise. In every other case all three use
        // the secondary colour.
        val zoneColor =
            if (indicatorsShown && heartRateZone != null) heartRateZone.colorResId else R.color.fg_text_secondary
        val valueAndTimerColor =
            if (indicatorsShown && heartRateZone != null) {
                if (isDarkMode) R.color.white else R.color.fg_text_primary
            } else R.color.fg_text_secondary
        heart_rate_text_value.setTextColor(getResolvedColor(valueAndTimerColor))
        timer_text_value.setTextColor(getResolvedColor(valueAndTimerColor))
        heart_rate_icon.setColorFilter(
            getResolvedColor(zoneColor),
            PorterDuff.Mode.SRC_ATOP
        )
        heart_rate_icon.visible()
        updateZoneIndicators(heartRateZone)
    }

    /**
     * A null theme is passed, so the colour comes straight from resources without theme
     * attributes.
     */
    fun getResolvedColor(@ColorRes colorRes: Int): Int =
        ResourcesCompat.getColor(context.resources, colorRes, null)

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // A running placeholder loop is stopped and may start again on the next zero bpm.
        if (placeholderJob?.isActive == true) {
            placeholderJob?.cancel()
            isActivating = false
        }
        // Reset even when the job had already finished, so the field never keeps a stale
        // reference.
        placeholderJob = null
    }

    fun updateZoneIndicators(currentZone: HeartRateZone?) {
        if (heart_rate_indicators.visibility == View.VISIBLE) {

            var index = 0
            HeartRateZone.values().forEach {
                var zoneColor = disabledColor

                // A zone lights up when it starts at or below the current zone. With zones ordered
                // by rising rangeStart, a reading in the third zone colours the first three views
                // and greys the last two.
                if (currentZone != null && it.rangeStart <= currentZone.rangeStart) {
                    zoneColor = ContextCompat.getColor(context, it.colorResId)
                }
                this.heartRateZoneViews[index].setColorFilter(zoneColor, PorterDuff.Mode.SRC_ATOP)
                index += 1
            }
        }
    }
}
