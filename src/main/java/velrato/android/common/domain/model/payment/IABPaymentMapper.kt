/*
 * An injectable class with no members of its own.
 */
package velrato.android.common.domain.model.payment

import javax.inject.Inject

class IABPaymentMapper @Inject constructor()
