/*
 * Shows one activity of the player as a page and serves as the view side of
 * ActivityPlayerPagePresenter, which calls back into the show, hide and set methods to fill the
 * texts and toggle the buttons. In onViewCreated the fragment injects its dependencies, wires the
 * buttons and then attaches itself to the presenter, so every callback can rely on an inflated
 * view. Start goes straight to the host ActivityPlayerActivity. Rest and edit go through the
 * presenter, which answers with showInputFieldEditor. The host also drives the progress bar
 * through startProgressAnimation, stopProgressAnimation and updateAnimationProgress, and it
 * receives the loaded details through showActivityDetails.
 */
package velrato.android.virtuagym.presentation.screen.activity.player.view

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.activity.ActivityRpe
import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinition
import velrato.android.activity_core.domain.model.activityeditabledata.ActivityEditableData
import velrato.android.activity_core.domain.model.activityinfo.ActivityInfo
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.conversion.DurationFormatter
import velrato.android.common.domain.model.difficulty.Difficulty
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.visible
import velrato.android.common.presentation.navigation.flowconfig.ActivityFlowConfig
import velrato.android.common.presentation.widget.circularprogressbar.ViewAnimatorUpdateListener
import velrato.android.ui.activity.presentation.screen.activity.detail.model.ActivityDetailInteractor
import velrato.android.ui.activity.presentation.screen.activity.detail.view.ActivityDetailEquipmentItem
import velrato.android.ui.activity.presentation.screen.activity.editor.presenter.ActivityEditorPresenter
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.activity.editor.view.ActivityEditorActivity
import velrato.android.virtuagym.presentation.screen.activity.player.presenter.ActivityPlayerPagePresenter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * One activity of the player: its name, level and description, the user's data for it, and the
 * progress of the item that plays. Start and rest hand over to the player screen.
 */
class ActivityPlayerPageFragment : Fragment(), ActivityPlayerPagePresenter.View {

    /**
     * Filled by the injection in onViewCreated, so any use before that throws.
     */
    @Inject
    lateinit var presenter: ActivityPlayerPagePresenter

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var durationFormatter: DurationFormatter

    /**
     * The animator now running the progress bar, if there is one; it is kept so a new start or the
     * end of the view can cancel it.
     */
    private var progressAnimator: ValueAnimator? = null

