package velrato.android.virtuagym.domain.cleaner.task.coach.medical

import velrato.android.common.injection.CommonInjector
import javax.inject.Inject

/**
 * Removes the stored medical info of the coach's clients.
 */
class MedicalInfoCleanTask @Inject constructor() {

    fun clean(): Int = CommonInjector.getApplicationComponent().getDatabase().delete("medical_info", null, null)
}
