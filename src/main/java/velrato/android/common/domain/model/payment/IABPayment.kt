package velrato.android.common.domain.model.payment

/**
 * A purchase's data as stored under its prefs key, waiting to be sent.
 */
class IABPayment(val key: String, val data: String)
