package velrato.android.common.domain.db.foodplan.operation

import velrato.android.common.domain.model.foodplan.FoodPlanMapper
import javax.inject.Inject

class InsertFoodPlans @Inject constructor() {

    @Inject
    lateinit var foodPlanMapper: FoodPlanMapper
}
