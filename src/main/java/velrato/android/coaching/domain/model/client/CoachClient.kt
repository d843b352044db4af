/*
 * A client record that CoachClientDataMapper writes to the coach_client table and that the app
 * edits in memory. Fields outside the constructor start at their defaults and are set after
 * construction; InsertCoachClient, for example, sets localMemberId. address joins only the parts
 * it has: street "Main St 1", no extra, zip "12345" and city "Town" give "Main St 1" and "12345
 * Town" on two lines, and with every part empty it gives null. bankDetails is null for a blank
 * account number and leaves out a blank holder.
 */
package velrato.android.coaching.domain.model.client

import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.model.gender.Gender

/**
 * A member of the coach's club whom the coach coaches. memberId and userId are the server's ids,
 * null until the server has the client; localMemberId is the row's id, 0 until it is stored.
 */
class CoachClient(
    var memberId: Long?,
    var goalId: Long?,
    var userId: Long?,
    var coachId: Int,
    var targetWeight: Float,
    var targetBodyfat: Float,
    var targetDate: Timestamp?,
    var firstname: String,
    var phone: String?,
    var email: String?,
    var picture: String?,
    var lastname: String,
    var birthdate: String?,
    var locale: String?,
    var street: String?,
    var extra: String?,
    var zip: String?,
    var city: String?,
    var countryCode: String?,
    var gender: Gender,
    var accountNo: String?,
    var accountHolder: String?,
    var accountLocation: String?,
    var bic: String?,
    var local: Boolean,
    var createdTimestamp: Timestamp?,
    var updatedTimestamp: Timestamp?,
    var deletedTimestamp: Timestamp?,
    var dirty: Boolean,
    var enabled: Boolean,
    var enabledTimeStamp: Timestamp?,
    var healthClinicReference: String?
) {
    /**
     * UpdateCoachClient selects its row by this value, and storeClient copies it to the prefs.
     */
    var localMemberId: Long = 0L
    var clubId: Long = 0L
    var weight: Float = 0f
    var maxHeartRate: Int? = null
    var isPro: Boolean = false
    var proStart: Timestamp? = null
    var proEnd: Timestamp? = null
    /**
     * storeClient copies it to the prefs as is_pending; isSelectable doesn't read it.
     */
    var userActivationPending: Boolean = false

    /** Street, extra line, then postal code and city, one line each; null when none is stored. */
    val address: String?
        get() = listOf(street, extra, listOfNotNull(zip, city).filter { it.isNotBlank() }.joinToString(" "))
            .filter { !it.isNullOrBlank() }.joinToString("\n").ifEmpty { null }

    /** The account number with its holder; null when no account number is stored. */
    val bankDetails: String?
        get() = accountNo?.takeIf { it.isNotBlank() }?.let { no -> listOfNotNull(no, accountHolder?.takeIf { it.isNotBlank() }).joinToString("\n") }

    /** Only an enabled client with a user account can be picked, e.g. to assign a workout to. */
    fun isSelectable(): Boolean = enabled && userId != null
}
