/*
 * Builds a vertical column from a layout inflated into itself, labels it with the day's short
 * weekday name, and publishes its item on the bus when tapped. animateBar then grows the bar from
 * zero to its share of the full bar height. The per-frame resizing is done by a listener that
 * finds the bar through findCachedViewById.
 */
package velrato.android.virtuagym.presentation.widget.card.history.view

import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import velrato.android.common.presentation.widget.circularprogressbar.ViewAnimatorUpdateListener
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.widget.card.history.HistoryCardBus
import velrato.android.virtuagym.presentation.widget.card.history.model.HistoryCardItem
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject

/**
 * One day column of the history card: a bar as high as the day's done activities against the
 * week's busiest day, and the weekday under it; a tap goes out on the bus.
 */
class HistoryCardItemView(context: Context, val item: HistoryCardItem, private val maxCount: Int) : LinearLayout(context) {

    @Inject lateinit var bus: HistoryCardBus

    /**
     * An id with no view is looked up again on every call, because getOrPut treats a stored null
     * as absent.
     */
    private val viewCache = HashMap<Int, View?>()

    init {
        // Injection comes first, so the bus is set before the click listener can use it.
        Injector.viewComponent(this).injectHistoryCardItemView(this)
        inflate(context, R.layout.view_history_card_item, this)
        orientation = VERTICAL
        // Zero width with weight 1 lets the parent's weightSum split the row evenly.
        layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
        (findCachedViewById(R.id.day_label) as TextView).text =
            SimpleDateFormat("EEE", Locale.getDefault()).format(Date(item.timestamp.getMillis()))
        setOnClickListener { bus.publishItemClicked(item) }
    }

    /** A child view by id, looked up once (the animator resizes the bar through it). */
    fun findCachedViewById(id: Int): View? = viewCache.getOrPut(id) { findViewById(id) }

    /** Grows the bar from nothing to its height. */
    fun animateBar() {
        val fullHeight = resources.getDimensionPixelSize(R.dimen.history_card_bar_height)
        // This is integer math. A full height of 120 px with 3 done and a busiest total of 4 gives
        // 90 px. A week with no activities gives 0 instead of dividing by zero.
        val height = if (maxCount > 0) fullHeight * item.doneCount / maxCount else 0
        val animator = ValueAnimator.ofInt(0, height)
        animator.duration = 300L
        // Kind 11 sets the bar's height on each frame.
        animator.addUpdateListener(ViewAnimatorUpdateListener(this, 11))
        animator.start()
    }
}
