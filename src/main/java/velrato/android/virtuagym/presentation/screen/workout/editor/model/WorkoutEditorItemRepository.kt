/*
 * Qualifies column names with the actinst and activitydef table aliases, so "_id" becomes
 * "actinst._id".
 */
package velrato.android.virtuagym.presentation.screen.workout.editor.model

import javax.inject.Inject

class WorkoutEditorItemRepository @Inject constructor() {
    @Inject lateinit var itemMapper: WorkoutEditorItemMapper

    fun prefixActivityInstanceColumn(columnName: String) = "actinst.$columnName"
    fun prefixActivityDefColumn(columnName: String) = "activitydef.$columnName"
}
