/*
 * Builds a cardio summary card. Each bind clears the view and rebuilds a top row, then an optional
 * rest box below it. The top row holds a duration tile, and manually tracked activities also get
 * distance and speed tiles. Tile widths and the row height come from measuredWidth, so they
 * reflect the last measure pass before bind. Taps go to the Listener from the latest bind, and
 * only when the sharing config allows editing. init injects durationFormatter, which bind needs in
 * order to format the duration.
 */
package velrato.android.ui.activity.presentation.screen.activity.detail.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred

import velrato.android.activity_core.domain.model.activityeditabledata.ActivityEditableData
import velrato.android.common.domain.conversion.DurationFormatter
import velrato.android.common.extensions.inflate
import velrato.android.common.extensions.visible
import velrato.android.common.extensions.ExtensionsUtils
import velrato.android.ui.activity.injection.InjectorActivityUI
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

import javax.inject.Inject

@StabilityInferred(parameters = 0)
class CardioDataCollectionView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    /**
     * Tap callbacks, one per tile kind; none of them carries a value.
     */
    interface Listener {
        fun onDurationClick()
        fun onDistanceClick()
        fun onSpeedClick()
        fun onRestClick()
    }

    /**
     * The click lambdas read this field at tap time, so a tap reaches the listener passed to the
     * most recent bind.
     */
    private var listener: Listener? = null
    /**
     * 4 dp converted to pixels and truncated, e.g. a density of 2.75 gives 11 px; it is computed
     * once, on first use.
     */
    private val dividerSpacing: Int by lazy {
        (4 * context.resources.displayMetrics.density).toInt()
    }

    /**
     * Width of one tile in a row of five, used as the top row's height. A new lazy is built on
     * every read, so the value follows the current measuredWidth. Example: 1080 px wide with 11 px
     * spacing gives (1080 - 44) / 5 = 207.
     */
    private val topRowHeight: Int
        get() = lazy {
            // Five tiles fit next to each other
            val columns = 5
            val tileWidth = ((measuredWidth - (dividerSpacing * (columns - 1))) / columns)
            return@lazy tileWidth
        }.value

    /**
     * False only when the activity is shared and sharedEditAccess is 0; then no tile gets a click
     * listener.
     */
    private var clickEnabled = true

    @Inject
    lateinit var durationFormatter: DurationFormatter

    /**
     * Vertical, so the rest box stacks under the top row; injection runs here so durationFormatter
     * is set before any bind.
     */
    init {
        orientation = LinearLayout.VERTICAL
        InjectorActivityUI.getComponent(this).injectCardioDataCollectionView(this)
    }

    /**
     * Inflates the shared tile layout without attaching it; the callers below cast its layout
     * params to LinearLayout.LayoutParams to set width and margins.
     */
    fun inflateRectangle() = inflate(
        R.layout.widget_activity_edit_rectangle,
        false,
    ) as LinearLayout

    fun bind(data: ActivityEditableData, listener: Listener) {
        val config = data.config
        clickEnabled = !config.isShared || config.sharedEditAccess != 0

        this.listener = listener

        // Each bind starts from an empty view, so repeated binds replace the rows instead of
        // stacking them.
        removeAllViews()

        // A single tile is enough when there is a velocity metric but neither a distance nor a speed yet.
        val shouldShowSingleColumnTile = data.velocityMetric.value != null &&
            data.distanceMetric.value == 0f &&
            data.velocity.value == 0f
        // Duration, distance and speed get a column each when the activity is tracked manually,
        // unless a single tile is enough.
        val columnCount = if (data.isTrackedManually && !shouldShowSingleColumnTile) 3 else 1

        // Splits the width, less the gaps, among the columns. With 3 columns, 1080 px and 11 px
        // spacing, each tile is (1080 - 22) / 3 = 352 px; a single column spans the full 1080 px.
        val columnWidth = (measuredWidth - (columnCount - 1) * dividerSpacing) / columnCount

        // The row fills the width and is topRowHeight tall whether it holds one tile or three.
        addView(
            LinearLayout(context).apply {
                // A single tile is enough when there is a velocity metric but neither a distance nor a speed yet.
                val shouldShowSingleColumnTile = data.velocityMetric.value != null &&
                    data.distanceMetric.value == 0f &&
                    data.velocity.value == 0f
                addView(
                    inflateRectangle().apply {
                        // The duration tile opens the row. With three columns it has a gap after
                        // it and a start-rounded background; alone, it is rounded on all sides.
                        layoutParams = (layoutParams as LayoutParams).apply {
                            width = columnWidth
                            if (data.isTrackedManually && !shouldShowSingleColumnTile) {
                                marginEnd = dividerSpacing
                            }
                        }
                        setBackgroundResource(
                            if (data.isTrackedManually && !shouldShowSingleColumnTile) {
                                R.drawable.rectangle_rounded_start
                            } else {
                                R.drawable.rectangle_rounded_all
                            },
                        )
                        findViewById<TextView>(R.id.amount).text =
                            durationFormatter.format(
                                data.duration,
                                DurationFormatter.DurationFormat.VERY_SHORT,
                            )
                        findViewById<TextView>(R.id.label).text =
                            context.getString(R.string.duration)
                        if (clickEnabled) {
                            setOnClickListener { this@CardioDataCollectionView.listener?.onDurationClick() }
                        }
                    },
                )
                if (data.isTrackedManually && !shouldShowSingleColumnTile) {
                    addView(
                        inflateRectangle().apply {
                            layoutParams = (layoutParams as LayoutParams).apply {
                                width = columnWidth
                                marginEnd = dividerSpacing
                            }
                            // Distance shows two decimals and its unit name, or a dash when the
                            // value is 0 or less.
                            findViewById<TextView>(R.id.amount).text =
                                if (data.distanceMetric.value > 0) {
                                    "${ExtensionsUtils.formatDecimals(data.distanceMetric.value, 2)} ${resources.getString(data.distanceMetric.unit.nameResId)}"
                                } else {
                                    "-"
                                }
                            findViewById<TextView>(R.id.label).text =
                                resources.getString(R.string.distance)
                            // Middle tile, so it has square corners on both sides.
                            setBackgroundResource(R.drawable.rectangle)
                            if (clickEnabled) {
                                setOnClickListener { this@CardioDataCollectionView.listener?.onDistanceClick() }
                            }
                        },
                    )
                    addView(
                        inflateRectangle().apply {
                            layoutParams = (layoutParams as LayoutParams).apply {
                                width = columnWidth
                            }
                            // Speed uses one decimal and also falls back to a dash at 0 or below;
                            // as the last tile it has no end margin and rounds its end.
                            findViewById<TextView>(R.id.amount).text =
                                if (data.velocity.value > 0) {
                                    "${ExtensionsUtils.formatDecimals(data.velocity.value, 1)} ${resources.getString(data.velocity.unit.nameResId)}"
                                } else {
                                    "-"
                                }
                            findViewById<TextView>(R.id.label).text = resources.getString(R.string.speed)
                            setBackgroundResource(R.drawable.rectangle_rounded_end)
                            if (clickEnabled) {
                                setOnClickListener { this@CardioDataCollectionView.listener?.onSpeedClick() }
                            }
                        },
                    )
                }
            },
            LayoutParams(
                LayoutParams.MATCH_PARENT,
                topRowHeight,
            ),
        )

        // Add rest box
        if (!data.config.isShared && data.velocityMetric.value == null) {
            // The rest box appears only for unshared activities without a velocity metric. Its
            // minimum height is half the top row, e.g. 207 / 2 = 103 px.
            addView(
                inflate(R.layout.widget_activity_edit_rest, false).apply {
                    minimumHeight = topRowHeight / 2
                    findViewById<ImageView>(R.id.icon).visible()
                    findViewById<TextView>(R.id.amount).text = resources.getString(R.string.rest_as_unit, data.rest)
                    findViewById<TextView>(R.id.amount).visible()
                    if (clickEnabled) {
                        setOnClickListener { this@CardioDataCollectionView.listener?.onRestClick() }
                    }
                },
            )
        }
    }
}
