/*
 * Rains confetti as ImageView children of this layout. While spawning is active, a new piece with
 * a random drawable and a random horizontal position is added every 60 ms on the main thread. Each
 * piece is animated down to the view's height, and ConfettiAnimatorListener removes it when the
 * fall ends. Detaching only clears the subscription and leaves spawning set, so reattaching
 * restarts the interval.
 */
package velrato.android.common.presentation.widget.confetti

import android.content.Context
import android.widget.ImageView
import android.widget.RelativeLayout
import velrato.android.activity_core.domain.sync.plandefinition.download.PlanDefinitionDownloadCallback
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.subscriptions.CompositeSubscription
import java.util.concurrent.TimeUnit
import kotlin.random.Random

/**
 * Used to draw a confetti animation.
 */
class ConfettiView(context: Context) : RelativeLayout(context, null) {

    private val subscriptions = CompositeSubscription()
    private var spawning = false
    val images = intArrayOf(
        R.drawable.confetti_line,
        R.drawable.confetti_circle,
        R.drawable.confetti_plus,
        R.drawable.confetti_stip
    )

    fun spawnConfetti() {
        // Clearing first keeps repeated calls from running two intervals at once, which would
        // double the spawn rate.
        subscriptions.clear()
        spawning = true

        val spawnObservable = Observable
            .interval(60, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val confetti = ImageView(context)
                confetti.setImageResource(images.random())
                confetti.x = Random.nextFloat() * width
                addView(confetti)

                // The piece removes itself once it has fallen down
                confetti.animate()
                    .y(height.toFloat())
                    .setListener(ConfettiAnimatorListener(this, confetti))
            }, PlanDefinitionDownloadCallback.onThrowableLogged)

        subscriptions.add(spawnObservable)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (spawning) spawnConfetti()
    }

    override fun onDetachedFromWindow() {
        subscriptions.clear()
        super.onDetachedFromWindow()
    }
}
