/*
 * Each constant's name, lowercased with spaces, is its label in the delete dialog, so renaming one
 * changes what users read.
 */
package velrato.android.virtuagym.presentation.screen.diary.detail.model

/** Which days a plan's training is deleted from: only the open day, or also the plan's other days. */
enum class DeleteTrainingOption {
    DELETE_THIS_DAY,
    DELETE_ALL_DAYS,
    DELETE_THIS_DAY_AND_FUTURE_DAYS,
    DELETE_TODAY_AND_FUTURE_DAYS
}
