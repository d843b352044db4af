package velrato.android.common.domain.model.goal

import java.io.Serializable

/**
 * A workout goal. A disabled goal is kept for the workouts that already have it but isn't offered
 * for new ones.
 */
class Goal(val id: Long, val title: String, val isEnabled: Boolean) : Serializable
