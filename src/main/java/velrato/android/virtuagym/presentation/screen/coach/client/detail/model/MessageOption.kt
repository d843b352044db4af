/*
 * The contact channels offered for a client, each holding the string resource of its label.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.detail.model

import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/** Ways a coach can contact a client: by email, by text message or by phone. */
enum class MessageOption(val nameResId: Int) {
    EMAIL(R.string.message_option_email),
    SMS(R.string.message_option_sms),
    CALL(R.string.message_option_call)
}
