package velrato.android.common.domain.model.foodplan

import javax.inject.Inject

class FoodPlanMapper @Inject constructor()
