/*
 * Maps a Google Fit activity type id to the activity definition id it is stored as; only one type
 * is listed.
 */
package velrato.android.virtuagym.domain.model.connection.googlefit

/**
 * The Google Fit activity types that are stored as an activity, with the activity definition each
 * becomes.
 */
enum class GoogleFitActivityTypes(val googleFitId: Int, val virtuagymActDefId: Int) {
    ACTIVITY_WALKING(7, 161)
}
