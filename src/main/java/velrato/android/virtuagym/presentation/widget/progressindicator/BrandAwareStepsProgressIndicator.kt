/*
 * Step indicator made of a progress bar tinted with the brand's primary color and a row of grey
 * dots, one per step. setAmountOfSteps adds the dots and recalculates the bar. setProgress takes a
 * zero-based step and stores it one-based. The bar treats the row as dots and gaps together, so n
 * steps give 2n-1 positions. Each reached step fills up to its own dot.
 */
package velrato.android.virtuagym.presentation.widget.progressindicator

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.constraintlayout.widget.ConstraintLayout

import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.extensions.dpToPx
import velrato.android.common.extensions.updateBoundedProgress
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

import javax.inject.Inject

import kotlin.math.roundToInt

class BrandAwareStepsProgressIndicator(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs) {

    @Inject
    lateinit var primaryColor: PrimaryColor

    /**
     * One-based; setProgress adds one to the step it is given.
     */
    var currentStep = 1
    private var amountOfSteps = 1

    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    init {
        // Injection must come before the tint below, which reads the injected primaryColor.
        Injector.viewComponent(this).injectStepsProgressIndicator(this)
        inflate(getContext(), R.layout.widget_progress_indicator, this)
        findCachedView<ProgressBar>(R.id.progress_bar).progressTintList = ColorStateList.valueOf(primaryColor.getColor())
    }

    private fun updateProgress() {
        // Example: 3 steps give 5 positions (dot, gap, dot, gap, dot); step 2 maps to position 3,
        // so 3 / 5 * 100 = 60, and step 3 gives 100.
        val totalLoaderItems = amountOfSteps * 2 - 1
        // Step 1 gives 1 either way, since 2 * 1 - 1 is also 1.
        val step = if(currentStep == 1) currentStep else currentStep * 2 - 1
        val progress = (step / totalLoaderItems.toDouble()) * 100

        val progressBar = findCachedView<ProgressBar>(R.id.progress_bar)
        // The percentage is rounded to a whole number before being passed on, with animation
        // requested.
        progressBar.updateBoundedProgress(progress.roundToInt(), true)
    }

    fun setAmountOfSteps(amountOfSteps: Int) {
        this.amountOfSteps = amountOfSteps

        // Each call appends new dots after any already in dots_holder.
        for (i in 0 until amountOfSteps) {
            val dotView = ImageView(context)
            dotView.setImageResource(R.drawable.circle_filled_grey)
            findCachedView<LinearLayout>(R.id.dots_holder).addView(dotView)

            // The params exist because addView gives the dot default LinearLayout params; they are
            // changed in place after being added.
            val params = dotView.layoutParams as LinearLayout.LayoutParams
            params.height = 8.dpToPx(context)
            params.width = 8.dpToPx(context)

            // Only dots after the first get a left margin, so the spacing sits between dots.
            if (i != 0) {
                params.setMargins(8.dpToPx(context), 0, 0, 0)
            }
        }
        updateProgress()
    }

    fun setProgress(step: Int) {
        currentStep = step + 1
        updateProgress()
    }

    // Looks a child view up once and keeps it by id; missing views are not cached.
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> findCachedView(id: Int): T {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view as T
    }
}
