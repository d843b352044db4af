/*
 * A Fragment with one field, the ActivityPlayerBus, which stays unset until something injects it
 * and throws if read before then.
 */
package velrato.android.ui.activity.presentation.screen.musclegroups

import androidx.fragment.app.Fragment
import velrato.android.ui.activity.domain.activityplayer.ActivityPlayerBus
import javax.inject.Inject

/**
 * The muscle groups page of an activity. Only its injector names it (nothing opens it or says what
 * it shows), so it holds just the player bus the injector sets.
 */
class ActivityMuscleGroupsFragment : Fragment() {

    @Inject
    lateinit var activityPlayerBus: ActivityPlayerBus
}
