/*
 * Shows a paging carousel of title, subtitle and image pages in a pager whose adapter reads the
 * three public lists. The titles list sets the page count; subtitles and images may be shorter.
 * While auto-slide runs, a main-thread handler advances the pager one page per interval and wraps
 * from the last page to the first. Each advance first refreshes the adapter's count, so titles
 * added after the view was built take effect. The timer stops when the view is destroyed.
 */
package velrato.android.virtuagym.presentation.widget.splashscreen.view

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter

import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.widget.fragment.carousel.CarouselFragment
import velrato.android.common.presentation.widget.viewpager.DisableableViewPager
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

import javax.inject.Inject

/**
 * The access screen's carousel: pages of title, subtitle and image that slide on by themselves
 * every few seconds while [autoSlideEnabled], and by swiping while [swipeEnabled]. The lists are
 * read when the pages are built, so entries the access screen adds later still show.
 */
class FitnessCarouselFragment : CarouselFragment() {

    @Inject lateinit var imageLoader: ImageLoader

    /**
     * The page count follows this list; a page with no subtitle or image at its index shows empty
     * text or no image.
     */
    var titles: MutableList<String> = ArrayList()
    var subtitles: MutableList<String> = ArrayList()
    var images: MutableList<String> = ArrayList()
    /**
     * Read only in onViewCreated, so changing either flag after the view exists has no effect
     * until the view is created again.
     */
    var autoSlideEnabled = true
    var swipeEnabled = true

    val autoSlideTimer = AutoSlideTimer()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injector.obtain(this).inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_carousel, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val pager = view.findViewById<DisableableViewPager>(R.id.pager)
        pager.adapter = PageAdapter()
        // Turns off swiping when swipeEnabled is false; pages can still move through the
        // auto-slide timer.
        pager.setPagingEnabled(swipeEnabled)
        if (autoSlideEnabled) {
            startAutoSlide()
        }
    }

    override fun onDestroyView() {
        // Stopping here removes the pending tick, so no page change is scheduled after the view is
        // gone.
        autoSlideTimer.stop()
        super.onDestroyView()
    }

    fun startAutoSlide() {
        autoSlideTimer.start()
    }

    private fun showNextPage() {
        val pager = view?.findViewById<DisableableViewPager>(R.id.pager) ?: return
        // Refreshing before reading the count picks up titles added since the adapter was created.
        pager.adapter?.notifyDataSetChanged()
        val count = pager.adapter?.count ?: 0
        if (count > 1) {
            // The modulo wraps the last page back to the first: with 3 pages, page 2 moves to page
            // 0. With one page or none, nothing moves.
            pager.setCurrentItem((pager.currentItem + 1) % count, true)
        }
    }

    /** Moves the carousel one page on every [INTERVAL_MILLIS] until stopped. */
    inner class AutoSlideTimer {
        private val handler = Handler(Looper.getMainLooper())
        /**
         * Each run posts itself again, so the slide repeats every INTERVAL_MILLIS until stop
         * removes it.
         */
        private val tick = object : Runnable {
            override fun run() {
                showNextPage()
                handler.postDelayed(this, INTERVAL_MILLIS)
            }
        }

        fun start() {
            // Stopping first means calling start twice leaves a single tick chain rather than two
            // that would advance twice as fast.
            stop()
            handler.postDelayed(tick, INTERVAL_MILLIS)
        }

        fun stop() {
            handler.removeCallbacks(tick)
        }
    }

    private inner class PageAdapter : PagerAdapter() {

        /**
         * A snapshot of the title count at adapter creation; only notifyDataSetChanged updates it,
         * so the pager is told about every change in count.
         */
        private var count = titles.size

        override fun getCount() = count

        override fun notifyDataSetChanged() {
            count = titles.size
            super.notifyDataSetChanged()
        }

        /**
         * instantiateItem returns the page view itself, so a page matches its key by identity.
         */
        override fun isViewFromObject(view: View, item: Any) = view === item

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val page = LayoutInflater.from(container.context).inflate(R.layout.view_carousel_page, container, false)
            page.findViewById<TextView>(R.id.title).text = titles[position]
            // getOrNull lets the subtitle and image lists be shorter than the titles; an empty
            // image string is treated like a missing one and nothing is loaded.
            page.findViewById<TextView>(R.id.subtitle).text = subtitles.getOrNull(position).orEmpty()
            images.getOrNull(position)?.takeIf { it.isNotEmpty() }?.let {
                imageLoader.builder(it).into(page.findViewById<ImageView>(R.id.image))
            }
            container.addView(page)
            return page
        }

        override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
            container.removeView(item as View)
        }
    }

    companion object {
        const val INTERVAL_MILLIS = 5000L
    }
}
