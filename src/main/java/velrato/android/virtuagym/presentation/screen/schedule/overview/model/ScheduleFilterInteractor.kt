/*
 * Each FilterType turns an event into zero or more (id, name) options. The option list and the
 * filtering both go through that one function, so an id shown in the sheet is the same id matched
 * later. select stores the chosen ids in the model under the type's name, and applyFilter then
 * checks each event against every type.
 */
package velrato.android.virtuagym.presentation.screen.schedule.overview.model

import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import velrato.android.common.presentation.widget.filterbottomsheet.BottomSheetFilterOptionItem
import velrato.android.virtuagym.domain.model.schedule.ScheduleEvent
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * The schedule's filters: the options each filter type offers for the loaded events, and the
 * events that pass a selection. Within a type any selected option passes; across types all must.
 */
class ScheduleFilterInteractor @Inject constructor() {

    /**
     * Each type carries the plural, the all-options text and the title that the filter sheet shows
     * for it.
     */
    enum class FilterType(@PluralsRes val pluralResId: Int, @StringRes val allResId: Int, @StringRes val titleResId: Int) {
        CLASS(R.plurals.schedule_filter_classes, R.string.schedule_filter_all_classes, R.string.schedule_filter_class_title),
        INSTRUCTOR(R.plurals.schedule_filter_instructors, R.string.schedule_filter_all_instructors, R.string.schedule_filter_instructor_title),
        LOCATION(R.plurals.schedule_filter_locations, R.string.schedule_filter_all_locations, R.string.schedule_filter_location_title);

        /** The options of this type an event has, as id and name. */
        fun options(event: ScheduleEvent): List<Pair<Long, String>> = when (this) {
            // A class is identified by its activity definition id, or by its name's hash when the
            // event has no definition. An event without a name offers no class option.
            CLASS -> listOfNotNull(event.name?.let { name -> (event.activityDefinition?.id?.toLong() ?: name.hashCode().toLong()) to name })
            // Instructors without a name are skipped, and the option id is the instructor's user
            // id.
            INSTRUCTOR -> event.instructors.mapNotNull { instructor -> instructor.name?.let { instructor.userId to it } }
            // Empty locations are skipped. The id is the text's hash, so events with the same
            // location text share one option.
            LOCATION -> listOfNotNull(event.location?.takeIf { it.isNotEmpty() }?.let { it.hashCode().toLong() to it })
        }
    }

    fun applyFilter(filter: ScheduleFilterModel, events: List<ScheduleEvent>): List<ScheduleEvent> =
        events.filter { event ->
            FilterType.values().all { type ->
                val selected = filter.selectedIds[type.name]
                // A type with nothing selected lets every event through. For example, classes {7}
                // with no instructors or locations selected keeps only events whose class id is 7.
                selected.isNullOrEmpty() || type.options(event).any { it.first in selected }
            }
        }

    /** Per type, the options found in [events] by name, marked as [filter] selects them. */
    fun getFilterOptions(filter: ScheduleFilterModel, events: List<ScheduleEvent>): Map<FilterType, List<BottomSheetFilterOptionItem>> =
        FilterType.values().associateWith { type ->
            val selected = filter.selectedIds[type.name] ?: emptySet<Long>()
            // An option found in several events shows once, keeping the first name seen for its
            // id. Options are sorted by name with case ignored.
            events.flatMap { type.options(it) }
                .distinctBy { it.first }
                .sortedBy { it.second.lowercase() }
                .map { (id, name) -> BottomSheetFilterOptionItem(id, name, id in selected) }
        }

    /** Stores the chosen options of [type] in [filter]. */
    fun select(filter: ScheduleFilterModel, type: FilterType, selectedOptions: List<BottomSheetFilterOptionItem>) {
        // Replaces the type's earlier selection. An empty list leaves an empty set, which filters
        // nothing.
        filter.selectedIds[type.name] = selectedOptions.map { it.uniqueId }.toHashSet()
    }
}
