package velrato.android.ui.activity.presentation.screen.activity.diary.day.model

/** How much an activity row of the training details shows: the plain row, or its logged data too. */
enum class DisplayDensity {
    DEFAULT,
    ADVANCED
}
