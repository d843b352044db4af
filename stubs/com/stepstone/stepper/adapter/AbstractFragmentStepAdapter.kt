// Stand-in for the stepstone stepper's fragment step adapter (not served): a pager adapter whose
// pages are the steps that createStep makes; c(position) finds the step made for a position.
package com.stepstone.stepper.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.stepstone.stepper.Step

abstract class AbstractFragmentStepAdapter(fm: FragmentManager, protected val context: Context) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Filled as the pager makes pages; the library's adapter looks steps up by fragment tag.
     */
    private val steps = mutableMapOf<Int, Step>()

    abstract fun createStep(position: Int): Step

    override fun getItem(position: Int): Fragment = createStep(position) as Fragment

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val item = super.instantiateItem(container, position)
        (item as? Step)?.let { steps[position] = it }
        return item
    }

    /** The step shown at [position], once the pager has made it. */
    fun c(position: Int): Step? = steps[position]
}
