/*
 * The two constants are the only outcomes a screen can hand back.
 */
package velrato.android.ui.activity.presentation.screen.activity.browser

/** What a screen did with a club event, for the diary to report afterwards. */
enum class Flow {
    EVENT_BOOKED,
    EVENT_CANCELLED
}
