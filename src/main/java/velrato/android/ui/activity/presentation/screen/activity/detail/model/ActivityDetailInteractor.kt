/*
 * Every load runs on the IO dispatcher. loadActivityDetail gets an ActivityInfo from
 * loadActivityInfo, wraps it in ActivityEditableData in view or edit mode, and adds the equipment
 * read directly from the activitydef table. isLocalId decides whether the id is first tried as a
 * stored activity's id. Any failure along the way is logged and ends as null, just like a missing
 * activity.
 */
package velrato.android.ui.activity.presentation.screen.activity.detail.model

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import velrato.android.activity_core.domain.db.activity.ActivityRepository
import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionRepository
import velrato.android.activity_core.domain.model.activity.ActivityFactory
import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinition
import velrato.android.activity_core.domain.model.activitydefinition.ActivityEquipmentMapper
import velrato.android.activity_core.domain.model.activityeditabledata.ActivityEditableData
import velrato.android.activity_core.domain.model.activityinfo.ActivityInfo
import velrato.android.common.data.db.CursorHelper
import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.data.db.operation.SelectDatabaseOperation
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.user.UserWeight
import velrato.android.common.presentation.navigation.flowconfig.ActivityFlowConfig
import velrato.android.logging.Logger
import velrato.android.ui.activity.presentation.screen.activity.detail.view.ActivityDetailEquipmentItem
import javax.inject.Inject

/**
 * Loads what the activity detail screens show: the stored activity with this id, or, for an id
 * with no stored activity, a new activity of the definition with this id, made for the user at
 * the flow's time; with the definition and the equipment it needs.
 */
class ActivityDetailInteractor @Inject constructor() {

    @Inject
    lateinit var activityRepository: ActivityRepository

    @Inject
    lateinit var activityDefinitionRepository: ActivityDefinitionRepository

    @Inject
    lateinit var activityFactory: ActivityFactory

    @Inject
    lateinit var equipmentMapper: ActivityEquipmentMapper

    /**
     * The id may be a stored activity's local id; false: it is a definition's id (as the activity
     * browser and the explore card open the detail).
     */
    var isLocalId = true

    @Inject
    lateinit var userDetails: UserDetails

    class Result(
        val editableData: ActivityEditableData,
        val definition: ActivityDefinition,
        val equipment: List<ActivityDetailEquipmentItem>,
    )

    /** Null when neither an activity nor a definition has this id. */
    suspend fun loadActivityDetail(activityId: Long, userId: Long, flowConfig: ActivityFlowConfig): Result? = withContext(Dispatchers.IO) {
        /**
         * The catch covers the repositories, the factory and the cursor read, so the caller only
         * ever gets a Result or null.
         */
        try {
            val info = loadActivityInfo(activityId, userId, flowConfig) ?: return@withContext null
            val activity = info.activity ?: return@withContext null
            // A read-only flow opens the data in VIEW mode; any other flow opens it in EDIT mode.
            val mode = if (flowConfig.isReadOnly) ActivityEditableData.Mode.VIEW else ActivityEditableData.Mode.EDIT
            Result(ActivityEditableData(activity, info.definition, flowConfig, mode), info.definition, loadEquipment(info.definition.id))
        } catch (e: Exception) {
            Logger.logException(e)
            null
        }
    }

    private fun loadActivityInfo(activityId: Long, userId: Long, flowConfig: ActivityFlowConfig): ActivityInfo? {
        // The Rx lookup blocks the current thread, which the caller's withContext keeps on the IO
        // dispatcher. A stored activity whose definition is gone yields null instead of falling
        // back. When no activity is stored under this id, the code falls through to the definition
        // path below.
        if (isLocalId) activityRepository.findById(activityId).toBlocking().value()?.let { stored ->
            val definition = activityDefinitionRepository.getActivityDefinition(stored.definitionId) ?: return null
            return ActivityInfo(stored, definition)
        }
        // This lookup only checks that the definition exists; an unknown id ends the load with
        // null.
        activityDefinitionRepository.getActivityDefinition(activityId.toInt()) ?: return null
        val weight = userDetails.getWeight()
        // The new activity is dated at the flow's timestamp, or now if the flow has none. It
        // carries the user's weight in their weight unit, and the weight value may be null.
        return activityFactory.createActivity(activityId, flowConfig.timestamp ?: Timestamp.now(), false, 0, UserWeight(userId, weight?.value, userDetails.getWeightUnit()))
    }

    private fun loadEquipment(definitionId: Int): List<ActivityDetailEquipmentItem> {
        val builder = SqlQueryBuilder()
        builder.select("equipment", "equipment_keys")
        builder.from("activitydef")
        builder.where("actdefid")
        builder.isEqualTo(definitionId)
        val cursor = SelectDatabaseOperation(builder.build()).execute()
        return try {
            // When the definition has no row, the result is an empty list. The finally block still
            // closes the cursor, both on this early return and when the mapper throws.
            if (!cursor.moveToFirst()) return emptyList()
            // The mapper reads both raw columns together, and each entry it yields becomes one
            // item with its key and name.
            equipmentMapper.map(CursorHelper.getString(cursor, "equipment"), CursorHelper.getString(cursor, "equipment_keys"))
                .map { ActivityDetailEquipmentItem(it.key, it.name) }
        } finally {
            cursor.close()
        }
    }
}
