package velrato.android.features.vod.presentation.screen.overview.model

import javax.inject.Inject

/** The club videos' filter of the overview; no line of the first commit uses it beyond building it. */
class VideoWorkoutClubFilterInteractor @Inject constructor()
