/*
 * Runs one deferred UI adjustment chosen by an integer action code, casting the untyped target to
 * the screen, view holder or view that code expects. A caller builds it with a target and a code
 * and posts it, as the add-client fragment does with code 0 and a 100 ms delay, so the work runs
 * later on the view's message queue. Each branch looks its views up by id at run time, so the
 * target's views must exist when run() fires. A target of the wrong type for its code throws
 * ClassCastException.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.add.view.advancedinfo

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import velrato.android.common.VelratoAppBase
import velrato.android.common.extensions.getStatusBarHeight
import velrato.android.common.extensions.gone
import velrato.android.common.presentation.widget.circlepageindicator.CirclePageIndicator
import velrato.android.common.presentation.widget.resizableviewpager.ResizableViewPager
import velrato.android.virtuagym.domain.extensions.showConfetti
import velrato.android.virtuagym.presentation.screen.coach.client.note.compose.view.ComposeNoteActivity
import velrato.android.virtuagym.presentation.screen.home.community.view.compose.view.CommunityComposeItemDelegateAdapter
import velrato.android.virtuagym.presentation.screen.home.community.view.compose.view.SpinnerItemSelectedListener
import velrato.android.virtuagym.presentation.screen.progress.overview.view.ProgressOverviewActivity
import velrato.android.virtuagym.presentation.screen.schedule.detail.view.ScheduleEventDetailActivity
import velrato.android.virtuagym.presentation.screen.settings.main.view.SettingsActivity
import velrato.android.virtuagym.presentation.screen.training.summary.view.TrainingSummaryActivity
import velrato.android.virtuagym.presentation.screen.workout.detail.view.header.WorkoutDetailHeaderItemDelegateAdapter
import velrato.android.virtuagym.presentation.widget.calendar.view.daypager.view.CalendarDayPageFragment
import velrato.android.virtuagym.presentation.widget.headerimageview.HeaderImageViewActivity
import velrato.android.virtuagym.presentation.widget.navigationfab.NavigationItemView
import velrato.android.virtuagym.presentation.widget.settings.SettingsNavigationView
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import kotlinx.android.synthetic.main.fragment_add_client_advanced_info.*
import nl.dionsegijn.konfetti.KonfettiView

/** Runs one of several deferred view updates on [target]; [action] selects which one. */
class ViewActionRunnable constructor(private val target: Any, private val action: Int) : Runnable {
    override fun run() {
        // Codes are matched exactly, with no range check; any code other than 0 to 9, negative
        // ones included, reaches the else branch.
        when (action) {
            0 -> {
                val addClientAdvancedInfoFragment = target as AddClientAdvancedInfoFragment
                // Uses bank_form.top, the form's offset within its parent, as the y target; x
                // stays 0.
                addClientAdvancedInfoFragment.scrollview.smoothScrollTo(0, addClientAdvancedInfoFragment.bank_form.top)
            }
            1 -> {
                val composeNoteActivity = target as ComposeNoteActivity
                composeNoteActivity.findViewById<EditText>(R.id.message).requestFocus()
            }
            2 -> {
                val communityComposeItemViewHolder = target as CommunityComposeItemDelegateAdapter.CommunityComposeItemViewHolder
                // Each run installs a new SpinnerItemSelectedListener wrapping the holder,
                // replacing any earlier listener on the spinner.
                communityComposeItemViewHolder.itemView.findViewById<AppCompatSpinner>(R.id.content_type_selector).onItemSelectedListener = SpinnerItemSelectedListener(communityComposeItemViewHolder)
            }
            3 -> {
                val progressOverviewActivity = target as ProgressOverviewActivity
                // Index 1 is the pager's second page.
                progressOverviewActivity.findViewById<ViewPager>(R.id.pager).setCurrentItem(1)
            }
            4 -> {
                val scheduleEventDetailActivity = target as ScheduleEventDetailActivity
                scheduleEventDetailActivity.showMessage(scheduleEventDetailActivity.getString(R.string.bluetooth_device_not_in_range))
            }
            5 -> {
                val settingsActivity = target as SettingsActivity

                // The visible views among these share the scroll view's height with the
                // empty_spacing spacer, which takes whatever height is left.
                val viewIds = listOf<View>(
                    settingsActivity.findViewById<SettingsNavigationView>(R.id.dev_settings),
                    settingsActivity.findViewById<SettingsNavigationView>(R.id.account_settings),
                    settingsActivity.findViewById<SettingsNavigationView>(R.id.player_settings),
                    settingsActivity.findViewById<SettingsNavigationView>(R.id.notification_settings),
                    settingsActivity.findViewById<SettingsNavigationView>(R.id.devices_connections_settings),
                    settingsActivity.findViewById<SettingsNavigationView>(R.id.privacy_settings),
                    settingsActivity.findViewById<SettingsNavigationView>(R.id.help_settings),
                    settingsActivity.findViewById<SettingsNavigationView>(R.id.access_settings),
                    settingsActivity.findViewById<SettingsNavigationView>(R.id.sync_settings),
                    settingsActivity.findViewById<SettingsNavigationView>(R.id.logout_settings),
                    settingsActivity.findViewById<TextView>(R.id.app_version))

                var summedHeight = 0

                // Only VISIBLE views are counted, so INVISIBLE and GONE rows are skipped.
                // measuredHeight holds the last measure pass and is 0 before the first one.
                for (view1 in viewIds) {
                    if (view1.visibility == View.VISIBLE) {
                        summedHeight += view1.measuredHeight
                    }
                }

                // Example: a 2000 px scroll view, 1400 px of visible rows and a 60 px status bar
                // give 540 px of spare height.
                val remainingHeight = (settingsActivity.findViewById<NestedScrollView>(R.id.scroll_view).measuredHeight - summedHeight) - settingsActivity.getStatusBarHeight()

                val layoutParams = settingsActivity.findViewById<Space>(R.id.empty_spacing).layoutParams as ConstraintLayout.LayoutParams
                // Clamped at 0 so content taller than the scroll view gives no negative height;
                // 2100 px of rows in a 2000 px view with a 60 px status bar gives -160, which
                // becomes 0.
                layoutParams.height = Math.max(remainingHeight, 0)
                // Assigning layoutParams back makes the view request a new layout with the
                // spacer's new height.
                settingsActivity.findViewById<Space>(R.id.empty_spacing).layoutParams = layoutParams
            }
            6 -> {

                val trainingSummaryActivity = target as TrainingSummaryActivity

                // The confetti starts at the guideline's y position and uses the activity's
                // primary and accent colours.
                trainingSummaryActivity.findViewById<KonfettiView>(R.id.confetti).showConfetti(
                        trainingSummaryActivity.findViewById<Guideline>(R.id.confetti_guideline).y,
                        trainingSummaryActivity.primaryColor.getColor(),
                        trainingSummaryActivity.accentColor.getColor())

                val activityAudioPlayer = trainingSummaryActivity.activityAudioPlayer
                // The player is stopped whether or not the sound effect is played next.
                activityAudioPlayer.stop()

                val preferences = VelratoAppBase.prefs
                // The "sound.effects" key defaults to true, so the sound plays unless that key is
                // stored as false.
                val sfxSoundOn = preferences.getBoolean("sound.effects", true)

                if (sfxSoundOn) {
                    activityAudioPlayer.playAsset(activityAudioPlayer.mediaPlayer, activityAudioPlayer.getContext().getString(R.string.assetpath_audio_orchestra))
                }

                // Calorie details are shown first, then the summary content, after the confetti
                // and audio have been started.
                trainingSummaryActivity.showCalorieDetails()

                trainingSummaryActivity.showSummaryContent()
            }
            7 -> {
                val viewHolder = target as WorkoutDetailHeaderItemDelegateAdapter.ViewHolder
                // Saving is switched off before the adapter is attached, so the pager's own state
                // is neither saved nor restored with the view hierarchy.
                viewHolder.itemView.findViewById<ResizableViewPager>(R.id.view_pager).setSaveEnabled(false)

                viewHolder.itemView.findViewById<ResizableViewPager>(R.id.view_pager).adapter = viewHolder.tabAdapter

                // Fill and stroke both use the primary colour.
                viewHolder.itemView.findViewById<CirclePageIndicator>(R.id.indicator).setFillColor(viewHolder.primaryColor.getColor())
                viewHolder.itemView.findViewById<CirclePageIndicator>(R.id.indicator).setStrokeColor(viewHolder.primaryColor.getColor())
                // The indicator is bound only after the adapter has been attached above, and it is
                // then reset to the first page.
                viewHolder.itemView.findViewById<CirclePageIndicator>(R.id.indicator).setViewPager(viewHolder.itemView.findViewById<ResizableViewPager>(R.id.view_pager))
                viewHolder.itemView.findViewById<CirclePageIndicator>(R.id.indicator).setCurrentItem(0)
            }
            8 -> {
                val calendarDayPageFragment = target as CalendarDayPageFragment
                // view is null when the fragment has no view; the let block is then skipped and
                // nothing changes.
                val list = calendarDayPageFragment.view?.findViewById<RecyclerView>(R.id.list)
                list?.let {
                    // Switches the list to WRAP_CONTENT and requests layout so it re-measures to
                    // fit its items.
                    it.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    it.requestLayout()
                }
            }
            9 -> {
                val headerImageViewActivity = target as HeaderImageViewActivity
                val list = headerImageViewActivity.findViewById<RecyclerView>(R.id.list)
                val scrollView = headerImageViewActivity.findViewById<NestedScrollView>(R.id.scroll_view)

                // Cover image height minus the list's y minus the card spacing. Example: a 600 px
                // cover, a list at y 200 and 16 px spacing give 384 px. getY is a float, and toInt
                // below truncates the result.
                val bottomScrollMargin = headerImageViewActivity.findViewById<ImageView>(R.id.cover_image).measuredHeight - list.getY() - headerImageViewActivity.resources.getDimensionPixelSize(R.dimen.workout_card_spacing)
                // The same value becomes the top padding of both the list and the scroll view; all
                // other paddings are kept.
                list.setPadding(
                        list.getPaddingLeft(), bottomScrollMargin.toInt(),
                        list.getPaddingRight(), list.getPaddingBottom())
                scrollView.setPadding(
                        scrollView.getPaddingLeft(), bottomScrollMargin.toInt(),
                        scrollView.getPaddingRight(), scrollView.getPaddingBottom())
            }
            else -> {
                val tabView = target as NavigationItemView
                // getDimension gives the minimum size in pixels as a float, compared with the
                // icon's current pixel height.
                val minSize = tabView.resources.getDimension(R.dimen.min_navigation_icon_size)
                // Before the icon is laid out its height is 0, which is below any positive
                // minimum, so gone() is then applied.
                if (tabView.findViewById<ImageView>(R.id.navigation_icon).height < minSize) {
                    tabView.findViewById<ImageView>(R.id.navigation_icon).gone()
                }
            }
        }
    }
}
