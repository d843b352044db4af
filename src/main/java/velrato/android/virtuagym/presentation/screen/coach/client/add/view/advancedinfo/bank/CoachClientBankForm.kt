/*
 * A vertical form for a client's bank details that acts as the view of ClientBankInfoPresenter.
 * Every change to the account number text goes to the presenter's validateIban, which answers
 * through showInvalidIban, hideInvalidIban and setBicCode. The getters read the current field text
 * on demand. setBankInfo fills the fields from a stored client, and setting the account number
 * text fires the change listener too, so loading a client also validates its stored IBAN.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.add.view.advancedinfo.bank

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.widget.doAfterTextChanged
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import velrato.android.coaching.domain.model.client.CoachClient
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.club.finder.view.ClubFinderUiActionRunnable
import velrato.android.virtuagym.presentation.screen.coach.client.add.presenter.advancedinfo.ClientBankInfoPresenter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * The client's bank details: IBAN, holder, holder's place and BIC. Each IBAN typed is checked,
 * and the BIC of a valid one is filled in.
 */
class CoachClientBankForm @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), ClientBankInfoPresenter.View {

    @Inject
    lateinit var presenter: ClientBankInfoPresenter

    init {
        orientation = VERTICAL
        inflate(context, R.layout.view_coach_client_bank_form, this)
        if (!isInEditMode) {
            Injector.viewComponent(this).injectCoachClientBankForm(this)
            // The view is attached before the text listener is added, so the presenter can already
            // answer the first change.
            presenter.view = this
            // A null Editable becomes an empty string, so validateIban always receives a non-null
            // value.
            findViewById<TextInputEditText>(R.id.account_number).doAfterTextChanged { presenter.validateIban(it?.toString().orEmpty()) }
        }
    }

    override fun getAccountNumber(): String = findViewById<TextInputEditText>(R.id.account_number).text.toString()

    override fun getAccountHolder(): String = findViewById<TextInputEditText>(R.id.account_holder).text.toString()

    override fun getHolderPlace(): String = findViewById<TextInputEditText>(R.id.holder_place).text.toString()

    override fun getBicCode(): String = findViewById<TextInputEditText>(R.id.bic_swift).text.toString()

    override fun setBicCode(bicCode: String) {
        // The update is posted to the view's message queue, so it runs later on the UI thread
        // instead of inside this call.
        post(ClubFinderUiActionRunnable(this, bicCode, 1))
    }

    override fun showInvalidIban() {
        findViewById<TextInputLayout>(R.id.account_number_layout).error = context.getString(R.string.invalid_iban)
    }

    override fun hideInvalidIban() {
        // Null removes the error text from the layout.
        findViewById<TextInputLayout>(R.id.account_number_layout).error = null
    }

    /** [listener] hears when one of the bank fields gets the focus. */
    fun setBankDetailFocusListener(listener: () -> Unit) {
        // All four fields share one listener that fires only when a field gains focus, so each
        // move between fields calls it again.
        listOf(R.id.account_number, R.id.account_holder, R.id.holder_place, R.id.bic_swift).forEach { id ->
            findViewById<TextInputEditText>(id).setOnFocusChangeListener { _, hasFocus -> if (hasFocus) listener() }
        }
    }

    /** Shows the client's stored bank details. */
    fun setBankInfo(client: CoachClient) {
        findViewById<TextInputEditText>(R.id.account_number).setText(client.accountNo.orEmpty())
        findViewById<TextInputEditText>(R.id.account_holder).setText(client.accountHolder.orEmpty())
        findViewById<TextInputEditText>(R.id.holder_place).setText(client.accountLocation.orEmpty())
        findViewById<TextInputEditText>(R.id.bic_swift).setText(client.bic.orEmpty())
    }
}
