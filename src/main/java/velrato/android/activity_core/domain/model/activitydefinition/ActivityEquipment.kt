package velrato.android.activity_core.domain.model.activitydefinition

/** A piece of equipment an activity needs: its key (for filtering) and its shown name. */
data class ActivityEquipment(val key: String, val name: String)
