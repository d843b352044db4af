/*
 * Holds the workout list's click streams as static subjects, so publishers and subscribers meet
 * without sharing a bus instance.
 */
package velrato.android.virtuagym.presentation.screen.workout.browser.main.model

import rx.subjects.PublishSubject
import velrato.android.virtuagym.presentation.adapter.workoutcompact.model.WorkoutPreviewListItem
import javax.inject.Inject

/**
 * Carries the workout list's clicks: the "create workout" row and a workout row. The subjects live
 * in the companion object, so every bus instance (the component makes one per view holder) shares them.
 */
class WorkoutBus @Inject constructor() {

    companion object {
        @JvmField
        val sOnCreateWorkoutClicked: PublishSubject<Any?> = PublishSubject.create()

        @JvmField
        val sOnWorkoutListItemClicked: PublishSubject<WorkoutPreviewListItem> = PublishSubject.create()
    }
}
