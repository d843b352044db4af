package velrato.android.coaching.domain.model.coachprofile

import java.io.Serializable

/** A product a coach offers on the professional profile: a name, an optional price, the club's currency sign. */
data class CoachProfileProduct(var name: String, var price: Double?, var currencySign: String?) : Serializable {

    /** The server's id of the product; null for one not saved yet. */
    var id: Long? = null
}
