package velrato.android.virtuagym.presentation.screen.schedule.overview.model

import java.io.Serializable

/**
 * The schedule's filter selection: for each filter type (by name) the ids of the options chosen.
 * It travels between screens as an intent extra.
 */
data class ScheduleFilterModel(
    val selectedIds: HashMap<String, HashSet<Long>> = HashMap()
) : Serializable {

    /** True when at least one option of any filter type is chosen. */
    fun hasActiveFilters(): Boolean = selectedIds.values.any { it.isNotEmpty() }
}
