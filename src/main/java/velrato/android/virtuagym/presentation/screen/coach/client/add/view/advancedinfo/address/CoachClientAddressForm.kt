/*
 * A vertical form for a client's postal address whose getters read the current field text from the
 * inflated layout each time they are called. The country spinner shows the second element of each
 * pair from the presenter, while the first element is the code that getSelectedCountryCode returns
 * and setAddress matches. Both therefore depend on the countries list loaded once in init. In the
 * layout preview nothing is injected, so the list stays empty and the spinner has no entries.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.add.view.advancedinfo.address

import android.content.Context
import android.util.AttributeSet
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import velrato.android.coaching.domain.model.client.CoachClient
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.coach.client.add.presenter.advancedinfo.ClientAddressPresenter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * The client's address: street, extra line, zip code, city and a country picked from a list.
 */
class CoachClientAddressForm @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), ClientAddressPresenter.View {

    @Inject
    lateinit var presenter: ClientAddressPresenter

    /**
     * Pairs of country code and display name. A pair's index equals its spinner position, so the
     * list must not change after the adapter is built.
     */
    private var countries: List<Pair<String, String>> = emptyList()

    init {
        orientation = VERTICAL
        inflate(context, R.layout.view_coach_client_address_form, this)
        // In the layout preview nothing is injected, so presenter stays uninitialized there and
        // must not be read.
        if (!isInEditMode) {
            Injector.viewComponent(this).injectClientAddressForm(this)
            countries = presenter.getCountries()
            findViewById<Spinner>(R.id.country).adapter =
                ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, countries.map { it.second })
        }
    }

    override fun getStreetName(): String = findViewById<EditText>(R.id.street).text.toString()

    override fun getStreetExtra(): String = findViewById<EditText>(R.id.street_extra).text.toString()

    override fun getZipcode(): String = findViewById<EditText>(R.id.zipcode).text.toString()

    override fun getCity(): String = findViewById<EditText>(R.id.city).text.toString()

    /** Empty while no country is chosen. */
    override fun getSelectedCountryCode(): String =
        countries.getOrNull(findViewById<Spinner>(R.id.country).selectedItemPosition)?.first.orEmpty()

    /** Shows the client's stored address; an unknown country code leaves "no country" chosen. */
    fun setAddress(client: CoachClient) {
        findViewById<EditText>(R.id.street).setText(client.street.orEmpty())
        findViewById<EditText>(R.id.street_extra).setText(client.extra.orEmpty())
        findViewById<EditText>(R.id.zipcode).setText(client.zip.orEmpty())
        findViewById<EditText>(R.id.city).setText(client.city.orEmpty())
        // indexOfFirst gives -1 for an unknown or null code, and coerceAtLeast turns that into
        // position 0, which selects the first entry of the list.
        findViewById<Spinner>(R.id.country).setSelection(countries.indexOfFirst { it.first == client.countryCode }.coerceAtLeast(0))
    }
}
