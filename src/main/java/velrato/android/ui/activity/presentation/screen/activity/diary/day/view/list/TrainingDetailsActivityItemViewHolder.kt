/*
 * Binds one diary-day activity row. bind() fills the thumbnail, title, icons, a subtitle (sets or
 * duration, then kcal or equipment), the RPE icon and the done checkmark, and attaches each click
 * listener only when its callback exists and the item's read-only flag and action mode allow it.
 * In ADVANCED density with the default action mode, updateDataContainer() shows strength or cardio
 * data; for strength sets, a touch listener may decide between a tap and a horizontal swipe and
 * write the shared swipeEnabled flag that isSwipeable() reports. updateActionMode() and
 * hideActionMode() switch the select and reorder controls with a 200 ms ConstraintSet transition.
 * The companion animations end by calling updateCheckmark(), which settles the final checkmark
 * state. bind() must run before any member that reads the lateinit item.
 */
package velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.MotionEvent
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewTreeObserver
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.AutoTransition
import androidx.transition.Transition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import velrato.android.activity_core.domain.model.activity.ActivityRpe
import velrato.android.activity_core.domain.model.activityeditabledata.ActivityEditableData
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.conversion.DurationFormatter
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.invisible
import velrato.android.common.extensions.show
import velrato.android.common.extensions.visible
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.common.presentation.widget.checkbox.BrandAwareCheckBox
import velrato.android.common.presentation.widget.confirmation.view.SwitchTouchListener
import velrato.android.common.presentation.widget.image.BrandAwareImageView
import velrato.android.common.presentation.widget.recyclerview.selectable.SelectableViewHolder
import velrato.android.ui.activity.injection.InjectorActivityUI
import velrato.android.ui.activity.presentation.screen.activity.detail.view.ActivityDetailClickListener
import velrato.android.ui.activity.presentation.screen.activity.detail.view.CardioDataCollectionView
import velrato.android.ui.activity.presentation.screen.activity.detail.view.StrengthSetCollectionView
import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.ActivityDiaryDayItem
import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.ActivityDiaryDayItem.ActionMode
import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.DisplayDensity
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityActionModeViewHolder
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItem
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItemViewHolderBuilder
import velrato.android.ui.activity.presentation.widget.activity.listitem.SwipeableViewHolder
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.CanMoveActivityItemViewHolder
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * Every listener field is copied from the builder once, at construction. bind() only decides which
 * of them get attached to views for the current item.
 */
