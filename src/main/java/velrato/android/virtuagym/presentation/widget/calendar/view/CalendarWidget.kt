/*
 * Hosts a swipeable day pager under a week strip and keeps both on the same day as the presenter's
 * selected day. Selections from either pager, from the month calendar sheet and from the menu all
 * go to presenter.selectDay, and the presenter drives the widget back through the View callbacks.
 * initView must run before the other view methods, because they touch the inflated pagers.
 * clearActivities creates the month sheet, and showLoading later dismisses it, so that order must
 * hold.
 */
package velrato.android.virtuagym.presentation.widget.calendar.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.extensions.inflate
import velrato.android.common.extensions.setOnClick
import velrato.android.common.extensions.showBottomSheet
import velrato.android.common.presentation.widget.contentwidget.ContentBaseWidget
import velrato.android.ui.activity.presentation.widget.monthcalendar.MonthCalendarBottomSheetFragment
import velrato.android.ui.activity.presentation.widget.monthcalendar.MonthCalendarSetup
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.domain.extensions.findFragmentAt
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryModifiedActivitiesData
import velrato.android.virtuagym.presentation.widget.calendar.presenter.CalendarWidgetPresenter
import velrato.android.virtuagym.presentation.widget.calendar.view.daypager.view.CalendarDayPageFragment
import velrato.android.virtuagym.presentation.widget.weekpager.WeekPager
import velrato.android.virtuagym.presentation.widget.weekpager.WeekPagerDayView
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.menu_day_number_calendar_branded.view.*
import kotlinx.android.synthetic.main.widget_calendar.view.*

