package velrato.android.common.presentation.color

import javax.inject.Inject

/** Makes the colour filters that tint list images; the workout history rows hold one and call none of it yet. */
class ColorFilterFactory @Inject constructor()
