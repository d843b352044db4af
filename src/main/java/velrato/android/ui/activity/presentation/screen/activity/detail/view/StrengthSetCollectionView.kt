/*
 * Lays out strength sets as a horizontally scrollable card with two rows: set tiles showing reps
 * and optional intensity, and below them one rest tile per set. bind clears the container and
 * rebuilds both rows from the data; an empty set list draws nothing. computeSetWidth derives tile
 * widths from measuredWidth and the padding captured at construction. canAddSet decides whether an
 * add tile closes the set row, and that in turn decides which tile gets the rounded end. Each
 * tile's index is stored as its tag and sent to the Listener from the latest bind on tap.
 */
package velrato.android.ui.activity.presentation.screen.activity.detail.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import velrato.android.activity_core.domain.model.activity.set.StrengthSet
import velrato.android.activity_core.domain.model.activityeditabledata.ActivityEditableData
import velrato.android.common.extensions.ExtensionsUtils
import velrato.android.common.VelratoAppBase
import velrato.android.common.extensions.inflate
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.visible
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

import kotlin.math.min

@StabilityInferred(parameters = 0)
class StrengthSetCollectionView(context: Context, attrs: AttributeSet) : HorizontalScrollView(context, attrs) {

    /**
     * The set and rest callbacks carry the tapped tile's position in the set list.
     */
    interface Listener {
        fun onSetClick(index: Int)
        fun onAddSetClick()
        fun onRestClick(index: Int)
    }

    private var listener: Listener? = null
    private val dividerSpacing: Int by lazy {
        (4 * context.resources.displayMetrics.density).toInt()
    }
    private var showValues = true
    /**
     * Readable from outside; each bind replaces it with the new list.
     */
    var sets: List<StrengthSet> = listOf()
        private set
    private var editable = true
    private var clickEnabled = true
    /**
     * Captured once at construction, so padding changed later does not enter the width math.
     */
    private val horizontalPadding = paddingStart + paddingEnd

    /**
     * Upper limit on sets, read once from preferences (default 5) and kept for the view's
     * lifetime.
     */
    private val maxAmountOfSets: Int by lazy {
        VelratoAppBase.prefs.getInt("max_activity_sets", 5)
    }

    /**
     * Sole child of the scroll view. A wrap-content width lets the rows grow wider than the screen
     * and scroll, and the vertical orientation puts the rest row under the set row.
     */
    private val scrollContainer = LinearLayout(context).apply {
        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        orientation = LinearLayout.VERTICAL
    }

    /**
     * In edit mode every tile is a fifth of the inner width, whatever the count; read-only tiles
     * share the width among up to five columns. With 1080 px, no padding and 11 px spacing, edit
     * mode gives (1080 - 44) / 5 = 207, and read-only with 2 sets gives (1080 - 11) / 2 = 534. In
     * read-only mode setCount must be positive, since 0 columns would divide by zero; bind calls
     * this only for a non-empty list.
     */
    fun computeSetWidth(setCount: Int, dividerSpacing: Int): Int {
        if (editable) {
            // Display five sets next to each other in edit mode
            return (measuredWidth - horizontalPadding - (dividerSpacing * 4)) / 5
        } else {
            val columnCount = min(setCount, 5)
            return (measuredWidth - horizontalPadding - (dividerSpacing * (columnCount - 1))) / columnCount
        }
    }

    /**
     * Hides the scrollbar and the overscroll effect, and lets content draw into the padding while
     * scrolling.
     */
    init {
        isHorizontalScrollBarEnabled = false
        overScrollMode = OVER_SCROLL_NEVER
        clipToPadding = false
        addView(scrollContainer)
    }

