package velrato.android.activity_core.domain.db.planinstance

import velrato.android.common.data.db.DataMapper
import javax.inject.Inject

/** Writes plan instances to plan_instance. */
class PlanInstanceDataMapper @Inject constructor() : DataMapper()
