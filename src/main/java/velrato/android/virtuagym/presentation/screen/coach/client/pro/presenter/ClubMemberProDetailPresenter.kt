/*
 * Drives a screen that shows and edits a coach client's pro status and pro date range, then saves
 * it. loadProData must run first: it stores the view and, once the repository finds the client,
 * sets coachClient and isPro, which saving and the picker methods read. Date edits go through
 * onStartDateChanged and onEndDateChanged, which update presenter state and the view together.
 * Saving runs an Rx chain of interactor calls, logs an analytics event on success and reports the
 * outcome to the view. Picker bounds are derived from the current start and end dates.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.pro.presenter

import velrato.android.coaching.domain.db.client.CoachClientRepository
import velrato.android.coaching.domain.model.client.CoachClient
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsParameterBuilder
import velrato.android.common.data.analytics.AnalyticsParameterEvent
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.extensions.applySchedulers
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.virtuagym.presentation.screen.coach.client.pro.model.CoachClientUpdateProInteractor
import kotlinx.coroutines.launch
import rx.Single
import rx.subscriptions.CompositeSubscription
import java.util.Calendar
import java.util.Date
import javax.inject.Inject

class ClubMemberProDetailPresenter @Inject constructor() : ScreenPresenter() {

    @Inject lateinit var coachClientRepository: CoachClientRepository
    @Inject lateinit var coachClientUpdateProInteractor: CoachClientUpdateProInteractor
    @Inject lateinit var analyticsInteractor: AnalyticsInteractor

    /**
     * Holds the save subscriptions created in saveUpdatedProStatus.
     */
    private val subscriptions = CompositeSubscription()

    /**
     * Both lateinit fields are set only inside loadProData, and coachClient only when the
     * repository returns a client, so reading either earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var view: View
    private lateinit var coachClient: CoachClient
    private var isPro: Boolean = false

    /**
     * Starts as the moment of construction; loadProData overwrites it. A null endDate means the
     * pro period has no end.
     */
    private var startDate = Calendar.getInstance()
    private var endDate: Calendar? = null

    fun onStartDateChanged(newStartDate: Calendar) {
        startDate = newStartDate
        view.setStartDate(startDate.time)
    }

    /**
     * A null end date also hides the end-date row, so the view's visibility follows the state.
     */
    fun onEndDateChanged(newEndDate: Calendar?) {
        endDate = newEndDate
        view.setEndDate(endDate?.time)

        if (endDate == null) {
            view.hideProEndDate()
        } else {
            view.showProEndDate()
        }
    }

    /**
     * Runs the lookup in presenterScope. If no client matches the member id, nothing on the view
     * or in state changes.
     */
    fun loadProData(view: View) {
        this.view = view
        presenterScope.launch {
            val coachClient = coachClientRepository.findByLocalMemberId(view.getMemberId())

            if (coachClient != null) {
                this@ClubMemberProDetailPresenter.coachClient = coachClient
                // The picture comes from a stored preference, not from coachClient, and defaults
                // to an empty string.
                this@ClubMemberProDetailPresenter.view.setPicture(
                    VelratoAppBase.prefs.getString("selected_coach_client.picture", "")
                )

                // A client counts as pro when the flag is set or when proStart lies in the future.
                // A scheduled pro period therefore shows the pro layout.
                isPro = coachClient.isPro || (coachClient.proStart.takeIf { it != null }?.isInFuture() ?: false)

                if (isPro) {
                    this@ClubMemberProDetailPresenter.view.showProInfo()
                    this@ClubMemberProDetailPresenter.view.showProDates()
                    this@ClubMemberProDetailPresenter.view.showProStartDate()

                    // Falls back to now when the client has no proStart.
                    onStartDateChanged(coachClient.proStart?.toCalendar() ?: Calendar.getInstance())
                    onEndDateChanged(coachClient.proEnd?.toCalendar())
                } else {
                    this@ClubMemberProDetailPresenter.view.hideProInfo()
                    this@ClubMemberProDetailPresenter.view.hideProDates()
                    this@ClubMemberProDetailPresenter.view.showNotProInfo()

                    onStartDateChanged(Calendar.getInstance())
                    onEndDateChanged(null)
                }
            }
        }
    }

    fun saveUpdatedProStatus() {
        view.showLoading()

        // The seed value is ignored. It starts a flatMap chain, so each interactor call runs only
        // after the previous one emits, and the first error skips the rest.
        val initialSingle = Single.just(false)

        // A start already in the past is clamped to now. For example, a start picked yesterday is
        // saved as the current time.
        val startDateTimestamp =
            if (startDate.before(Calendar.getInstance()))
                Timestamp.now()
            else
                Timestamp.fromMillis(startDate.timeInMillis)

        val endDateTimestamp = endDate?.let { Timestamp.fromMillis(it.timeInMillis) }

        // Only the pro branch writes dates. The non-pro branch clears the status and syncs,
        // leaving the stored dates untouched.
        val singleBoolean: Single<Boolean> = if (isPro) {
            initialSingle
                .flatMap { coachClientUpdateProInteractor.updateProStatus(coachClient, true) }
                .flatMap { coachClientUpdateProInteractor.updateProDates(coachClient, startDateTimestamp, endDateTimestamp) }
                .flatMap { coachClientUpdateProInteractor.syncCoachClient(coachClient) }
        } else {
            initialSingle
                .flatMap { coachClientUpdateProInteractor.updateProStatus(coachClient, false) }
                .flatMap { coachClientUpdateProInteractor.syncCoachClient(coachClient) }
        }

        val subscription = singleBoolean
            .applySchedulers()
            .subscribe({
                val analyticsParameterBuilder = AnalyticsParameterBuilder()
                // Pro status is sent as "1" or "0". Start and end are read from coachClient in
                // seconds when the chain succeeds, not from the local pickers.
                analyticsParameterBuilder.add(AnalyticsParameterEvent.IS_PRO, (if (isPro) 1 else 0).toString())
                coachClient.proStart?.let { analyticsParameterBuilder.add(AnalyticsParameterEvent.PRO_START, it.getSeconds().toString()) }
                coachClient.proEnd?.let { analyticsParameterBuilder.add(AnalyticsParameterEvent.PRO_END, it.getSeconds().toString()) }
                analyticsInteractor.logEvent(AnalyticsEvent.ACTION_CLIENT_PRO_SET, analyticsParameterBuilder)

                view.hideLoading()
                view.showSaveSuccess()
            }, {
                // On any failure in the chain, loading is hidden and an error is shown instead of
                // success.
                view.hideLoading()
                view.showSaveError()
            })

        subscriptions.add(subscription)
    }

    fun updateStartDatePicker() {
        // The latest allowed start is one day before the end date. For example, an end on the 10th
        // allows a start up to the 9th. The minimum is always now.
        val maxDate: Timestamp? =
            endDate?.let {
                val dayBeforeEndDate = Calendar.getInstance()
                dayBeforeEndDate.timeInMillis = it.timeInMillis
                dayBeforeEndDate.add(Calendar.DAY_OF_YEAR, -1)
                Timestamp.fromMillis(dayBeforeEndDate.timeInMillis)
            }
        view.showStartDatePicker(startDate, Timestamp.now(), maxDate)
    }

    fun updateEndDatePicker() {
        val endDatePickerDate = endDate
        if (endDatePickerDate != null) {
            view.showEndDatePicker(endDatePickerDate, getMinEndTimestamp())
        } else {
            // With no end date yet, the picker opens at the earliest allowed end.
            val minTimestamp = getMinEndTimestamp()

            val minEndCalendar = Calendar.getInstance()
            minEndCalendar.timeInMillis = minTimestamp.getMillis()

            view.showEndDatePicker(minEndCalendar, minTimestamp)
        }
    }

    /**
     * Returns one day after startDate when the start is in the future, otherwise one day after
     * now. For example, a start 5 days ahead gives 6 days ahead; a start earlier today gives
     * tomorrow at the current time.
     */
    fun getMinEndTimestamp(): Timestamp {
        return if (startDate.after(Calendar.getInstance())) {
            val dayAfterStartCalendar = Calendar.getInstance()
            dayAfterStartCalendar.timeInMillis = startDate.timeInMillis
            dayAfterStartCalendar.add(Calendar.DAY_OF_YEAR, 1)
            Timestamp.fromMillis(dayAfterStartCalendar.timeInMillis)
        } else {
            val dayFromNowCalendar = Calendar.getInstance()
            dayFromNowCalendar.add(Calendar.DAY_OF_YEAR, 1)
            Timestamp.fromMillis(dayFromNowCalendar.timeInMillis)
        }
    }

    /**
     * The contract the screen implements. Loading, save results, picture, visibility and the date
     * pickers all go through these calls.
     */
    interface View {

        fun getMemberId(): Long
        fun setPicture(proPictureUrl: String)

        fun setStartDate(date: Date?)
        fun setEndDate(date: Date?)

        fun showProEndDate()
        fun hideProEndDate()

        fun showProInfo()
        fun hideProInfo()
        fun showNotProInfo()

        fun showProDates()
        fun hideProDates()
        fun showProStartDate()
        fun showStartDatePicker(initialStartDate: Calendar, minDate: Timestamp, maxDate: Timestamp?)
        fun showEndDatePicker(initialEndDate: Calendar, minDate: Timestamp)

        fun showSaveButton()
        fun hideSaveButton()
        fun hideDatePickers()

        fun showLoading()
        fun hideLoading()

        fun showContent()
        fun showSaveError()
        fun showSaveSuccess()
    }
}
