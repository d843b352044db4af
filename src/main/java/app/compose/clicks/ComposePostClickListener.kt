/*
 * Routes a compose post click to the presenter's view by mode: 0 opens the camera, 1 opens the
 * gallery, and any other value hides the post image.
 */
package app.compose.clicks

import android.view.View
import velrato.android.virtuagym.presentation.screen.composepost.view.ComposePostActivity

class ComposePostClickListener(private val activity: ComposePostActivity, private val mode: Int) : View.OnClickListener {
    override fun onClick(it: View) {
        when (mode) {
            0 -> activity.presenter.view.internalOpenCamera()
            1 -> activity.presenter.view.internalOpenGallery()
            else -> activity.presenter.view.hidePostImage()
        }
    }
}
