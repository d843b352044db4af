/*
 * Holds the view it turns and the isRotated flag; RotatingSelectMuscleGroupView assigns itself as
 * view while it is being constructed.
 */
package velrato.android.ui.activity.presentation.widget.musclegroup.presenter

import androidx.lifecycle.Lifecycle
import velrato.android.common.presentation.resource.ResourceRetriever
import javax.inject.Inject

/**
 * Holds which side of the muscle figure faces the user; a click flips isRotated and turns the
 * view to the matching side.
 */
class SelectMuscleGroupPresenter @Inject constructor() {

    interface View {
        fun rotateToBack()
        fun rotateToFront()
    }

    @Inject
    lateinit var lifecycle: Lifecycle

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    /**
     * lateinit: reading it before a view assigns itself throws.
     */
    lateinit var view: View

    var isRotated = false
}
