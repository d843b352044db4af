package app.callbacks

import rx.functions.Action1

/**
 * Runs one of several small callbacks, chosen by [action], when a Single or task gives its value.
 */
class CallbackDispatcher(val target: Any, val owner: Any, val action: Int) : Action1<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun call(value: Any?) {
        when (action) {
            // The credentials check passed: target is what the owner does next.
            12 -> (target as () -> Unit)()
            else -> throw IllegalArgumentException("No callback $action")
        }
    }
}
