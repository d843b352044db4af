/*
 * Hosts the staff schedule fragment in its own full-screen activity: createFragment configures it
 * from the intent extras, onCreate sets a white status bar and pads the content below it, and
 * finish plays a slide-out animation.
 */
package velrato.android.virtuagym.presentation.screen.schedule.webview

import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.extensions.applyStatusBarPadding
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.virtuagym.presentation.base.FragmentWrapperActivity
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Full-screen host for the staff's ClubWebSchedule (the schedule screen's staff menu opens it), on
 * the week of "extra_schedule_open_on_date"; "extra_schedule_id", when set, filters it to that
 * event type. The fragment shows its own toolbar with an Up button.
 */
class ScheduleWebviewActivity : FragmentWrapperActivity() {

    /**
     * The layout must contain the content frame that onCreate pads.
     */
    override fun getLayoutId(): Int = R.layout.activity_web_schedule

    /**
     * Left empty, since all of the screen's views belong to the fragment.
     */
    override fun initViews() {
    }

    override fun createFragment(): Fragment {
        val scheduleFragment = ClubWebSchedule()
        // Puts the fragment into staff mode.
        scheduleFragment.staffSchedule = true
        // Up navigation comes from the fragment's own toolbar, not the activity's.
        scheduleFragment.showHomeUp = true
        // A missing extra leaves eventType null.
        scheduleFragment.eventType = intent.getStringExtra("extra_schedule_id")
        (intent.getSerializableExtra("extra_schedule_open_on_date") as Timestamp?)?.let { date ->
            scheduleFragment.selectedDate = date
            // The date becomes a path of /week/ followed by year-month-day; Locale.ROOT keeps
            // Western digits whatever the device language.
            scheduleFragment.specificDate = "/week/${SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(date.toDate())}"
        }
        return scheduleFragment
    }

    override fun setupToolbar() {
        // The fragment's toolbar is the only one shown.
        toolbarHidden = true
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish so the closing animation replaces the default one.
        overridePendingTransition(R.anim.push_in_from_background_right, R.anim.push_out_to_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A white status bar over regular navigation.
        setSystemUI(BaseActivity.SystemUiDisplayOptions.WHITE_STATUSBAR_REGULAR_NAV)
        // Pads the content by the status bar height, so the fragment's toolbar is not drawn under
        // it.
        findViewById<FrameLayout>(R.id.content).applyStatusBarPadding()
    }
}
