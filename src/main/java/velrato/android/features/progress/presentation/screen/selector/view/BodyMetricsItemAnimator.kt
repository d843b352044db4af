/*
 * Replaces a RecyclerView's add and remove animations: an added row slides in from the right by
 * its own width, and a removed row fades out. Each animation starts on the item view right inside
 * animateAdd or animateRemove, without waiting for runPendingAnimations, and the add delay keeps
 * the two in sequence.
 */
package velrato.android.features.progress.presentation.screen.selector.view

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

class BodyMetricsItemAnimator : DefaultItemAnimator() {

    override fun animateAdd(item: RecyclerView.ViewHolder?): Boolean {
        item?.itemView?.let {
            it.startAnimation(TranslateAnimation(it.width.toFloat(), 0f, 0f, 0f).apply {
                duration = 200
                // Removals fade over 200 ms with no delay, so this 200 ms offset lets a slide
                // begin as removals end, and each add finishes at 400 ms.
                startOffset = 200
                // The end is reported back, so the holder can be recycled again.
                setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {}
                    override fun onAnimationEnd(animation: Animation?) = dispatchAddFinished(item)
                    override fun onAnimationRepeat(animation: Animation?) {}
                })
            })
        }

        return true
    }

    override fun animateRemove(item: RecyclerView.ViewHolder?): Boolean {
        item?.itemView?.let { itemView ->
            itemView.startAnimation(AlphaAnimation(1f, 0f).apply {
                duration = 200
                setAnimationListener(FadeOutAnimationListener(itemView))
            })
        }

        return true
    }
}
