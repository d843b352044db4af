/*
 * A dashboard card for the current workout plan, built on BaseCardView through the
 * injectDependencies, initView and loadData overrides. initView inflates the layout, links the
 * card to its presenter and chooses the actions. loadData hands fetching to the presenter. Taps on
 * the card and on its bottom action both go through onClick. onClick opens the workout history or
 * today's diary, depending on whether the user is workout-history-only.
 */
package velrato.android.virtuagym.presentation.widget.card.currentworkoutplan.view

import android.text.TextUtils
import android.view.View
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.common.presentation.widget.card.base.BaseCardView
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.widget.card.currentworkoutplan.presenter.CurrentWorkoutPlanPresenter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

class CurrentWorkoutPlanCard protected constructor() : BaseCardView(null), View.OnClickListener {

    @Inject lateinit var imageLoader: ImageLoader
    @Inject lateinit var presenter: CurrentWorkoutPlanPresenter
    @Inject lateinit var clubFeatures: ClubFeatures
    @Inject lateinit var userDetails: UserDetails

    // Every overflow option leads to the workout history.
    private val overflowOptionsOnItemSelectedListener: BaseCardView.OnOverflowClickedListener
        get() = object : BaseCardView.OnOverflowClickedListener {
            // The getter builds a new listener on every read, and the clicked index is never
            // consulted.
            override fun onOverflowItemClicked(index: Int) {
                presenter.navigator.openWorkoutHistory()
            }
        }

    override fun initView() {
        val contentView = inflate(context, R.layout.widget_current_workout_plan_card, null)
        setContentView(contentView)
        title = resources.getString(R.string.card_workouts_title)

        // This must be set before loadData so that the presenter's coroutine can reach this card.
        presenter.view = this
        // History-only users get a single action that leads to history and no overflow menu. Other
        // users get an add-workout action plus the overflow options.
        if (presenter.userDetails.isWorkoutHistoryOnly()) {
            setBottomActionBarTitle(presenter.resourceRetriever.getString(R.string.card_workouts_action))
        } else {
            setBottomActionBarTitle(presenter.resourceRetriever.getString(R.string.add_workout))
            setupOverflowMenu()
        }

        // The card body and the bottom action share onClick, so both take the same route.
        setOnClickListener(this)
    }

    override fun loadData() {
        presenter.loadWorkoutPlan()
    }

    override fun onClick(v: View) {
        if (presenter.userDetails.isWorkoutHistoryOnly()) {
            presenter.navigator.openWorkoutHistory()
        } else {
            presenter.navigator.openDiaryForDay(Timestamp.now())
        }
    }

    fun setDuration(durationText: String) {}

    fun setExercisesDone(exercisesDoneText: String) {}

    fun setName(planName: String) {}

    fun setProgressPercentage(percentage: Int) {}

    fun setImage(planImageId: String?) {
        // A null or empty id skips loading. Any other id is requested with
        // ImageQualityPath.IMAGE_1280_720 and then fit().
        if (!TextUtils.isEmpty(planImageId)) {
            imageLoader.load(planImageId, ImageQualityPath.IMAGE_1280_720).fit()
        }
    }

    override fun shouldShowCard(): Boolean {
        // The club must have any plans at all. Beyond that, a history-only user sees the card only
        // when showsWorkoutCard() is true, for example history-only with showsWorkoutCard false
        // hides it.
        return (userDetails.showsWorkoutCard() || !userDetails.isWorkoutHistoryOnly()) && clubFeatures.hasAnyPlans
    }

    override fun injectDependencies() {
        Injector.viewComponent(this).injectCurrentWorkoutPlanCard(this)
    }

    fun setupOverflowMenu() {
        setOverflowOptions(
            resources.getStringArray(R.array.workout_card_overflow_options),
            overflowOptionsOnItemSelectedListener
        )
    }

    fun setBottomActionBarTitle(title: String) {
        // The clicked view is passed on to onClick, which does not use it.
        setBottomAction(title) { onClick(it) }
    }
}
