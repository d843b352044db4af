/*
 * Chosen per row: each ActivityDiaryDayItem carries one as its displayDensity.
 */
package velrato.android.ui.activity.presentation.screen.activity.diary.day.model

/** How much an activity row of the diary shows: the default row, or the advanced one with its sets or cardio data. */
enum class DisplayDensity {
    DEFAULT,
    ADVANCED
}
