package velrato.android.common.presentation.navigation.flowconfig

import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.model.user.UserWeight
import java.io.Serializable

/**
 * Serializable so it can travel in an Intent or Bundle; every field type, including Timestamp and
 * each UserWeight, must be Serializable too or writing it fails at runtime.
 */
class ActivityFlowConfig(
    var showNavigation: Boolean,
    var showHeader: Boolean,
    var position: Int,
    val showTitle: Boolean,
    val showSubtitle: Boolean,
    val showActions: Boolean,
    val showFooter: Boolean,
    val isReadOnly: Boolean,
    var timestamp: Timestamp?,
    /** The browser shows its hint on how to add an activity. */
    val showHint: Boolean = false,
) : Serializable {

    /**
     * Not a constructor parameter, so build() never sets it; callers assign it afterwards and it
     * starts empty.
     */
    var userWeights: List<UserWeight> = emptyList()

    /** The flow starts in the activity library rather than on the day. */
    var startFromLibrary: Boolean = false

    /** Activities already assigned to the day can be picked again. */
    var assignedActivitiesSelectable: Boolean = false
    /** Opened from a day's training details, which take the chosen activities back. */
    var openedFromTraining: Boolean = false
    /** Opened from the explore tab's "show all", listing every activity. */
    var fromExplore: Boolean = false
    var showAll: Boolean = false

    /** The activity rows show their labels (tags). */
    var showLabels: Boolean = true

    // What the activity detail and player screens offer; the flows that open them set these.
    var canFavorite: Boolean = false
    var durationEnabled: Boolean = true
    var descriptionEnabled: Boolean = true
    /** The input field to focus on opening, 0 for none. */
    var focusedField: Int = 0
    /** The activity can't be started or rested in this flow. */
    var isLocked: Boolean = false
    var isStartAllowed: Boolean = true
    var isRestAllowed: Boolean = true
    /** A title resource that replaces the input field editor, 0 for none. */
    var mode: Int = 0
    /** The browser asks for the day ([timestamp]) before it confirms, when none is set. */
    var isDateSelectable: Boolean = false
    /** The browser asks a coach for the clients ([userWeights]) before it confirms. */
    var isUserSelectionRequired: Boolean = false

    /**
     * Defaults show the title and navigation and hide the header, subtitle, actions and footer,
     * with position 0, editable and no timestamp.
     */
    class Builder {
        var showNavigation: Boolean = true

        var showHeader: Boolean = false

        var position: Int = 0

        var showTitle: Boolean = true

        var showSubtitle: Boolean = false

        var showActions: Boolean = false

        var showFooter: Boolean = false

        var isReadOnly: Boolean = false

        var timestamp: Timestamp? = null

        /** The day the flow is for; the same value as [timestamp]. */
        var activityDate: Timestamp?
            get() = timestamp
            set(value) {
                timestamp = value
            }

        var startFromLibrary: Boolean = false

        var assignedActivitiesSelectable: Boolean = false
        var openedFromTraining: Boolean = false
        var fromExplore: Boolean = false
        var showAll: Boolean = false

        var showHint: Boolean = false

        var showLabels: Boolean = true

        fun setTimestamp(timestamp: Timestamp): Builder {
            this.timestamp = timestamp
            return this
        }

        // Copies the builder's current values, so later changes to the builder do not reach an
        // already built config.
        fun build(): ActivityFlowConfig = ActivityFlowConfig(
            showNavigation,
            showHeader,
            position,
            showTitle,
            showSubtitle,
            showActions,
            showFooter,
            isReadOnly,
            timestamp,
            showHint
        ).also {
            it.startFromLibrary = startFromLibrary
            it.assignedActivitiesSelectable = assignedActivitiesSelectable
            it.openedFromTraining = openedFromTraining
            it.showLabels = showLabels
            it.fromExplore = fromExplore
            it.showAll = showAll
        }
    }
}