class TrainingDetailsActivityItemViewHolder(
    view: View,
    builderTrainingDetails: TrainingDetailsActivityItemViewHolderBuilder
) : CanMoveActivityItemViewHolder(view), ActivityActionModeViewHolder, ActivityListItemViewHolderBuilder.IActivityListItemViewHolder, SwipeableViewHolder, SelectableViewHolder {

    /**
     * Set by the injection call in the first init block, so both are ready before bind() can run.
     */
    @Inject lateinit var imageLoader: ImageLoader
    @Inject lateinit var durationFormatter: DurationFormatter

    /**
     * Assigned by bind(). Reading it earlier throws because it is lateinit.
     */
    lateinit var item: ActivityDiaryDayItem
    /**
     * The strength data binding recomputes this from the set count, and touch gestures update it.
     * It is reset to true whenever the data container is hidden or shows cardio data.
     */
    var swipeEnabled = true
    /**
     * Position recorded at ACTION_DOWN by the strength touch listener, then compared on MOVE and
     * UP.
     */
    var downX = 0f
    var downY = 0f
    /**
     * Compared with raw MotionEvent coordinates, so it is measured in pixels. A horizontal move of
     * more than 20 re-enables swiping, and a tap must stay under 20 on both axes.
     */
    val touchSlop = 20
    /**
     * Compared with eventTime minus downTime in milliseconds. A touch that lasts 150 ms or longer
     * is not taken as a tap.
     */
    val maxClickDuration = 150

    /**
     * Runs in declaration order, before the listener fields below are copied.
     */
    init {
        InjectorActivityUI.getComponent(view).injectTrainingDetailsActivityItemViewHolder(this)
    }

    // Listeners:
    var selectable = builderTrainingDetails.selectable
    /**
     * Each of these is nullable. A null listener leaves its view without a handler in bind().
     */
    var onLongClickedListener: TrainingDetailsActivityItemViewHolderBuilder.OnLongClickedListener? = builderTrainingDetails.onLongClickedListener
    var onItemClickedListener: ActivityListItemViewHolderBuilder.OnItemClickedListener<ActivityDiaryDayItem>? = builderTrainingDetails.onItemClickedListener
    var onThumbnailClickedListener: TrainingDetailsActivityItemViewHolderBuilder.OnThumbnailClickedListener? = builderTrainingDetails.onThumbnailClickedListener
    var onCheckBoxChangedListener: ActivityListItemViewHolderBuilder.OnCheckBoxChangedListener<ActivityDiaryDayItem>? = builderTrainingDetails.onCheckBoxChangedListener
    var onDragListener: ActivityActionModeViewHolder.OnDragListener? = builderTrainingDetails.onDragListener
    var onAdvanceStateClickedListener: TrainingDetailsActivityItemViewHolderBuilder.OnAdvanceStateClickedListener? = builderTrainingDetails.onAdvanceStateClickedListener
    var onPartialSwipeListener: TrainingDetailsActivityItemViewHolderBuilder.OnPartialSwipeListener? = builderTrainingDetails.onPartialSwipeListener

    /**
     * When true, the strength touch listener is installed even while swiping is still allowed.
     */
    var partialSwipeEnabled = builderTrainingDetails.partialSwipeEnabled

    /**
     * Set once per holder rather than on every bind, so these handlers persist across recycled
     * items.
     */
    init {
        // Drag Indicators
        itemView.drag_overlay.setOnClickListener(ActivityDetailClickListener.DIARY_ITEM_LISTENER)
        itemView.action_container.setOnTouchListener(SwitchTouchListener(this, 1))
    }

    /**
     * Listeners are refreshed first. The content below is skipped while the item is animating.
     */
    override fun bind(item: ActivityListItem) {
        // Any other ActivityListItem type makes this cast throw.
        this.item = item as ActivityDiaryDayItem

        // Enable/Disable listeners
        if (onThumbnailClickedListener != null && !this.item.isReadOnly) {
            // The thumbnail is clickable only when a listener exists and the item is editable.
            itemView.thumbnail.setOnClickListener(Listener(this, 0))
        } else {
            itemView.thumbnail.setOnClickListener(null)
        }

        // Editable items are clickable in every action mode. Read-only items are clickable only in
        // DEFAULT mode.
        if (onItemClickedListener != null && (!this.item.isReadOnly || this.item.isReadOnly && this.item.actionMode == ActionMode.DEFAULT)) {
            itemView.container.setOnClickListener(Listener(this, 1))
            itemView.note_text.setOnClickListener(Listener(this, 2))
        } else {
            itemView.container.setOnClickListener(null)
        }

        // Long click applies only to editable items in DEFAULT mode.
        if (onLongClickedListener != null && !this.item.isReadOnly && this.item.actionMode == ActionMode.DEFAULT) {
            itemView.container.setOnLongClickListener(LongClickListener(this, 0))
        } else {
            itemView.container.setOnLongClickListener(null)
        }

        // Checks the incoming item's isAnimating flag. updateActionMode() and hideActionMode()
        // clear it, so later binds render fully again.
        if (item.isAnimating) {
            // Skip binding while the item is animating
            return
        } else if (onDragListener != null && this.item.actionMode != ActionMode.DEFAULT) {
            // Check if we display the action mode already
            if (hasActionMode()) {
                // Controls are shown only when hasActionMode() holds. Otherwise action_container
                // keeps whatever visibility it already had.
                showActionMode()
                itemView.action_container.visible()
            }
        } else {
            // Hides every action-mode control, so a recycled row never shows controls left over
            // from a previous item.
            itemView.action_container.gone()
            itemView.checkbox.gone()
            itemView.drag_handler.gone()
            itemView.drag_overlay.gone()
        }
        // This runs after the branches above and shows the checkbox whenever selectable is true
        // and the item is not read-only, so the checkbox's final visibility depends only on those
        // two values.
        updateCheckbox()

        // fallbackBackground serves as the placeholder for the 180×180, center-cropped thumbnail
        // load.
        val fallbackTransparentBackground = item.fallbackBackground
        imageLoader.load(this.item.thumbnailUrl, ImageQualityPath.ACTIVITY_THUMB_180_180)
            .centerCrop()
            .placeholder(fallbackTransparentBackground)
            .into(itemView.thumbnail)

        itemView.title.text = this.item.title

        // The note icon appears only in DEFAULT density for a note that is not public. activity!!
        // throws if the activity is null in that density.
        if (this.item.displayDensity == DisplayDensity.DEFAULT && this.item.activity!!.hasNote && !this.item.activity!!.isNotePublic) {
            itemView.note_icon.visible()
        } else {
            itemView.note_icon.gone()
        }

        // A null id or an id of zero or less hides the icon. When the icon shows, note_icon
        // becomes INVISIBLE rather than GONE, so the subtitle padding below still picks
        // content_spacing.
        if (this.item.externalSourceIconResId != null && this.item.externalSourceIconResId!! > 0) {
            itemView.external_source_image.setImageResource(this.item.externalSourceIconResId!!)
            itemView.external_source_image.visible()
            itemView.note_icon.visibility = View.INVISIBLE
        } else {
            itemView.external_source_image.gone()
        }

        // Example: DEFAULT density, type 1 with 3 sets, done, 250 kcal gives the sets plural for
        // 3, then the separator, then amount_kcal for 250.
        var subtitle = ""
        if (this.item.displayDensity == DisplayDensity.DEFAULT) {
            // Type 1 adds the set count and type 0 adds the duration. A null or other type adds
            // nothing before the separator.
            if (this.item.activityType != null && 1 == this.item.activityType) {
                val setsAmount = this.item.activity!!.sets.size
                subtitle += itemView.resources.getQuantityString(
                    R.plurals.sets, setsAmount, setsAmount
                )
            } else if (this.item.activityType != null && 0 == this.item.activityType) {
                subtitle += durationFormatter.format(this.item.activity!!.duration, DurationFormatter.DurationFormat.VERY_SHORT)
            }

            // The separator is added in every DEFAULT-density row, whatever the type branch added.
            subtitle += "   •   "
        }

        // Done items show kcal. Otherwise the equipment shows, with the no-equipment string for
        // null or empty.
        if (this.item.isDone) {
            subtitle += itemView.resources.getString(R.string.amount_kcal, this.item.activity!!.kcal)
        } else {
            subtitle += this.item.equipment.let {
                if (it.isNullOrEmpty()) {
                    itemView.resources.getString(R.string.workouts_no_equipment)
                } else {
                    it!!
                }
            }
        }

        // The RPE icon needs showRpe, a done item, a non-null activity and a rating. The extra
        // separator is appended only when the icon is shown.
        val rpeValue: ActivityRpe? = this.item.activity?.rpe
        if (this.item.showRpe && this.item.isDone && this.item.activity != null && rpeValue != null) {
            subtitle += "   •   "
            itemView.rpe.setImageResource(rpeValue.getSelectedDrawableResId())
            itemView.rpe.visibility = View.VISIBLE
        } else {
            itemView.rpe.visibility = View.GONE
        }

        // Both VISIBLE and INVISIBLE count as present here, so only a GONE note icon selects
        // keyline1.
        val padding = if (itemView.note_icon.visibility != View.GONE) {
            R.dimen.content_spacing
        } else {
            R.dimen.keyline1
        }

        itemView.subtitle.setPadding(itemView.resources.getDimensionPixelSize(padding), 0, 0, 0)
        itemView.subtitle.text = subtitle

        // DataViews
        updateDataContainer()

        // Animate green confirmation
        var animate = (
            this.item.isDoneToggled() &&
                this.item.isAnimationEnabled &&
                this.item.activity!!.modified.getMillis() >= Timestamp.now().getMillis() - 200
            )

        // Animates only when the done state was toggled, animation is enabled and the activity was
        // modified within 200 ms of now. For example, a modification at 10 000 ms bound at 10 150
        // ms animates, while one bound at 10 250 ms does not.
        if (animate) {
            // The animation waits for a layout pass because the reveal uses the row height and the
            // green_background width. The listener removes itself first, so it fires only once.
            val vto = itemView.green_background.viewTreeObserver
            vto.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        itemView.green_background.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        // isDone is read again when layout happens, so the animation matches the
                        // item bound at that moment. An IllegalStateException here is caught and
                        // ignored.
                        try {
                            if (this@TrainingDetailsActivityItemViewHolder.item.isDone) {
                                animateDone(this@TrainingDetailsActivityItemViewHolder)
                            } else {
                                startUndoneAnimation(this@TrainingDetailsActivityItemViewHolder)
                            }
                        } catch (e: IllegalStateException) {
                        }
                    }
                }
            )
        } else {
            // Without animation, the checkmark jumps straight to its final state.
            updateCheckmark()
        }
    }

    /**
     * Called from bind() and again when hideActionMode's transition ends. Outside ADVANCED density
     * with DEFAULT mode, it hides the data views and restores plain swipe handling.
     */
    fun updateDataContainer() {
        if (item.displayDensity == DisplayDensity.ADVANCED && item.actionMode == ActionMode.DEFAULT) {
            // In this branch, editableData must be non-null, or the !! below throws.
            val data = item.editableData

            itemView.data_container.visible()
            val noteText = buildNoteText(data!!)
            if (noteText.length > 0) {
                itemView.note_text.text = noteText
                itemView.note_text.visible()
            } else {
                itemView.note_text.gone()
            }

            // bottom_spacing sits below note_text while data is shown and below the thumbnail
            // otherwise.
            val params = itemView.bottom_spacing.layoutParams as ConstraintLayout.LayoutParams
            params.topToBottom = R.id.note_text

            if (data.isStrength()) {
                val view = itemView.strength_data_collection
                itemView.cardio_data_collection.gone()
                view.visible()
                // Binding is posted to run on a later turn of the UI thread. bindStrengthData then
                // sets swipeEnabled and the touch listeners, which is why this branch leaves them
                // alone.
                view.post(Runnable { bindStrengthData(view, data, this) })
            } else {
                val view = itemView.cardio_data_collection
                // Cardio rows always allow swiping and drop any touch listeners a previous
                // strength bind installed.
                swipeEnabled = true
                itemView.container.setOnTouchListener(null)
                itemView.note_text.setOnTouchListener(null)
                itemView.strength_data_collection.gone()
                view.visible()
                view.post(Runnable { bindCardioData(view, data, this) })
            }
        } else {
            // Action mode or DEFAULT density: the data and note views are hidden, and swiping is
            // left on.
            itemView.data_container.gone()
            itemView.note_text.gone()
            swipeEnabled = true
            itemView.container.setOnTouchListener(null)
            itemView.note_text.setOnTouchListener(null)

            val params = itemView.bottom_spacing.layoutParams as ConstraintLayout.LayoutParams
            params.topToBottom = R.id.thumbnail
        }
    }

    /**
     * The activity's date is taken at 00:00:00 and compared with now. An activity later today
     * qualifies because today's midnight has passed, while one dated tomorrow does not.
     */
    override fun canBeMarkedDone(): Boolean {
        return (
            item.actionMode == ActionMode.DEFAULT &&
                !item.isReadOnly &&
                item.activity!!.timestamp!!.withTime(0, 0, 0).isBefore(Timestamp.now())
            )
    }

    /**
     * Only editable items in DEFAULT mode may be moved.
     */
    override fun canMove(): Boolean {
        return item.actionMode == ActionMode.DEFAULT && !item.isReadOnly
    }

    /**
     * With no drag listener in DEFAULT density, there is nothing to animate, so the layout is left
     * as it is.
     */
    override fun updateActionMode() {
        item.isAnimating = false

        if (onDragListener == null && item.displayDensity == DisplayDensity.DEFAULT) {
            return
        }

        val displayActionMode = hasActionMode()

        if (displayActionMode) {
            showActionMode()
        }

        val constraintLayout = itemView.container
        val constraintSet = ConstraintSet()
        // Cloning copies the container's current constraints, so only the changes listed below
        // differ when the set is applied.
        constraintSet.clone(constraintLayout)

        if (displayActionMode) {
            constraintSet.setVisibility(R.id.action_container, View.VISIBLE)
        }

        // ADVANCED density hides the data and note views and anchors bottom_spacing below the
        // thumbnail, the same layout updateDataContainer() uses outside DEFAULT mode.
        if (item.displayDensity == DisplayDensity.ADVANCED) {
            constraintSet.connect(R.id.bottom_spacing, ConstraintSet.TOP, R.id.thumbnail, ConstraintSet.BOTTOM)
            constraintSet.setVisibility(R.id.data_container, View.GONE)
            constraintSet.setVisibility(R.id.note_text, View.GONE)
        }

        val autoTransition = AutoTransition()
        autoTransition.ordering = TransitionSet.ORDERING_TOGETHER
        autoTransition.duration = 200

        // beginDelayedTransition must come before applyTo so that the constraint change is
        // animated over 200 ms.
        TransitionManager.beginDelayedTransition(constraintLayout, autoTransition)
        constraintSet.applyTo(constraintLayout)
    }

    /**
     * actionMode!! throws if the mode is null. SELECT needs a selectable, editable item, REORDER
     * needs a drag listener, and any other mode gives false.
     */
    fun hasActionMode(): Boolean {
        return when (item.actionMode!!) {
            ActionMode.SELECT -> selectable && !item.isReadOnly
            ActionMode.REORDER -> onDragListener != null
            else -> false
        }
    }

    /**
     * Shows only the controls for the current mode. Making action_container visible is left to the
     * callers.
     */
    fun showActionMode() {
        when (item.actionMode) {
            ActionMode.SELECT -> {
                itemView.checkbox.visible()
                updateCheckbox()
            }
            ActionMode.REORDER -> {
                itemView.drag_handler.visible()
                itemView.drag_overlay.visible()
            }
            else -> {
            }
        }
    }

    /**
     * Controls are hidden immediately. A transition runs only when there is a drag listener or
     * ADVANCED density.
     */
    override fun hideActionMode() {
        item.isAnimating = false

        itemView.drag_handler.gone()
        itemView.checkbox.gone()
        itemView.drag_overlay.gone()

        if (onDragListener != null || item.displayDensity == DisplayDensity.ADVANCED) {
            val autoTransition = AutoTransition()
            autoTransition.ordering = TransitionSet.ORDERING_TOGETHER
            autoTransition.duration = 200

            val constraintLayout = itemView.container
            val constraintSet = ConstraintSet()
            constraintSet.clone(constraintLayout)
            constraintSet.setVisibility(R.id.action_container, View.GONE)

            if (item.displayDensity == DisplayDensity.ADVANCED) {
                constraintSet.setVisibility(R.id.data_container, View.VISIBLE)
                // The note view returns only when there is note text, the same test
                // updateDataContainer() uses.
                if (buildNoteText(item.editableData!!).length > 0) {
                    constraintSet.setVisibility(R.id.note_text, View.VISIBLE)
                }
                constraintSet.connect(R.id.bottom_spacing, ConstraintSet.TOP, R.id.note_text, ConstraintSet.BOTTOM)

                // Once the layout settles, updateDataContainer() binds the strength or cardio data
                // again and restores its touch and swipe state.
                autoTransition.addListener(object : Transition.TransitionListener {
                    override fun onTransitionEnd(transition: Transition) {
                        updateDataContainer()
                    }

                    override fun onTransitionResume(transition: Transition) {
                        // Not needed
                    }

                    override fun onTransitionPause(transition: Transition) {
                        // Not needed
                    }

                    override fun onTransitionCancel(transition: Transition) {
                        // Not needed
                    }

                    override fun onTransitionStart(transition: Transition) {
                        // Not needed
                    }
                })
            }

            TransitionManager.beginDelayedTransition(constraintLayout, autoTransition)
            constraintSet.applyTo(constraintLayout)
        }
    }

    /**
     * isChecked is set in a posted runnable, so it applies on a later UI-thread turn using
     * item.isSelected as it is then.
     */
    fun updateCheckbox() {
        if (selectable && !item.isReadOnly) {
            itemView.checkbox.show()
            itemView.checkbox.post {
                itemView.checkbox.isChecked = item.isSelected
            }
        } else {
            itemView.checkbox.gone()
        }
    }

    override fun refreshCheckbox() = updateCheckbox()

    override fun isSwipeable(): Boolean {
        return swipeEnabled
    }

    /**
     * Resets the alpha and scale the animations change, so a done row always shows a full-size,
     * opaque checkmark.
     */
    fun updateCheckmark() {
        if (item.isDone) {
            itemView.done_checkmark.alpha = 1f
            itemView.done_checkmark.scaleX = 1f
            itemView.done_checkmark.scaleY = 1f
            itemView.done_checkmark.visible()
        } else {
            itemView.done_checkmark.invisible()
        }
    }

    /**
     * Besides binding the sets, this decides whether the row may swipe and installs the
     * tap-versus-swipe touch handling.
     */
    private fun bindStrengthData(view: StrengthSetCollectionView, data: ActivityEditableData, holder: TrainingDetailsActivityItemViewHolder) {
        view.bind(
            data,
            object : StrengthSetCollectionView.Listener {
                override fun onAddSetClick() {
                    onAdvanceStateClickedListener?.onAddSetClicked(item)
                }

                override fun onSetClick(setPosition: Int) {
                    onAdvanceStateClickedListener?.onSetClicked(item, setPosition)
                }

                override fun onRestClick(setPosition: Int) {
                    onAdvanceStateClickedListener?.onSetRestClicked(item, setPosition)
                }
            }
        )

        // Swiping is disabled for long set lists.
        val hasMaxLength = view.sets.size >= 5

        // If another set can be added, swiping stops at 5 sets. If not, it stops only above 5. So
        // 5 sets with add allowed disables swiping, 5 without add keeps it, and 6 disables it
        // either way.
        swipeEnabled = !(if (view.canAddSet(view.sets.size)) hasMaxLength else view.sets.size > 5)

        // The touch listener is needed when partial swipe is on or swiping has just been disabled.
        // Otherwise any earlier listener is removed.
        if (partialSwipeEnabled || !swipeEnabled) {
            val touchListener = { v: View, event: MotionEvent ->
                var consumed = false
                if (canBeMarkedDone() || canMove()) {
                    if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                        downX = event.x
                        downY = event.y
                    } else if (event.actionMasked == MotionEvent.ACTION_MOVE) {
                        val deltaX = Math.abs(downX - event.x)
                        // A horizontal drag beyond touchSlop re-enables swiping and notifies the
                        // partial-swipe listener with true.
                        if (deltaX > touchSlop) {
                            swipeEnabled = true
                            onPartialSwipeListener?.onPartialSwipe(holder, true)
                        }
                    } else if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
                        val deltaX = Math.abs(downX - event.x)
                        val deltaY = Math.abs(downY - event.y)
                        // A tap needs less than 20 px of movement on each axis and under 150 ms;
                        // for example, 10 px in 100 ms counts. Anything else disables swiping
                        // again and reports false.
                        val timeDelta = Math.abs(event.downTime - event.eventTime)
                        if (deltaX < touchSlop && deltaY < touchSlop && timeDelta < maxClickDuration) {
                            // perform click
                            onItemClickedListener?.onItemClicked(item)
                            // Only a recognised tap consumes the event. DOWN and MOVE return
                            // false, so the views' own handling still sees them.
                            consumed = true
                        } else {
                            swipeEnabled = false
                            onPartialSwipeListener?.onPartialSwipe(holder, false)
                        }
                    }
                }
                consumed
            }
            // The same lambda serves both views, so touches on the container or the note text
            // drive the same downX, downY and swipeEnabled state.
            itemView.container.setOnTouchListener(PartialSwipeTouchListener(touchListener, 0))
            itemView.note_text.setOnTouchListener(PartialSwipeTouchListener(touchListener, 1))
        } else {
            itemView.container.setOnTouchListener(null)
            itemView.note_text.setOnTouchListener(null)
        }
    }

    private fun bindCardioData(view: CardioDataCollectionView, data: ActivityEditableData, holder: TrainingDetailsActivityItemViewHolder) {
        // The listener forwards the cardio data clicks to onAdvanceStateClickedListener with the
        // bound item.
        view.bind(data, CardioDataListener(holder))
    }

    /**
     * The coach note and the personal note, separated by a blank line when both exist; either may
     * be empty, and both missing gives an empty string.
     */
    fun buildNoteText(data: ActivityEditableData): String {
        val stringBuilder = StringBuilder()

        // intensity holds personalNote and title holds note, so note is written first.
        val intensity = data.personalNote ?: ""
        val title = data.note ?: ""

        stringBuilder.append(title)

        // With note "A" and personal note "B", the result is "A", two line separators, then "B".
        // With only "B", it is just "B".
        if (intensity.isNotEmpty()) {
            if (title.isNotEmpty()) {
                stringBuilder.appendln()
                stringBuilder.appendln()
            }
            stringBuilder.append(intensity)
        }

        return stringBuilder.toString()
    }

    companion object {

        /**
         * Starts from a full-size checkmark, then shrinks it to half size and fades it out over
         * 200 ms. At the end, updateCheckmark() hides it if the item is still not done.
         */
        fun startUndoneAnimation(holder: TrainingDetailsActivityItemViewHolder) {
            with(holder.itemView) {
                done_checkmark.visible()
                done_checkmark.alpha = 1f
                done_checkmark.scaleX = 1f
                done_checkmark.scaleY = 1f

                done_checkmark.animate()
                    .alpha(0f)
                    .scaleX(.5f)
                    .scaleY(.5f)
                    .setDuration(200)
                    .setInterpolator(AccelerateInterpolator())
                    .setStartDelay(0)
                    .setListener(
                        object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                holder.updateCheckmark()
                            }
                        }
                    ).start()
            }
        }

        /**
         * Timeline: the reveal and the green fade run from 0 to 400 ms, the checkmark pops in from
         * 250 to 650 ms, and the sparkles grow and fade from 300 to 1100 ms.
         */
        fun animateDone(holder: TrainingDetailsActivityItemViewHolder) {
            val ANIMATION_DURATION = 400

            with(holder.itemView) {
                // (re)set initial state
                green_background.visible()
                green_background.alpha = 1f

                done_checkmark.visible()
                done_checkmark.alpha = 0f
                done_checkmark.scaleX = .5f
                done_checkmark.scaleY = .5f

                sparkles.visible()
                sparkles.scaleX = 0f
                sparkles.scaleY = 0f
                sparkles.alpha = 1f

                // animate!
                val reveal = ViewAnimationUtils.createCircularReveal(
                    green_background,
                    0,
                    height / 2, // cy
                    0f,
                    green_background.width.toFloat()
                )
                // The reveal is centred on the left edge at mid-height, and its radius grows from
                // 0 to the background's width.
                reveal.interpolator = DecelerateInterpolator()
                reveal.duration = ANIMATION_DURATION.toLong()
                reveal.start()

                // The background fades out while the reveal expands, so it ends fully transparent
                // over the same 400 ms.
                green_background.animate()
                    .alpha(0f)
                    .setDuration(ANIMATION_DURATION.toLong())
                    .setInterpolator(DecelerateInterpolator())
                    .setStartDelay(0)
                    .start()

                // OvershootInterpolator(3f) makes the checkmark grow past full size before
                // settling at a scale of 1.
                done_checkmark.animate()
                    .alpha(1f)
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(ANIMATION_DURATION.toLong())
                    .setInterpolator(OvershootInterpolator(3f))
                    .setStartDelay(250)
                    .start()

                // This animation finishes last, so its end listener calls updateCheckmark() to fix
                // the final checkmark for the item bound at that time.
                sparkles.animate()
                    .alpha(0f)
                    .scaleX(1.8f)
                    .scaleY(1.8f)
                    .setInterpolator(DecelerateInterpolator())
                    .setDuration(2 * ANIMATION_DURATION.toLong())
                    .setStartDelay(300)
                    .setListener(
                        object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                holder.updateCheckmark()
                            }

                            // Sets the sparkles' scale to 0.3 in onAnimationStart.
                            override fun onAnimationStart(animation: Animator) {
                                sparkles.scaleX = 0.3f
                                sparkles.scaleY = 0.3f
                            }
                        }
                    )
                    .start()
            }
        }
    }
}

