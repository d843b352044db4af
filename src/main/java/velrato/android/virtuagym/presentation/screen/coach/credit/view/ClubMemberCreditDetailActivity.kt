/*
 * A passive view for ClubMemberCreditDetailPresenter. The activity feeds its inputs into presenter
 * state (amount and selectedDate), and the presenter decides through the View methods which
 * labels, buttons and sections appear. Every text change updates presenter.amount and asks the
 * presenter to redraw the balance. The plus and minus buttons only rewrite the text, so they go
 * through the same watcher. The credit is read from the intent extra each time the presenter asks,
 * and injection must finish before bind, which must come before updateDate.
 */
package velrato.android.virtuagym.presentation.screen.coach.credit.view

import android.app.DatePickerDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import velrato.android.coaching.domain.model.credit.ClubMemberCredit
import velrato.android.coaching.domain.model.credit.ClubMemberCreditHistoryItem
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.show
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.coach.credit.presenter.ClubMemberCreditDetailPresenter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import java.text.DateFormat
import java.util.Calendar
import javax.inject.Inject

/**
 * One credit of a club member ("extra_club_member_credit"): its balance, a change to it (typed
 * amount, or one more/less with the buttons; a date and a note) and the last year of history.
 */
class ClubMemberCreditDetailActivity : BaseActivity(), ClubMemberCreditDetailPresenter.View {

