package velrato.android.activity_core.domain.model.activityinfo

import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinition

/** An activity with its definition; activity is null for a definition not logged yet. */
class ActivityInfo(var activity: Activity?, val definition: ActivityDefinition) : java.io.Serializable
