/*
 * Calls SQLiteDatabase.delete with no where clause, which removes every food plan row and returns
 * how many rows it removed.
 */
package velrato.android.common.domain.cleaner.task.user

import velrato.android.common.domain.db.foodplan.FoodPlanTable
import velrato.android.common.injection.CommonInjector
import javax.inject.Inject

/**
 * Removes the user's stored food plans.
 */
class FoodPlanCleanTask @Inject constructor() {

    fun clean(): Int = CommonInjector.getApplicationComponent().getDatabase().delete(FoodPlanTable.TABLE_NAME, null, null)
}
