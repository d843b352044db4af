/*
 * Thrown when JSON can't be read as a model, either with a message or wrapping the failure that
 * caused it.
 */
package velrato.android.common.data.api.jsonModel

class InvalidJsonModelException : Exception {

    constructor(message: String) : super(message)

    constructor(cause: Throwable) : super(cause)
}
