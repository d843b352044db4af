// Stand-in for the stepstone Android stepper library (not served): only the members the app calls,
// under the names it calls them. StepperLayout shows one step fragment at a time in a pager with a
// back and a next/complete button; next asks the step to verify itself first.
package com.stepstone.stepper

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.stepstone.stepper.adapter.AbstractFragmentStepAdapter

/** A step's verification failed; the message is shown by the step's own onError. */
open class VerificationError @JvmOverloads constructor(val errorMessage: String? = null)

interface Step {
    /** null lets the stepper move on. */
    fun verifyStep(): VerificationError?
    fun onSelected()
    fun onError(error: VerificationError)
}

class StepperLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /**
     * These take no arguments; the library's listener gets the complete button, the error and the
     * new step position.
     */
    interface StepperListener {
        /** A step refused to move on; the step has shown its error. */
        fun a()
        /** The complete button was pressed on the last step, after it verified. */
        fun b()
        /** A step was selected. */
        fun c()
        /** The back button was pressed on the first step. */
        fun d()
    }

    private val pager = object : ViewPager(context) {
        override fun onInterceptTouchEvent(ev: android.view.MotionEvent?) = false
        override fun onTouchEvent(ev: android.view.MotionEvent?) = false
    }
    private val backButton = Button(context)
    private val nextButton = Button(context)
    private var listener: StepperListener? = null
    private var completeEnabled = true

    private var stepAdapter: AbstractFragmentStepAdapter? = null

    var adapter: AbstractFragmentStepAdapter
        get() = stepAdapter!!
        set(value) {
            stepAdapter = value
            pager.adapter = value
            updateButtons()
        }

    init {
        orientation = VERTICAL
        pager.id = View.generateViewId()
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        val buttons = LinearLayout(context)
        buttons.gravity = Gravity.END
        buttons.addView(backButton)
        buttons.addView(nextButton)
        addView(buttons, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        backButton.text = context.getString(android.R.string.cancel)
        backButton.setOnClickListener { onBack() }
        nextButton.setOnClickListener { onNext() }
    }

    fun setListener(stepperListener: StepperListener) {
        listener = stepperListener
    }

    val currentStepPosition: Int
        get() = pager.currentItem

    fun setCurrentStepPosition(position: Int) {
        pager.currentItem = position
        updateButtons()
        adapter.c(position)?.onSelected()
        listener?.c()
    }

    fun setCompleteButtonEnabled(enabled: Boolean) {
        completeEnabled = enabled
        updateButtons()
    }

    fun setCompleteButtonColor(color: Int) {
        // Colors the next button on every step; the library has a separate complete button, shown
        // on the last step, and colors that.
        nextButton.setTextColor(color)
    }

    private fun isLast() = pager.currentItem >= adapter.count - 1

    private fun updateButtons() {
        if (stepAdapter == null) return
        nextButton.text = if (isLast()) context.getString(android.R.string.ok) else ">"
        nextButton.isEnabled = !isLast() || completeEnabled
    }

    private fun onBack() {
        if (pager.currentItem == 0) listener?.d() else setCurrentStepPosition(pager.currentItem - 1)
    }

    private fun onNext() {
        val step = adapter.c(pager.currentItem) ?: return
        val error = step.verifyStep()
        if (error != null) {
            step.onError(error)
            listener?.a()
        } else if (isLast()) {
            listener?.b()
        } else {
            setCurrentStepPosition(pager.currentItem + 1)
        }
    }
}