// Views of the list item layout
private val View.drag_overlay: View get() = findViewById(R.id.drag_overlay)
/**
 * Each of these getters runs findViewById on the item view at every access rather than caching. An
 * id missing from the layout fails where it is used.
 */
private val View.action_container: FrameLayout get() = findViewById(R.id.action_container)
private val View.thumbnail: ImageView get() = findViewById(R.id.thumbnail)
private val View.container: ConstraintLayout get() = findViewById(R.id.container)
private val View.note_text: TextView get() = findViewById(R.id.note_text)
private val View.checkbox: BrandAwareCheckBox get() = findViewById(R.id.checkbox)
private val View.drag_handler: ImageView get() = findViewById(R.id.drag_handler)
private val View.title: TextView get() = findViewById(R.id.title)
private val View.note_icon: BrandAwareImageView get() = findViewById(R.id.note_icon)
private val View.external_source_image: ImageView get() = findViewById(R.id.external_source_image)
private val View.rpe: ImageView get() = findViewById(R.id.rpe)
private val View.subtitle: TextView get() = findViewById(R.id.subtitle)
private val View.green_background: View get() = findViewById(R.id.green_background)
private val View.data_container: FrameLayout get() = findViewById(R.id.data_container)
private val View.bottom_spacing: Space get() = findViewById(R.id.bottom_spacing)
private val View.strength_data_collection: StrengthSetCollectionView get() = findViewById(R.id.strength_data_collection)
/**
 * The two data collection views share data_container; updateDataContainer() shows one of them and
 * hides the other.
 */
private val View.cardio_data_collection: CardioDataCollectionView get() = findViewById(R.id.cardio_data_collection)
private val View.done_checkmark: ImageView get() = findViewById(R.id.done_checkmark)
/**
 * sparkles is visible only while animateDone() runs; elsewhere this class never makes it visible.
 */
private val View.sparkles: ImageView get() = findViewById(R.id.sparkles)