    /**
     * Null when the fragment is detached or hosted by another activity, in which case start clicks
     * and loaded details are dropped.
     */
    private val playerActivity: ActivityPlayerActivity?
        get() = activity as? ActivityPlayerActivity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_activity_player_page, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Injection has to come first because the edit listener and attachView both read
        // presenter.
        Injector.obtain(this).inject(this)
        button(R.id.page_start_button).setOnClickListener { playerActivity?.onPlayClicked() }
        button(R.id.page_rest_button).setOnClickListener { presenter.showInputField(ActivityEditorPresenter.InputFieldType.REST) }
        button(R.id.page_edit_button).setOnClickListener {
            // The type is chosen at click time from the presenter's current data: strength
            // activities open the set editor, all others the duration editor.
            val type = if (presenter.activityEditableData.isStrength()) ActivityEditorPresenter.InputFieldType.SET else ActivityEditorPresenter.InputFieldType.DURATION
            presenter.showInputField(type)
        }
        // Attached last, after the buttons are wired, so presenter callbacks find a complete view.
        presenter.attachView(this)
    }

    override fun onDestroyView() {
        // Cancelling here stops the animator from running on after the page's views are gone.
        progressAnimator?.cancel()
        super.onDestroyView()
    }

    /**
     * Every lookup goes through requireView, so these helpers throw if they are called before
     * onCreateView or after onDestroyView.
     */
    private fun text(id: Int) = requireView().findViewById<TextView>(id)

    private fun button(id: Int) = requireView().findViewById<Button>(id)

    /** Runs the page's progress bar from empty to full over the playing item's time. */
    fun startProgressAnimation(durationMillis: Long) {
        // Cancelling first means two animators never fight over the same bar.
        progressAnimator?.cancel()
        // A zero or negative duration leaves the bar where it stopped and starts no animator.
        if (durationMillis <= 0) return
        // Animates a fraction from 0 to 1 over durationMillis; the update listener is handed this
        // fragment.
        progressAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = durationMillis
            addUpdateListener(ViewAnimatorUpdateListener(this@ActivityPlayerPageFragment, 3))
            start()
        }
    }

    fun stopProgressAnimation() {
        progressAnimator?.cancel()
    }

    fun updateAnimationProgress(progress: Float) {
        // Scales the 0 to 1 fraction onto PROGRESS_MAX, for example 0.25 becomes 250; it does
        // nothing once the view is gone.
        view?.findViewById<ProgressBar>(R.id.page_progress)?.progress = (progress * PROGRESS_MAX).toInt()
    }

    /**
     * This is the presenter view hook, not Fragment.onAttach(Context); the loader stays up until
     * showActivityDetails hides it.
     */
    override fun onAttach() = showLoading()

    override fun showActivityHeader(info: ActivityInfo) {
        // Formats the definition's name together with its type name in lower case.
        text(R.id.page_info).text = getString(R.string.activity_player_page_header, info.definition.name, info.definition.type.name.lowercase())
    }

    override fun setTitleResource(titleResId: Int) = requireActivity().setTitle(titleResId)

    override fun setDifficulty(difficulty: Difficulty) = text(R.id.page_difficulty).setText(difficulty.titleResId)

    override fun setActivityDefinition(def: ActivityDefinition) {
        text(R.id.page_name).text = def.name
    }

    override fun setActivityData(data: ActivityEditableData) {
        // Strength activities show a plural set count: with 3 sets the quantity and the format
        // argument are both 3. Other activities show the formatted duration.
        text(R.id.page_data).text = if (data.isStrength()) {
            resources.getQuantityString(R.plurals.activity_history_sets, data.sets.size, data.sets.size)
        } else {
            durationFormatter.format(data.duration)
        }
    }

    override fun setName(name: String?) {
        text(R.id.page_name).visible()
        text(R.id.page_name).text = name
    }

    override fun setDescription(description: String?) {
        text(R.id.page_description).visible()
        text(R.id.page_description).text = description
    }

    override fun clearViewState() {
        // Only the texts are emptied; visibility is left as it was, and the bar goes back to 0.
        listOf(R.id.page_name, R.id.page_description, R.id.page_data, R.id.page_rpe).forEach { text(it).text = "" }
        updateAnimationProgress(0f)
    }

    /**
     * The read-only and editable variants differ only in whether the edit button shows.
     */
    override fun showReadOnlyActivity(data: ActivityEditableData) {
        setActivityData(data)
        button(R.id.page_edit_button).gone()
    }

    override fun showEditableActivity(data: ActivityEditableData) {
        setActivityData(data)
        button(R.id.page_edit_button).visible()
    }

    override fun showActivityInfo(info: ActivityInfo) = showActivityHeader(info)

    override fun showInputFieldEditor(type: ActivityEditorPresenter.InputFieldType, position: Int, data: ActivityEditableData) {
        // The editor is started from the host activity, so its REQUEST_EDIT_ACTIVITY result
        // reaches ActivityPlayerActivity's onActivityResult, not this fragment.
        requireActivity().startActivityForResult(
            ActivityEditorActivity.newIntent(requireContext(), type, position, data),
            ActivityPlayerActivity.REQUEST_EDIT_ACTIVITY
        )
    }

    /**
     * Both argument readers depend on newInstance; a fragment built without it throws here.
     */
    override fun getActivityId(): Long = requireArguments().getLong(ARG_ACTIVITY_LOCAL_ID)

    override fun getClubId(): Long = userDetails.getClubId()

    override fun getUserId(): Long = userDetails.getUserId().toLong()

    /**
     * A missing entry makes the cast throw.
     */
    override fun getFlowConfig(): ActivityFlowConfig = requireArguments().getSerializable(ARG_FLOW_CONFIG) as ActivityFlowConfig

    override fun showRestButton() = button(R.id.page_rest_button).visible()

    override fun hideRestButton() = button(R.id.page_rest_button).gone()

    override fun showStartButton() = button(R.id.page_start_button).visible()

    override fun hideStartButton() = button(R.id.page_start_button).gone()

    override fun showCompleted() = text(R.id.page_pro_badge).visible()

    override fun hideCompleted() = text(R.id.page_pro_badge).gone()

    override fun showMainControls() {
        requireView().findViewById<View>(R.id.page_main_controls).visible()
        button(R.id.page_start_button).visible()
    }

    override fun hideMainControls() = Unit

    override fun showPlaceholder() {
        text(R.id.page_description).visible()
        text(R.id.page_description).setText(R.string.activity_detail_no_description)
    }

    override fun hideDescription() = text(R.id.page_description).gone()

    override fun hideName() = text(R.id.page_name).gone()

    override fun clearDescription() {
        text(R.id.page_description).text = ""
    }

    override fun clearName() {
        text(R.id.page_name).text = ""
    }

    override fun showRpe(rpe: ActivityRpe?) {
        text(R.id.page_rpe).visible()
        // A null RPE still shows the view, with empty text. Otherwise the description follows the
        // strength or cardio variant of the current data.
        text(R.id.page_rpe).text = rpe?.let { getString(if (presenter.activityEditableData.isStrength()) it.getDescriptionStrengthResId() else it.getDescriptionCardioResId()) } ?: ""
    }

    /**
     * Hides this page's loader and passes the result up to the host player activity.
     */
    override fun showActivityDetails(result: ActivityDetailInteractor.Result) {
        hideLoading()
        playerActivity?.onPageDataLoaded(result)
    }

    override fun showPlaylist(currentActivity: ActivityEditableData, activities: List<Activity>) {
        text(R.id.page_history).visible()
        // Only the number of activities is shown; for 4 activities the plural is chosen with
        // quantity 4.
        text(R.id.page_history).text = resources.getQuantityString(R.plurals.activity_detail_history_count, activities.size, activities.size)
    }

    override fun hidePlaylist() = text(R.id.page_history).gone()

    override fun showEquipment(equipment: List<ActivityDetailEquipmentItem>) {
        // Names are joined with ", "; an empty list gives empty text.
        text(R.id.page_equipment).text = equipment.joinToString(", ") { it.name }
    }

    override fun setExternalOrigin(nameRes: Int, iconRes: Int) {
        text(R.id.page_origin).visible()
        text(R.id.page_origin).setText(nameRes)
        // The icon is placed at the start of the text at its intrinsic size.
        text(R.id.page_origin).setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0)
    }

    override fun showLoading() {
        // Uses view?. so a call before the view exists, such as an early onAttach, does nothing.
        view?.findViewById<View>(R.id.page_loading)?.visible()
    }

    override fun hideLoading() {
        view?.findViewById<View>(R.id.page_loading)?.gone()
    }

    companion object {
        private const val ARG_ACTIVITY_LOCAL_ID = "arg_activity_local_id"
        private const val ARG_FLOW_CONFIG = "arg_activity_flow_config"
        /**
         * The scale that 0 to 1 progress fractions are multiplied by.
         */
        private const val PROGRESS_MAX = 1000

        /**
         * The only place that sets the arguments read by getActivityId and getFlowConfig.
         */
        fun newInstance(activityLocalId: Long, flowConfig: ActivityFlowConfig) = ActivityPlayerPageFragment().apply {
            arguments = Bundle().apply {
                putLong(ARG_ACTIVITY_LOCAL_ID, activityLocalId)
                putSerializable(ARG_FLOW_CONFIG, flowConfig)
            }
        }
    }
}
