package velrato.android.activity_core.domain.db.plandefinition

import javax.inject.Inject

/** The equipment of plan definitions; the workout editor holds it, and calls none of it yet. */
class PlanDefinitionEquipmentRepository @Inject constructor()
