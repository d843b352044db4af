/*
 * Builds the country list for the address form. The first entry has an empty code and is labelled
 * by the country string. It is followed by every Locale ISO code paired with its name in the
 * default locale, sorted by that name, e.g. "DE" to "Germany" under English.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.add.presenter.advancedinfo

import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import java.util.Locale
import javax.inject.Inject

/**
 * Gives the client address form its country choices: "no country" first, then every ISO country
 * by its name in the device language.
 */
class ClientAddressPresenter @Inject constructor() {

    interface View {
        fun getStreetName(): String
        fun getStreetExtra(): String
        fun getZipcode(): String
        fun getCity(): String
        fun getSelectedCountryCode(): String
    }

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    /** Country codes with their names; the first has an empty code and stands for "none chosen". */
    fun getCountries(): List<Pair<String, String>> =
        listOf("" to resourceRetriever.getString(R.string.country)) +
            Locale.getISOCountries().map { it to Locale("", it).displayCountry }.sortedBy { it.second }
}
