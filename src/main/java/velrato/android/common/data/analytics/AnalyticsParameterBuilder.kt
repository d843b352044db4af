/*
 * Collects analytics key-value pairs in insertion order.
 */
package velrato.android.common.data.analytics

/** Collects the values sent along with an analytics event or screen view, keyed by parameter name. */
class AnalyticsParameterBuilder {

    private val parameters = LinkedHashMap<String, String>()

    fun add(parameter: AnalyticsParameterEvent, value: String) {
        // CONTENT_ID becomes the key "content_id"; adding the same parameter again replaces its
        // value.
        parameters[parameter.name.lowercase()] = value
    }

    /**
     * Returns the builder's own map rather than a copy, so later add calls show up in it.
     */
    fun build(): Map<String, String> = parameters
}
