/*
 * Keeps in-app purchase records in the app's preferences rather than in a table, one string per
 * purchase key.
 */
package velrato.android.common.domain.db.payment.iab

import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.model.payment.IABPayment
import javax.inject.Inject

class IABPaymentDataMapper @Inject constructor() {

    /**
     * Stores the purchase data under its prefs key, where the payment sync reads and clears it.
     */
    fun insert(payment: IABPayment) {
        // A second payment with the same key overwrites the first one.
        VelratoAppBase.prefs.putString(payment.key, payment.data)
    }
}
