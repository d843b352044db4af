/*
 * The whole text must match Android's Patterns.EMAIL_ADDRESS; an address inside a longer text
 * fails, because matches() needs a full match.
 */
package velrato.android.common.data.validation

import android.util.Patterns

/**
 * Tells whether a text is an e-mail address (name@domain.tld); an empty text is not one.
 */
object EmailValidator {

    @JvmStatic
    fun isValid(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email).matches()
}
