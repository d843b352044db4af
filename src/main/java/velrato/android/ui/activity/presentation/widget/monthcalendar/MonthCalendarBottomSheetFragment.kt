/*
 * Shows a swipeable month calendar inside a bottom sheet, reading its MonthCalendarSetup from the
 * fragment arguments. onViewCreated builds the pager adapter, jumps to the selected date's month,
 * and on every page change refreshes the title and the previous/next buttons, which hide at the
 * setup's min and max dates. Date selections from pages are forwarded to the fragment's listener,
 * which is cleared on dismiss or cancel. The companion builds plain and date-picker instances, the
 * latter keeping the latest selection in the shared companion selectedDate.
 */
package velrato.android.ui.activity.presentation.widget.monthcalendar

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.conversion.DateFormatter
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.domain.model.club.feature.ClubFeatureOption
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.invisible
import velrato.android.common.extensions.visible
import velrato.android.common.presentation.widget.bottomsheet.BottomSheetShowListener
import velrato.android.logging.Logger
import velrato.android.ui.activity.injection.InjectorActivityUI
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import kotlinx.android.synthetic.main.fragment_diary_month_calendar.*
import java.util.Calendar
import javax.inject.Inject
import kotlin.math.abs

internal class MonthCalendarBottomSheetFragment : BottomSheetDialogFragment() {

    interface Listener {
        fun onDateSelected(selectedDate: Timestamp)
        fun onConfirmed()
    }

    private lateinit var adapter: ActivityCalendarPagerAdapter
    /**
     * Read once on first access; null when arguments are missing or hold no setup, which
     * onViewCreated treats as a reason to close.
     */
    private val setupLazy = lazy { arguments?.getSerializable("extra_setup") as MonthCalendarSetup? }

    var listener: Listener? = null

    @Inject
    lateinit var dateFormatter: DateFormatter

    @Inject
    lateinit var clubFeatures: ClubFeatures

    /**
     * Clearing the listener first stops page selections from reaching the caller once the sheet
     * closes; the state-loss dismiss and cancel do the same.
     */
    override fun dismiss() {
        listener = null
        super.dismiss()
    }

    override fun dismissAllowingStateLoss() {
        listener = null
        super.dismissAllowingStateLoss()
    }

    private fun updateTitle(timestamp: Timestamp) {
        var dateTitle = dateFormatter.format(DateFormatter.DateFormat._JANUARY, timestamp)
        // A page in another year gets its year appended, so months of different years stay
        // distinguishable.
        if (!timestamp.isCurrentYear()) {
            dateTitle += " ${timestamp.getYear(timestamp)}"
        }
        title.text = dateTitle
    }

    /**
     * Hides the previous button when the page's month starts on or before minDate and the next
     * button when it ends on or after maxDate; a null bound keeps its button shown. A hidden
     * button loses its click listener, and a listener is attached only when the button has none,
     * so repeated page changes don't stack listeners.
     */
    private fun updateNavigationButtons(currentPageDate: Timestamp) {
        getSetup()?.let {
            val previousPageDate = currentPageDate.startOfMonth()
            if (it.minDate != null && (previousPageDate.isBefore(it.minDate) || previousPageDate.isSameDay(it.minDate))) {
                previous_button.setOnClickListener(null)
                previous_button.invisible()
            } else {
                previous_button.visible()
                if (!previous_button.hasOnClickListeners()) {
                    previous_button.setOnClickListener(
                        PageNavigationClickListener(
                            this,
                            2
                        )
                    )
                }
            }
        }

        getSetup()?.let {
            val nextPageTimestamp = currentPageDate.endOfMonth()
            if (it.maxDate != null && (nextPageTimestamp.isAfter(it.maxDate) || nextPageTimestamp.isSameDay(it.maxDate))) {
                next_button.setOnClickListener(null)
                next_button.invisible()
            } else {
                next_button.visible()
                if (!next_button.hasOnClickListeners()) {
                    next_button.setOnClickListener(
                        PageNavigationClickListener(
                            this,
                            1
                        )
                    )
                }
            }
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        listener = null
        super.onCancel(dialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        BottomSheetDialog(requireContext(), theme).apply {
            setOnShowListener(BottomSheetShowListener.MONTH_CALENDAR_SHOW_LISTENER)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The setup is missing when arguments were lost, so the sheet closes without building the
        // pager.
        if (getSetup() == null) {
            Logger.d("fragment was GC'ed")
            dismissAllowingStateLoss()
            return
        }
        // Must run before dateFormatter and clubFeatures are used below, in updateTitle and the
        // feature checks.
        InjectorActivityUI.getComponent(this).injectMonthCalendarBottomSheetFragment(this)
        getSetup()?.let {
            adapter = ActivityCalendarPagerAdapter(activity!!, it)
            // Only date selections are forwarded; openWeekForClickedDay keeps its default, which
            // also reports the day as selected.
            adapter.listener = object : ActivityCalendarPagerAdapter.Listener {
                override fun onDateSelected(date: Timestamp) {
                    listener?.onDateSelected(date)
                }
            }
            val viewPager: ViewPager2 = view_pager
            viewPager.adapter = adapter
            // The page callback is registered after this jump, so the first title and buttons are
            // set explicitly further down.
            val position = getPositionForDate(adapter, it.selectedDate)
            viewPager.setCurrentItem(position, false)
            viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    // Dragging towards a hidden previous button shows up as a position before the
                    // current item.
                    val previousButtonListenerPreviouslyRemoved =
                        !previous_button.isVisible && position < viewPager.currentItem
                    // A forward drag toward a hidden next button stays on the current position
                    // with a positive offset.
                    val nextButtonListenerPreviouslyRemoved =
                        !next_button.isVisible && position == viewPager.currentItem && positionOffset > 0
                    if (previousButtonListenerPreviouslyRemoved || nextButtonListenerPreviouslyRemoved) {
                        // The previous and next button listeners are removed and restored when getting to the min and
                        // max dates. When swiping towards a hidden button, the current position is restored and user
                        // input is blocked for a moment.
                        viewPager.isUserInputEnabled = false
                        viewPager.setCurrentItem(viewPager.currentItem, false)
                        viewPager.postDelayed({ viewPager.isUserInputEnabled = true }, 200)
                    }
                }

                // Each selected page converts its position back to a month and refreshes the title
                // and buttons for it.
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    val date = adapter.getDateForPosition(position)
                    updateTitle(date)
                    updateNavigationButtons(date)
                }
            })
        }
        // Needed for the first page, since the callback was registered after the initial jump.
        getSetup()?.let { updateNavigationButtons(it.selectedDate) }
        val isDatePicker = getSetup()?.datePickerMode ?: false

