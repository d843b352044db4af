/*
 * Hosts a two-page pager with tabs. The first page is the metrics page, given the date from the
 * launching intent; the second is the body composition page. createIntent builds the launch intent
 * with both extras. When the from-home flag is set, a ViewActionRunnable is posted to the pager
 * after it is set up.
 */
package velrato.android.virtuagym.presentation.screen.progress.overview.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.virtuagym.presentation.screen.coach.client.add.view.advancedinfo.ViewActionRunnable
import velrato.android.virtuagym.presentation.screen.progress.bodycomposition.view.BodyCompositionFragment
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/**
 * The progress overview (Navigator.openProgressOverview): two pages, the picked metrics
 * (ProgressOverviewMetricsFragment) and the body composition (BodyCompositionFragment). Opened from
 * the home's body composition card ("extra_from_home"), it shows the body composition page.
 */
class ProgressOverviewActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_progress_overview)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(R.string.progress_title)
        setSupportActionBar(toolbar)
        displayBackArrow(toolbar)

        val pager = findViewById<ViewPager>(R.id.pager)
        pager.adapter = PagesAdapter()
        findViewById<TabLayout>(R.id.tab_layout).setupWithViewPager(pager)
        // Posted to the pager rather than run now, so it runs after onCreate has returned and the
        // pager already has its adapter and tabs.
        if (intent.getBooleanExtra(EXTRA_FROM_HOME, false)) {
            pager.post(ViewActionRunnable(this, 3))
        }
    }

    /**
     * With this behaviour, only the visible page is resumed; the other page is held at most at
     * started.
     */
    private inner class PagesAdapter : FragmentPagerAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getCount() = 2

        /**
         * Called only when the fragment manager has no fragment for the position yet. The date is
         * read from the intent each time. Any position other than 0 gives the body composition
         * page.
         */
        override fun getItem(position: Int): Fragment =
            if (position == 0) ProgressOverviewMetricsFragment.newInstance(intent.getSerializableExtra(EXTRA_SELECTED_DATE) as Timestamp?)
            else BodyCompositionFragment()

        /**
         * The tab titles follow the same position split as getItem.
         */
        override fun getPageTitle(position: Int): CharSequence =
            getString(if (position == 0) R.string.progress_overview else R.string.body_composition_tab)
    }

    companion object {
        const val EXTRA_FROM_HOME = "extra_from_home"
        const val EXTRA_SELECTED_DATE = "extra_selected_date"

        /**
         * A null date is stored as a null extra, which the metrics page then receives as null.
         */
        @JvmStatic
        fun createIntent(context: Context, fromHome: Boolean, date: Timestamp?): Intent =
            Intent(context, ProgressOverviewActivity::class.java)
                .putExtra(EXTRA_FROM_HOME, fromHome)
                .putExtra(EXTRA_SELECTED_DATE, date)
    }
}