    fun bind(data: ActivityEditableData, listener: Listener) {
        this.showValues = data.showStrengthData
        this.sets = data.sets
        // Shared activities are read-only, but their tiles stay tappable when sharedEditAccess is
        // non-zero.
        editable = !data.config.isShared
        clickEnabled = editable || data.config.sharedEditAccess != 0
        this.listener = listener

        // Rebuilds from scratch on every bind, so no old tiles remain.
        scrollContainer.removeAllViews()

        if (data.sets.isNotEmpty()) {
            val setCollectionView = LinearLayout(context)
            setCollectionView.orientation = LinearLayout.HORIZONTAL

            // The row height equals an edit-mode tile width, so edit-mode tiles are square.
            val tileHeight = (measuredWidth - horizontalPadding - (dividerSpacing * 4)) / 5
            setCollectionView.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tileHeight)
            val setCount = data.sets.size
            val width = computeSetWidth(setCount, dividerSpacing)
            // A set counts as last only when no add tile follows it; otherwise the add tile closes
            // the row with the rounded end. Example: a single set with room to add gets
            // rounded_start and a margin, and the add tile gets rounded_end.
            data.sets.forEachIndexed { index, strengthSet ->
                val isLast = !canAddSet(setCount) && index == setCount - 1

                // Inflate a set view
                val setView = inflate(R.layout.widget_activity_edit_rectangle, false).apply {
                    layoutParams = (layoutParams as FrameLayout.LayoutParams).apply {
                        this.width = width
                        if (!isLast) {
                            marginEnd = dividerSpacing
                        }
                    }

                    setBackgroundResource(
                        when {
                            // If last and only item
                            isLast && setCount == 1 -> R.drawable.rectangle_rounded_all
                            // If first item
                            index == 0 -> R.drawable.rectangle_rounded_start
                            // If last item
                            isLast -> R.drawable.rectangle_rounded_end
                            // All other items
                            else -> R.drawable.rectangle
                        },
                    )

                    // Reps followed directly by the unit text, with no space between them.
                    findViewById<TextView>(R.id.amount).text = "${strengthSet.reps}${strengthSet.repsUnit.getUnit()}"
                    // The index is stored as the tag and read back in the click lambda to tell the
                    // listener which set was tapped.
                    tag = index
                    if (clickEnabled) {
                        setOnClickListener { view -> this@StrengthSetCollectionView.listener?.onSetClick(view.tag as Int) }
                    }

                    // The intensity label shows one decimal and the unit name, or a dash at 0 or
                    // below; with showValues off, the label is gone and takes no space.
                    if (showValues) {
                        val intensityValue = if (strengthSet.intensity.value > 0) {
                            ExtensionsUtils.formatDecimals(strengthSet.intensity.value, 1)
                        } else {
                            "-"
                        }
                        val intensityUnit = resources.getString(strengthSet.intensity.unit.nameResId)
                        findViewById<TextView>(R.id.label).text = "$intensityValue $intensityUnit"
                        findViewById<TextView>(R.id.label).visible()
                    } else {
                        findViewById<TextView>(R.id.label).gone()
                    }
                }
                setCollectionView.addView(setView)
            }
            if (canAddSet(setCount)) {
                val addSetView =
                    inflate(R.layout.widget_strength_set_collection_add, false).apply {
                        setBackgroundResource(
                            when (setCount) {
                                // If first item
                                0 -> R.drawable.rectangle_rounded_all
                                // fill rest ...
                                else -> R.drawable.rectangle_rounded_end
                            },
                        )
                        if (clickEnabled) {
                            setOnClickListener { this@StrengthSetCollectionView.listener?.onAddSetClick() }
                        }
                    }
                val caretWidth = computeSetWidth(setCount, dividerSpacing)
                // The add tile spans the empty slots up to five: with 2 sets of 207 px it is 207 *
                // 3 = 621 px wide; from five sets on it is one tile wide.
                setCollectionView.addView(
                    addSetView,
                    FrameLayout.LayoutParams(
                        if (setCount < 5) (caretWidth * (5 - setCount)) else caretWidth,
                        FrameLayout.LayoutParams.MATCH_PARENT,
                    ),
                )
            }
            scrollContainer.addView(
                setCollectionView,
            )

            val restCollectionView =
                LinearLayout(context).apply {
                    orientation = LinearLayout.HORIZONTAL
                    // The rest row is at least half a tile tall, e.g. 207 / 2 = 103 px.
                    minimumHeight = tileHeight / 2
                }
            val restCount = data.sets.size
            // Uses the same count, width and rounding rule as the set row, so each rest tile sits
            // under its set.
            val restWidth = computeSetWidth(restCount, dividerSpacing)
            data.sets.forEachIndexed { index, strengthSet ->
                val isLast = !canAddSet(restCount) && index == restCount - 1
                val restView = (inflate(R.layout.widget_activity_edit_rest, false) as ConstraintLayout).apply {
                    layoutParams = (layoutParams as FrameLayout.LayoutParams).apply {
                        this.width = restWidth
                        if (!isLast) {
                            marginEnd = dividerSpacing
                        }
                    }

                    setBackgroundResource(
                        when {
                            // If last and only item
                            isLast && restCount == 1 -> R.drawable.rectangle_rounded_all
                            // If first item
                            index == 0 -> R.drawable.rectangle_rounded_start
                            // If last item
                            isLast -> R.drawable.rectangle_rounded_end
                            // All other items
                            else -> R.drawable.rectangle
                        },
                    )

                    // Rest is shown in seconds, with the short seconds suffix.
                    findViewById<TextView>(R.id.amount).text =
                        strengthSet.rest.toString() + resources.getString(R.string.duration_seconds_veryshort)
                    findViewById<TextView>(R.id.amount).visible()

                    // Don't show the icon in between set rest tiles
                    if (index == 0) {
                        // Place the amount right after the icon
                        if (editable || restCount >= 5) {
                            // Both conditions mean the tile is a fifth of the width; the amount
                            // then moves from the end to sit right after the icon. clone copies
                            // the inflated constraints, the END anchor is cleared, START is tied
                            // to the icon's end, and applyTo writes the result back.
                            this.let { constraintLayout ->
                                val constraintSet = ConstraintSet().apply {
                                    clone(constraintLayout)
                                    clear(R.id.amount, ConstraintSet.END)
                                    connect(
                                        R.id.amount,
                                        ConstraintSet.START,
                                        R.id.icon,
                                        ConstraintSet.END,
                                    )
                                }
                                constraintSet.applyTo(constraintLayout)
                            }
                        }

                        findViewById<ImageView>(R.id.icon).visible()
                    } else {
                        findViewById<ImageView>(R.id.icon).gone()
                    }

                    tag = index
                    if (clickEnabled) {
                        setOnClickListener { view -> this@StrengthSetCollectionView.listener?.onRestClick(view.tag as Int) }
                    }
                }
                restCollectionView.addView(restView)
            }

            // A filler rest tile closes the row while the count is below the preference limit;
            // this checks only the count, not editable, so read-only rows get it too.
            if (restCount < maxAmountOfSets) {
                val defaultRestView = inflate(R.layout.widget_activity_edit_rest, false).apply {
                    setBackgroundResource(
                        when (restCount) {
                            // If first item
                            0 -> R.drawable.rectangle_rounded_all
                            // fill rest ...
                            else -> R.drawable.rectangle_rounded_end
                        },
                    )
                    // The empty listener makes the filler clickable without notifying anyone.
                    setOnClickListener { }
                }
                restCollectionView.addView(defaultRestView)
            }

            scrollContainer.addView(
                restCollectionView,
            )
        }
    }

    /**
     * Adding is possible only in edit mode and while the count is below the preference limit; with
     * the default of 5, four sets allow one more.
     */
    fun canAddSet(setCount: Int) = editable && setCount < maxAmountOfSets

    companion object
}
