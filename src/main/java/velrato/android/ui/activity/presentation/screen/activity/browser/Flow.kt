package velrato.android.ui.activity.presentation.screen.activity.browser

/**
 * What a screen's flow did, told to the screen it returns to (e.g. the diary shows a booked or
 * cancelled class).
 */
enum class Flow {
    EVENT_BOOKED,
    EVENT_CANCELLED
}
