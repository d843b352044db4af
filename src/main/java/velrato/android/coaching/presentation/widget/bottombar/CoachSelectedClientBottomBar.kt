/*
 * Declares a FrameLayout whose presenter is filled by field injection after the view is built.
 * Until then, reading presenter throws UninitializedPropertyAccessException.
 */
package velrato.android.coaching.presentation.widget.bottombar

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import javax.inject.Inject

/**
 * The bar a coach sees at the bottom of a screen opened for a selected client; the screen shows
 * and hides it. Its presenter comes from the app's view component.
 */
class CoachSelectedClientBottomBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    @Inject
    lateinit var presenter: CoachSelectedClientBottomBarPresenter
}
