/*
 * Shows a strength activity's selected set in its view, and sends edits, note taps and skips out
 * over the buses. updateWithActivity must run first, because it sets the view and activity that
 * every other method reads. The selected set index survives updates while it still points to a set
 * in the new activity.
 */
package velrato.android.ui.activity.presentation.widget.activity.strength

import velrato.android.activity_core.domain.model.activity.set.SetType
import velrato.android.activity_core.domain.model.activityinfo.ActivityInfo
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.ui.activity.presentation.widget.activity.strength.setcontainer.SelectSetRunnable
import velrato.android.ui.activity.presentation.widget.activity.strength.setcontainer.StrengthSetContainerView
import velrato.android.ui.activity.presentation.widget.video.activity.presenter.ActivityPlayerViewBus
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * Shows a strength activity in the player: the selected set's reps (or seconds) as the main stat,
 * the sets below it. A tap on a set selects it; the skip button finishes the activity.
 */
class ActivityStrengthDataPresenter @Inject constructor() {

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    @Inject
    lateinit var activityPlayerViewBus: ActivityPlayerViewBus

    /**
     * Set by updateWithActivity; the other methods fail if they run before it.
     */
    lateinit var view: ActivityStrengthDataView

    lateinit var activityInfo: ActivityInfo

    /**
     * A zero-based index into the activity's sets.
     */
    var selectedSet = 0

    fun updateWithActivity(view: ActivityStrengthDataView, activityInfo: ActivityInfo) {
        this.view = view
        this.activityInfo = activityInfo
        // Example: with set 3 selected and a new activity that has only 2 sets, the selection
        // falls back to 0. It also falls back to 0 when the activity or its sets are null.
        if (activityInfo.activity?.sets?.getOrNull(selectedSet) == null) selectedSet = 0
        setSet(selectedSet)
    }

    /** Selects the set at position; a position past the last set is ignored. */
    fun setSet(position: Int) {
        // No activity, or a position past the last set, leaves the view and the selection
        // unchanged.
        val activity = activityInfo.activity ?: return
        val set = activity.sets?.getOrNull(position) ?: return
        selectedSet = position
        // The title gets position + 1, so the first set is numbered 1.
        view.setMainSetTitleText(resourceRetriever.getString(R.string.strength_set_title, position + 1))
        // The reps field is shown for both set types; only the unit chosen next tells reps from
        // seconds.
        view.setMainSetValue(set.reps)
        view.setMainSetUnit(resourceRetriever.getString(if (activity.setType == SetType.SECONDS) R.string.strength_unit_seconds else R.string.strength_unit_reps))
        (view.getCachedView(R.id.sets) as StrengthSetContainerView).forEachSet(SelectSetRunnable(view.getCachedView(R.id.sets) as StrengthSetContainerView, position))
    }

    /** The main stat is edited on the selected set; the editor pauses the player. */
    fun changeMainSetForEdit() {
        // Only the index is sent; the subscriber looks up the set itself.
        ActivityStrengthDataBus.editDialogOpened.onNext(selectedSet)
    }

    fun onActivityNoteClicked() {
        ActivityStrengthDataBus.noteClicked.onNext(activityInfo)
    }

    /**
     * The skip is handed to the player bus; nothing here changes.
     */
    fun skipCurrentWorkoutActivity() = activityPlayerViewBus.finishActivity()
}
