package velrato.android.activity_core.domain.db.activitydefinition

import velrato.android.common.data.db.DataMapper
import javax.inject.Inject

/** Writes activity definitions to activitydef. */
class ActivityDefinitionDataMapper @Inject constructor() : DataMapper()
