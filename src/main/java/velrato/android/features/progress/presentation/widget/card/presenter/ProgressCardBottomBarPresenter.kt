/*
 * Gives subclasses one hook, addActions, for setting up a card's ways of adding a value.
 */
package velrato.android.features.progress.presentation.widget.card.presenter

import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinition
import javax.inject.Inject

/**
 * The ways a progress card offers to add a value of its metric: logging it by hand. The app adds
 * its measuring devices to them.
 */
open class ProgressCardBottomBarPresenter @Inject constructor() {

    /**
     * The base version just calls logValue once, right away; subclasses override it.
     */
    open fun addActions(definition: BodyMetricDefinition, logValue: () -> Unit) {
        logValue()
    }
}