    @Inject
    lateinit var presenter: ClubMemberCreditDetailPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_club_member_credit_detail)
        // Injection must finish before presenter.bind below; the listeners set here only touch
        // presenter later, when they fire.
        Injector.obtain(this).inject(this)

        val amountInput = findViewById<EditText>(R.id.amount_input)
        amountInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                // Empty or unparsable text, such as a lone "-" or a number beyond Int range,
                // counts as 0. Text like "-3" parses to -3.
                presenter.amount = s?.toString()?.toIntOrNull() ?: 0
                presenter.showCreditBalance()
            }
        })
        // Rewriting the text fires the watcher, which updates amount and the balance. For example,
        // with amount 2 the plus button sets "3" and amount becomes 3.
        findViewById<View>(R.id.add_button).setOnClickListener { amountInput.setText((presenter.amount + 1).toString()) }
        findViewById<View>(R.id.subtract_button).setOnClickListener { amountInput.setText((presenter.amount - 1).toString()) }
        findViewById<View>(R.id.credit_date).setOnClickListener { pickDate() }
        findViewById<View>(R.id.save_button).setOnClickListener { presenter.saveCreditModifications() }

        presenter.bind(this)
        presenter.updateDate()
    }

    private fun pickDate() {
        // The dialog opens on the date already picked, or on today if none was picked.
        val calendar = presenter.selectedDate ?: Calendar.getInstance()
        DatePickerDialog(this, { _, year, month, day ->
            val picked = Calendar.getInstance()
            // DatePickerDialog months are zero-based like Calendar's, so the value passes straight
            // through. The time fields keep the current time of day.
            picked.set(year, month, day)
            presenter.selectedDate = picked
            presenter.updateDate()
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
    }

    private fun text(id: Int): TextView = findViewById(id)

    /**
     * Read again on every call; if the extra is missing, the cast to the non-null type throws.
     */
    override fun credit(): ClubMemberCredit = intent.getSerializableExtra("extra_club_member_credit") as ClubMemberCredit

    override fun note(): String = findViewById<EditText>(R.id.credit_note).text.toString()

    /**
     * Follows the device's locale date format.
     */
    override fun dateFormat(): DateFormat? = android.text.format.DateFormat.getDateFormat(this)

    override fun showReadOnlyMessage() = text(R.id.read_only_message).show()

    override fun showPermissionDenied() = text(R.id.permission_denied_message).show()

    override fun showAddButton() = findViewById<View>(R.id.add_button).show()

    override fun hideAddButton() = findViewById<View>(R.id.add_button).gone()

    override fun hideSubtractButton() = findViewById<View>(R.id.subtract_button).gone()

    /** The date goes along with additions only, so its row leaves with the increase. */
    override fun hideIncreaseButton() = findViewById<View>(R.id.credit_date).gone()

    override fun showIncreaseLabel() = text(R.id.amount_label).setText(R.string.credit_increase_label)

    override fun showDecreaseLabel() = text(R.id.amount_label).setText(R.string.credit_decrease_label)

    override fun showNoChangeLabel() = text(R.id.amount_label).setText(R.string.credit_no_change_label)

    override fun showIncreaseHint() {
        text(R.id.amount_hint).setText(R.string.credit_increase_hint)
        text(R.id.amount_hint).show()
    }

    override fun showNoChangeHint() {
        text(R.id.amount_hint).setText(R.string.credit_no_change_hint)
        text(R.id.amount_hint).show()
    }

    override fun hideAmountHint() = text(R.id.amount_hint).gone()

    override fun showPositiveAmount(amount: Int) {
        // The sign is added here, so amount is given as a magnitude; for example, 3 shows "+3".
        text(R.id.amount_value).text = "+$amount"
        findViewById<View>(R.id.credit_date).show()
    }

    override fun showDecreaseAmount(amount: Int) {
        // Also takes a magnitude; for example, 3 shows "-3".
        text(R.id.amount_value).text = "-$amount"
    }

    override fun showSaveButton() = findViewById<View>(R.id.save_button).show()

    override fun showAmountInput() = findViewById<View>(R.id.amount_container).show()

    override fun showBalanceInfo() = text(R.id.balance_info).show()

    override fun hideAmountInfo() {
        text(R.id.balance_info).gone()
        text(R.id.amount_value).text = ""
    }

    override fun setDate(calendar: Calendar) {
        // If dateFormat() gives null, the date field goes blank.
        text(R.id.credit_date).text = dateFormat()?.format(calendar.time)
    }

    override fun setDescription(description: String?) {
        // A null description leaves the note field empty.
        findViewById<EditText>(R.id.credit_note).setText(description.orEmpty())
    }

    override fun setCreditName(name: String) {
        text(R.id.credit_name).text = name
    }

    override fun setBalance(balance: Int) {
        text(R.id.credit_balance).text = balance.toString()
    }

    override fun showEmptyHistory() {
        // Clears rows left by an earlier showCreditHistory, so an empty reload shows no old
        // entries.
        findViewById<LinearLayout>(R.id.credit_history).removeAllViews()
        text(R.id.credit_history_empty).show()
    }

    override fun showCreditHistory(creditHistory: List<ClubMemberCreditHistoryItem>) {
        text(R.id.credit_history_empty).gone()
        val list = findViewById<LinearLayout>(R.id.credit_history)
        list.removeAllViews()
        val format = dateFormat()
        creditHistory.forEach { item ->
            val amount = if (item.amount > 0) "+${item.amount}" else item.amount.toString()
            list.addView(TextView(this).apply {
                // Joins the date, the signed amount and a non-blank note with three spaces.
                // Missing parts are dropped, so an entry without a note shows just its date and
                // amount.
                text = listOfNotNull(format?.format(item.timestamp.toDate()), amount, item.note?.takeIf { it.isNotBlank() }).joinToString("   ")
                // The padding is in raw pixels, not dp.
                setPadding(0, 8, 0, 8)
            })
        }
    }

    override fun showCreditDetails() = findViewById<View>(R.id.credit_details).show()

    override fun showChangeCard() = findViewById<View>(R.id.change_card).show()

    override fun showProgress() = findViewById<View>(R.id.loader).show()

    override fun hideProgress() = findViewById<View>(R.id.loader).gone()

    override fun showError(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    override fun showSaveError() {
        Toast.makeText(this, R.string.general_save_error, Toast.LENGTH_LONG).show()
    }
}
