/*
 * Names of analytics parameters; the builder sends each one lower-cased, so renaming a constant
 * renames its key.
 */
package velrato.android.common.data.analytics

/** The keys of the values an analytics event or screen view carries. */
enum class AnalyticsParameterEvent {
    CONTENT_ID,
    CONTENT_NAME,
    CONTENT_TYPE,
    FILTER,
    INSTRUCTOR_ID,
    IS_PRO,
    METHOD,
    PRO_END,
    PRO_START,
    SEARCH_QUERY,
    SOURCE,
    TARGET_SCREEN,
    VIEW_MODE
}
