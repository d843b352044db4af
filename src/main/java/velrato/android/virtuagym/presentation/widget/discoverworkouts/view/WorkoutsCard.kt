/*
 * A custom view that injects itself, hands its list callbacks to WorkoutsCardPresenter and
 * implements the presenter's View by filling the compact adapter and toggling its own visibility.
 * Callers set explore mode, then call setup, then load. onPause forwards to the presenter so
 * pending loads are dropped.
 */
package velrato.android.virtuagym.presentation.widget.discoverworkouts.view

import velrato.android.common.data.remoteconfig.FirebaseRemoteConfigInteractor
import velrato.android.common.presentation.widget.dialog.becomepro.BecomeProController
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.domain.UserDetails
import android.content.Context
import android.util.AttributeSet
import velrato.android.common.extensions.UIExtensionsUtils
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.adapter.workoutcompact.WorkoutPreviewViewHolder
import velrato.android.virtuagym.presentation.adapter.workoutcompact.model.WorkoutPreviewListItem
import velrato.android.virtuagym.presentation.screen.workout.browser.overview.view.WorkoutCollectionView
import velrato.android.virtuagym.presentation.widget.discoverworkouts.presenter.WorkoutsCardPresenter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * The discover workouts card: workouts the user has not scheduled yet, a tap opening one, "show
 * all" the workout overview. It is set up by its screen ([setup]) and loads on [load].
 */
class WorkoutsCard(context: Context, attrs: AttributeSet) : WorkoutCollectionView(context, attrs), WorkoutsCardPresenter.View {
    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var clubFeatures: ClubFeatures

    @Inject
    lateinit var becomeProController: BecomeProController

    @Inject
    lateinit var firebaseRemoteConfigInteractor: FirebaseRemoteConfigInteractor


    @Inject lateinit var presenter: WorkoutsCardPresenter

    /**
     * Read only in setup, to choose the title, so it must be set before setup runs.
     */
    private var inExploreMode = false

    override fun injectDependencies() {
        Injector.viewComponent(this).injectWorkoutsCard(this)
    }

    fun setInExploreMode(inExploreMode: Boolean) {
        this.inExploreMode = inExploreMode
    }

    fun setup() {
        setTitle(resources.getString(if (inExploreMode) R.string.explore_workouts_card_title else R.string.workout_overview_title))
        setActionButton(resources.getString(R.string.show_all)) { presenter.onShowAllClicked() }
        adapterCompact.workoutListener = object : WorkoutPreviewViewHolder.Listener {
            override fun onWorkoutClicked(item: WorkoutPreviewListItem) = presenter.onWorkoutClicked(item)
        }
        // Set last, after the callbacks are wired; until this runs, load returns without doing
        // anything because the presenter has no view.
        presenter.view = this
    }

    /**
     * Delegates to the presenter, which hides the card at once for history-only members.
     */
    fun load() = presenter.load()

    fun onPause() = presenter.onPause()

    override fun showWorkouts(items: List<ListItem>) {
        adapterCompact.setItems(items)
    }

    override fun showContent() {
        // Shown or hidden as a whole: the card disappears when there is nothing to discover or the
        // load failed.
        UIExtensionsUtils.show(this)
    }

    override fun showEmpty() {
        UIExtensionsUtils.hide(this)
    }
}
