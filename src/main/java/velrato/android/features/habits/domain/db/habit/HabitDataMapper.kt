package velrato.android.features.habits.domain.db.habit

import velrato.android.common.data.db.DataMapper
import javax.inject.Inject

/**
 * Writes the user's habits; its callers write through the habit operations.
 */
class HabitDataMapper @Inject constructor() : DataMapper()
