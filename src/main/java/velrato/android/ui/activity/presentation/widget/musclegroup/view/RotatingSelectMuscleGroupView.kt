/*
 * Injects itself while it is constructed and registers with the presenter, offering two turns
 * around the Y axis.
 */
package velrato.android.ui.activity.presentation.widget.musclegroup.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import velrato.android.ui.activity.injection.InjectorActivityUI
import velrato.android.ui.activity.presentation.widget.musclegroup.presenter.SelectMuscleGroupPresenter
import javax.inject.Inject

/**
 * Muscle figure that turns around its vertical axis between its front and its back.
 */
class RotatingSelectMuscleGroupView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs), SelectMuscleGroupPresenter.View {

    @Inject
    lateinit var presenter: SelectMuscleGroupPresenter

    init {
        InjectorActivityUI.getComponent(this).injectRotatingSelectMuscleGroupView(this)
        // Set right after injection, since presenter is lateinit until then.
        presenter.view = this
    }

    override fun rotateToBack() {
        // animate() starts from the current angle, and a new rotationY animation replaces a
        // running one, so turning back midway reverses smoothly.
        animate().rotationY(180f).start()
    }

    override fun rotateToFront() {
        animate().rotationY(0f).start()
    }
}
