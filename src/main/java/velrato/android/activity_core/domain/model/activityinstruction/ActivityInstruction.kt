package velrato.android.activity_core.domain.model.activityinstruction

/** One step of an activity definition's instructions. */
data class ActivityInstruction(val definitionId: Int, val order: Int, val text: String)
