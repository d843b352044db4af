/*
 * Stores the chosen DisplayDensity by its enum name under one preference key, and reads it back by
 * matching that name against the enum values.
 */
package velrato.android.ui.activity.presentation.screen.settings.training.model

import velrato.android.activity_core.domain.model.activity.ActivityFactory
import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.UserDetails
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.DisplayDensity
import javax.inject.Inject

/**
 * The display density the user chose for the activity rows of the diary, kept in the app's
 * preferences; none until the user has chosen (the training details then onboard first).
 */
class TrainingSettingsDisplayDensityInteractor @Inject constructor() {

    @Inject
    lateinit var activityFactory: ActivityFactory

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    fun getDisplayDensity(): DisplayDensity? =
        VelratoAppBase.prefs.getString(PREF_DISPLAY_DENSITY)?.let { name -> DisplayDensity.values().firstOrNull { it.name == name } }

    fun setDisplayDensity(displayDensity: DisplayDensity) {
        VelratoAppBase.prefs.putString(PREF_DISPLAY_DENSITY, displayDensity.name)
    }

    companion object {
        private const val PREF_DISPLAY_DENSITY = "training_display_density"
    }
}
