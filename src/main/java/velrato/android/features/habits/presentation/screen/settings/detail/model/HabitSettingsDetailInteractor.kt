package velrato.android.features.habits.presentation.screen.settings.detail.model

import javax.inject.Inject

/** The habit settings screen's interactor; the screen calls no member of it yet. */
class HabitSettingsDetailInteractor @Inject constructor()
