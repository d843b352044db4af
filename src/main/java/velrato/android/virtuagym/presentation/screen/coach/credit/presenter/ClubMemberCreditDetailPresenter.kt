/*
 * Drives a screen that shows one club member's credit type, lets the user stage a signed change to
 * its balance and saves that change. bind must run first: it stores the view and reads the credit
 * from it, sets which controls show based on the read-only flag and the add/subtract permission,
 * renders the balance, and starts a coroutine that loads the past year of history. The pending
 * change lives in amount and the chosen date in selectedDate; showCreditBalance re-renders from
 * amount, and saveCreditModifications sends both to the requester, then closes the screen or shows
 * an error.
 */
package velrato.android.virtuagym.presentation.screen.coach.credit.presenter

import velrato.android.coaching.domain.api.credit.requester.ClubMemberCreditApiRequester
import velrato.android.coaching.domain.db.permission.MemberPermissionsRepository
import velrato.android.coaching.domain.model.credit.ClubMemberCredit
import velrato.android.coaching.domain.model.credit.ClubMemberCreditHistoryItem
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.model.memberpermission.MemberPermissionsOption
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.virtuagym.presentation.screen.coach.credit.model.ClubMemberCreditEditInteractor
import kotlinx.coroutines.launch
import java.text.DateFormat
import java.util.Calendar
import javax.inject.Inject
import kotlin.math.abs

class ClubMemberCreditDetailPresenter @Inject constructor() : ScreenPresenter() {

    interface View {
        fun showReadOnlyMessage()
        fun showAddButton()
        fun hideAddButton()
        fun hideSubtractButton()
        fun showIncreaseLabel()
        fun showIncreaseHint()
        fun hideAmountHint()
        fun showDecreaseLabel()
        fun showDecreaseAmount(amount: Int)
        fun hideIncreaseButton()
        fun showSaveButton()
        fun showNoChangeHint()
        fun showNoChangeLabel()
        fun showAmountInput()
        fun showBalanceInfo()
        fun hideAmountInfo()
        fun setDate(calendar: Calendar)
        fun setDescription(description: String?)
        fun setCreditName(name: String)
        fun setBalance(balance: Int)
        fun showEmptyHistory()
        fun showCreditHistory(creditHistory: List<ClubMemberCreditHistoryItem>)
        fun credit(): ClubMemberCredit
        fun showCreditDetails()
        fun showPositiveAmount(amount: Int)
        fun showProgress()
        fun hideProgress()
        fun showPermissionDenied()
        fun dateFormat(): DateFormat?
        fun showError(message: String)
        fun note(): String
        fun finish()
        fun showSaveError()
        fun showChangeCard()
    }

    /**
     * Both view and credit are assigned only in bind, so calling any other method first throws
     * UninitializedPropertyAccessException.
     */
    lateinit var view: View
    lateinit var credit: ClubMemberCredit

    @Inject
    lateinit var memberPermissionsRepository: MemberPermissionsRepository

    @Inject
    lateinit var editInteractor: ClubMemberCreditEditInteractor

    @Inject
    lateinit var clubCreditRequester: ClubMemberCreditApiRequester

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    /**
     * Signed pending change, not yet saved, for example -3 to remove three credits. Nothing here
     * re-renders when it is assigned, so a caller must call showCreditBalance after changing it.
     */
    var amount = 0
    /**
     * Stays null until something outside this class assigns it. Null makes updateDate fall back to
     * now and makes a save send no date.
     */
    var selectedDate: Calendar? = null

    fun bind(view: View) {
        this.view = view
        this.credit = view.credit()

        view.setCreditName(credit.name)

        // A read-only credit skips the details and balance rendering entirely, but the history
        // request below still runs.
        if (credit.isReadOnly) {
            view.hideAddButton()
            view.hideSubtractButton()
            view.showReadOnlyMessage()
        } else {
            // Without this permission both buttons are hidden, but the balance is still shown
            // because showCreditBalance is called for either outcome.
            if (memberPermissionsRepository.hasPermission(MemberPermissionsOption.ADD_OR_SUBTRACT_CREDITS)) {
                view.showAddButton()
                view.showAmountInput()
                view.showChangeCard()
            } else {
                view.hideAddButton()
                view.hideSubtractButton()
                view.showPermissionDenied()
            }
            view.showCreditDetails()

            showCreditBalance()
        }

        // Runs for every bind, read-only or not. Any failure, including one from the view calls,
        // is shown as its message, or as an empty string when it has none.
        presenterScope.launch {
            try {
                // History of the last year
                val from = Timestamp.daysFromNow(-365)
                // The start is 365 days before now, so older entries are not fetched.
                val history = clubCreditRequester.fetchCreditHistory(credit.clubId, credit.memberId, credit.creditType, from)

                if (history.isEmpty()) {
                    view.showEmptyHistory()
                } else {
                    view.showCreditHistory(history)
                }

            } catch (t: Throwable) {
                view.showError(t.message ?: "")
            }
        }
    }

    fun showCreditBalance() {
        view.hideAmountInfo()
        // The shown balance includes the unsaved change. For example, balance 10 with amount -3
        // shows 7, and 3 appears as the decrease.
        val balance = credit.balance + amount
        view.setBalance(balance)

        if (amount > 0) {
            view.showAmountInput()
            view.showPositiveAmount(amount)
            view.showIncreaseLabel()
            view.hideAmountHint()
            view.showSaveButton()
            view.showIncreaseHint()
        } else if (amount < 0) {
            view.showAmountInput()
            view.showDecreaseAmount(abs(amount))
            view.hideIncreaseButton()
            view.showDecreaseLabel()
            view.showSaveButton()
            view.showBalanceInfo()
        } else {
            // With no pending change, the subtract and increase controls are hidden and the save
            // button is not shown by this method.
            view.hideSubtractButton()
            view.showNoChangeLabel()
            view.hideIncreaseButton()
            view.hideAmountHint()
            view.showNoChangeHint()
            view.showBalanceInfo()
        }
    }

    fun saveCreditModifications() {
        presenterScope.launch {
            try {
                view.showProgress()

                // The Calendar is turned into a Timestamp through its epoch milliseconds; with no
                // selected date this is null.
                val date = selectedDate?.let { Timestamp.fromMillis(it.getTimeInMillis()) }
                val note = view.note()
                // The date is only sent along when credits are added
                val saveResponse = if (amount > 0) {
                    editInteractor.requester.saveCredit(credit, amount, note, date)
                } else {
                    // Zero or negative amounts always send a null date, even if one was selected.
                    editInteractor.requester.saveCredit(credit, amount, note, null)
                }

                // Progress is hidden before the result is checked, and again in the catch block,
                // so the spinner does not stay on after either outcome.
                view.hideProgress()

                if (saveResponse.isSuccessful) {
                    view.finish()
                } else {
                    view.showSaveError()
                }
            } catch (throwable: Throwable) {
                view.hideProgress()

                view.showSaveError()
            }
        }
    }

    fun updateDate() {
        // Defaults to the current moment and is replaced by selectedDate when one exists, so the
        // view always receives a non-null Calendar.
        var calendar = Timestamp.now().toCalendar()

        // Use the previously selected date, if any.
        selectedDate?.let { calendar = it }
        view.setDate(calendar)
    }
}
