/*
 * Plays a short completion animation. playAnimation tints the stars with the accent or primary
 * brand color, depending on direction. It then sets the stars and the text to zero scale and zero
 * alpha and grows and fades both in after a delay. Dependencies are injected right after the
 * layout is inflated in init. Children are fetched through findCachedView, which keeps found views
 * in a map keyed by resource id.
 */
package velrato.android.ui.activity.presentation.widget.workoutcomplete

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.TextView

import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.presentation.widget.image.BrandAwareImageView
import velrato.android.ui.activity.injection.InjectorActivityUI
import velrato.android.ui.activity.presentation.screen.activity.player.model.audio.ActivityAudioPlayer
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

import javax.inject.Inject

/**
 * A view that draws a brief animation when the user completes the activity.
 */
class TrainingFinishedAnimationView constructor(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    @Inject
    lateinit var activityAudioPlayer: ActivityAudioPlayer


    companion object

    private val viewCache = mutableMapOf<Int, View?>()

    init {
        inflate(context, R.layout.widget_training_finished_animation, this)
        // The lateinit fields declared below this block have no initializers, so their textual
        // position does not overwrite what the injector sets here. They must be injected before
        // playAnimation reads the colors.
        InjectorActivityUI.getComponent(this).injectTrainingFinishedAnimationView(this)
    }

    @Inject
    lateinit var accentColor: AccentColor

    @Inject
    lateinit var primaryColor: PrimaryColor

    @Inject
    lateinit var audioPlayer: ActivityAudioPlayer

    /**
     * Both views restart from scale 0 and alpha 0 on each call and animate to 1 over 300 ms after
     * a 1000 ms delay, so they stay invisible for the first second. The stars use overshoot
     * tension 3 and the text uses 2, so the stars swing further past full size before settling.
     */
    fun playAnimation(isLightDirection: Boolean) {
        // In the light direction the text is set to white and the stars are filtered with the
        // accent color. Otherwise the text color is left unchanged and the primary color is used.
        // tintWithPrimaryColor is switched together with the filter.
        if (isLightDirection) {
            (findCachedView(R.id.great_job) as TextView).setTextColor(Color.WHITE)
            (findCachedView(R.id.stars) as BrandAwareImageView).tintWithPrimaryColor = false
            (findCachedView(R.id.stars) as BrandAwareImageView).setColorFilter(accentColor.getColor(), PorterDuff.Mode.SRC_ATOP)
        } else {
            (findCachedView(R.id.stars) as BrandAwareImageView).tintWithPrimaryColor = true
            (findCachedView(R.id.stars) as BrandAwareImageView).setColorFilter(primaryColor.getColor(), PorterDuff.Mode.SRC_ATOP)
        }

        (findCachedView(R.id.stars) as BrandAwareImageView).scaleX = 0F
        (findCachedView(R.id.stars) as BrandAwareImageView).scaleY = 0F
        (findCachedView(R.id.stars) as BrandAwareImageView).alpha = 0F
        (findCachedView(R.id.great_job) as TextView).scaleX = 0F
        (findCachedView(R.id.great_job) as TextView).scaleY = 0F
        (findCachedView(R.id.great_job) as TextView).alpha = 0F
        (findCachedView(R.id.stars) as BrandAwareImageView).animate().scaleX(1F).scaleY(1F).alpha(1F).setInterpolator(OvershootInterpolator(3F)).setStartDelay(1_000).setDuration(300).start()
        (findCachedView(R.id.great_job) as TextView).animate().scaleX(1F).scaleY(1F).alpha(1F).setInterpolator(OvershootInterpolator(2F)).setStartDelay(1_000).setDuration(300).start()
    }

    /**
     * Misses are not cached, so an id not found in the tree is looked up again on every call. Once
     * a view is found, it is served from the map.
     */
    fun findCachedView(resId: Int): View? {
        val cache = viewCache
        var cachedView = cache[resId]
        if (cachedView == null) {
            val findViewById = findViewById<View>(resId)
            if (findViewById != null) {
                cache[resId] = findViewById
                cachedView = findViewById
            }
        }
        return cachedView
    }

}