class CalendarWidget(context: Context, attrs: AttributeSet) : ContentBaseWidget(context, attrs),
    CalendarWidgetPresenter.View {
    // initView, selectedDay and DefaultMenuClickListener all read this, so injectDependencies must
    // have filled it before they run.
    @Inject
    lateinit var presenter: CalendarWidgetPresenter

    // Read only by shouldShowCalendarMenu, together with clubFeatures.
    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var clubFeatures: ClubFeatures

    @Inject
    lateinit var activity: AppCompatActivity

    // A new sheet is created on every clearActivities call, and showLoading dismisses the latest
    // one.
    private lateinit var monthCalendarBottomSheet: MonthCalendarBottomSheetFragment

    // When set, the next loadData skips a single reload and then resets the flag.
    var skipNextResume: Boolean = false

    data class RedirectData(val diaryData: DiaryModifiedActivitiesData, val openMonthView: Boolean)

    companion object {
        /**
         * The order and size matter: setCurrentDay compares this size with the menu's child count
         * to tell whether the today shortcut has already been added.
         */
        val menuIcons = listOf(R.drawable.ic_history, R.drawable.ic_calendar)
    }

    val selectedDay: Timestamp
        get() = presenter.selectedDay

    override fun initView() {
        val view = View.inflate(context, R.layout.widget_calendar, null)

        setContentView(view)

        initContent()

        setTitle(R.string.today)

        // Applies a listener that was assigned before the layout existed, because the setter below
        // cannot reach day_pager until then.
        day_pager.listener = listener

        // Swiping the day pager selects that day in the presenter.
        day_pager.pageListener = { presenter.selectDay(it) }

        setImageMenuItems(menuIcons, DefaultMenuClickListener(this))

        // updateFromDiary and the month sheet's listener reach this widget through presenter.view,
        // so it is set here.
        presenter.view = this

        showDay(Timestamp.now())

        week_pager.setOnDateChangeListener(object : WeekPager.DateChangedListener {
            override fun onDaySelected(day: Timestamp) {
                presenter.selectDay(day)
            }

            // After a week swipe, the week pager's current day becomes the presenter's selected
            // day.
            override fun onPageChanged(position: Int) {
                presenter.selectDay(week_pager.currentSelectedDay)
            }
        })
    }

    // A normal call reloads the presenter's selected day with no diary data.
    override fun loadData() {
        if (skipNextResume) {
            skipNextResume = false
        } else {
            presenter.loadDay(presenter.selectedDay, null)
        }
    }

    // The menu shows for accounts with every feature, or for non-limited accounts whose club has
    // the activity calendar.
    override fun shouldShowCalendarMenu(): Boolean {
        return userDetails.hasAllFeatures() || (!userDetails.isLimitedAccount() && clubFeatures.hasActivityCalendar)
    }

    // When openMonthView is set, presenter.view.clearActivities opens the month calendar sheet
    // after the day is loaded.
    fun updateFromDiary(diaryData: DiaryModifiedActivitiesData, openMonthView: Boolean) {
        presenter.loadDay(diaryData.timestamp, diaryData)
        if (openMonthView) {
            presenter.view.clearActivities()
        }
    }

    override fun injectDependencies() {
        Injector.viewComponent(this).injectCalendarWidget(this)
    }

    // The safe call covers assignment before initView inflates day_pager; initView copies the
    // stored field onto the pager later.
    var listener: CalendarDayPageFragment.Listener? = null

        set(newListener) {
            day_pager?.listener = newListener
            field = newListener
        }

    // For example, if today is the 15th, a day at 23:00 on the 14th falls before 15th 00:00:00 and
    // gets a shortcut showing "15". Any time on the 15th restores the default icons.
    override fun setCurrentDay(selectedDay: Timestamp) {
        val today = Timestamp.now()

        val beforeToday = selectedDay.isBefore(today.withTime(0, 0, 0))
        val afterToday = selectedDay.isAfter(today.atEndOfDay())

        if (beforeToday || afterToday) {

            // Adds a shortcut back to today once, in front of the default menu icons
            if (findViewById<LinearLayout>(R.id.images_menu).childCount == menuIcons.size) {
                val imagesMenu = findViewById<LinearLayout>(R.id.images_menu)
                // After this item is inserted, the child count is one more than menuIcons.size, so
                // the check above stops a second insert.
                val calendarItem = this.inflate(R.layout.menu_day_number_calendar_branded, false)

                calendarItem.translationX = resources.getDimension(R.dimen.content_spacing)

                calendarItem.menu_calendar_today.setOnClick {
                    presenter.selectDay(Timestamp.now())
                }

                calendarItem.day_number.text = today.dayOfMonth.toString()

                // Index 0 puts the shortcut in front of the history and calendar icons.
                imagesMenu.addView(calendarItem, 0)
            }
        } else {
            setImageMenuItems(menuIcons, DefaultMenuClickListener(this))
        }
    }

    // Opens the month calendar at the week pager's current day. Picking a date selects it, and
    // showLoading then dismisses this sheet.
    override fun clearActivities() {
        val selectedDay = week_pager.currentSelectedDay
        monthCalendarBottomSheet = MonthCalendarBottomSheetFragment.newInstance(
            MonthCalendarSetup(
                selectedDate = selectedDay
            )
        )

        monthCalendarBottomSheet.listener = object : MonthCalendarBottomSheetFragment.Listener {
            override fun onDateSelected(timestamp: Timestamp) {
                presenter.selectDay(timestamp)
                presenter.view.showLoading()
            }

            override fun onConfirmed() {
                /* No-op */
            }
        }

        monthCalendarBottomSheet.showBottomSheet(this)
    }

    // The page fragment is looked up by its pager position. If that page has not been created, the
    // lookup gives null and no activities are updated.
    override fun showActivities(selectedDay: Timestamp, data: DiaryModifiedActivitiesData?) {
        val pos = day_pager.adapter.getPositionForDay(selectedDay)
        val pager = day_pager.getInnerPager() as ViewPager2

        val calendarFragment = pager.findFragmentAt(
            (day_pager.context as FragmentActivity).supportFragmentManager, pos
        ) as CalendarDayPageFragment?

        calendarFragment?.presenter?.updateActivities(data)
    }

    // Moves both pagers to the day, and the day pager jumps there without smooth scrolling.
    override fun showDay(day: Timestamp) {
        week_pager.scrollToDay(day)

        val pos = day_pager.adapter.getPositionForDay(day)
        (day_pager.getInnerPager() as ViewPager2).setCurrentItem(pos, false)
    }

    override fun setWidgetTitle(title: String) {
        setTitle(title)
    }

    override fun setWeekDayIndicators(weekDayIndicatorStates: Map<Long, WeekPagerDayView.WeekDayIndicatorState>) {
        week_pager.setDayIndicatorStates(weekDayIndicatorStates)
    }

    // Relies on clearActivities having created the sheet first.
    override fun showLoading() {
        monthCalendarBottomSheet.dismiss()
    }
}