        // Exercise legend entries hide in date-picker mode and for non-fitness clubs; booking
        // entries hide in date-picker mode or when no club enables the schedule feature.
        if (isDatePicker || clubFeatures.isNonFitness()) {
            exercise_image.gone()
            exercise_label.gone()
        }

        if (isDatePicker || clubFeatures.isEnabledByAnyClub(ClubFeatureOption.SCHEDULE).not()) {
            booking_image.gone()
            booking_label.gone()
        }

        if (getSetup()?.datePickerMode == true) {
            action_button.visible()
            action_button.setOnClickListener(
                PageNavigationClickListener(this, 0)
            )
        }
        getSetup()?.let {
            updateTitle(it.selectedDate)
        }
    }

    /**
     * Counts whole months from the current month to the target and adds itemOffset, the inverse of
     * getDateForPosition. With today in March (month 2) and a target in November of last year
     * (month 10), yearsDifference is 1, the target is earlier, and -(12 - 10 + 2) = -4 gives
     * position 996; a target in January of next year gives 12 - 2 + 0 = 10, position 1010.
     */
    private fun getPositionForDate(adapter: ActivityCalendarPagerAdapter, target: Timestamp): Int {
        // Comparing against the start of the month makes any day of the current month count as not
        // earlier, giving offset 0.
        val today = Timestamp.now().startOfMonth().let { it.toCalendar(it) }
        val currentMonth: Int = today.get(Calendar.MONTH)
        val currentYear: Int = today.get(Calendar.YEAR)
        val targetAsCalendar = target.toCalendar(target)
        val targetMonth: Int = targetAsCalendar.get(Calendar.MONTH)
        val targetYear: Int = targetAsCalendar.get(Calendar.YEAR)

        val yearsDifference = abs(currentYear - targetYear)
        val isTargetBeforeToday = targetAsCalendar.timeInMillis < today.timeInMillis

        val position = (12 * yearsDifference).let {
            if (isTargetBeforeToday) (it - targetMonth + currentMonth) * -1 else it - currentMonth + targetMonth
        }
        return position + adapter.itemOffset
    }

    private fun getSetup() = setupLazy.value

    override fun getTheme(): Int = R.style.BottomSheetDialogTheme

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_diary_month_calendar, container, false)
    }

    companion object {

        /**
         * Shared by all instances: date-picker listeners write each selection here and read it
         * back on confirm, starting from the setup's selected date.
         */
        lateinit var selectedDate: Timestamp

        fun newInstance(setup: MonthCalendarSetup) = MonthCalendarBottomSheetFragment().apply {
            arguments = Bundle().apply { putSerializable("extra_setup", setup) }
        }

        fun newInstanceAsDatePicker(
            setup: MonthCalendarSetup,
            onDateConfirmed: (selectedDate: Timestamp) -> Unit
        ): MonthCalendarBottomSheetFragment {
            // The flag travels in the serialized setup, so the fragment hides the legend entries
            // and shows the action button.
            setup.datePickerMode = true
            selectedDate = setup.selectedDate
            return newInstance(setup).also { fragment ->
                fragment.listener = object : Listener {
                    override fun onDateSelected(selectedDate: Timestamp) {
                        this@Companion.selectedDate = selectedDate
                    }

                    override fun onConfirmed() {
                        onDateConfirmed(selectedDate)
                        fragment.dismissAllowingStateLoss()
                    }
                }
            }
        }

        /**
         * Shortcut for a picker without min or max bounds.
         */
        fun newDatePicker(
            selectedDate: Timestamp,
            onDateConfirmed: (selectedDate: Timestamp) -> Unit
        ) = newInstanceAsDatePicker(MonthCalendarSetup(selectedDate), onDateConfirmed)
    }
}
