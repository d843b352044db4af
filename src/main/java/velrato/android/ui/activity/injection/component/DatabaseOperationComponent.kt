/*
 * Fills the four lateinit @Inject fields of MoveActivitiesInteractor, which its empty constructor
 * leaves unset.
 */
package velrato.android.ui.activity.injection.component

import velrato.android.ui.activity.domain.model.activity.MoveActivitiesInteractor

/**
 * Injects the activity UI module's database operations.
 */
interface DatabaseOperationComponent {
    fun inject(moveActivitiesInteractor: MoveActivitiesInteractor)
}
