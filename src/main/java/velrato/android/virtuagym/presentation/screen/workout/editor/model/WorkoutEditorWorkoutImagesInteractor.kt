/*
 * Plain in-memory state for the editor's images. It does no I/O and starts with no images and
 * nextImageId 0.
 */
package velrato.android.virtuagym.presentation.screen.workout.editor.model

import javax.inject.Inject

/**
 * Holds the workout editor's image choice: the images offered (the last one is the "add image"
 * tile), which one is selected, and the id the next picked image gets.
 */
class WorkoutEditorWorkoutImagesInteractor @Inject constructor() {

    val images: MutableList<WorkoutEditorImageItem> = ArrayList()

    var nextImageId = 0

    /** Selects [image] and deselects every other one. */
    fun selectImage(image: WorkoutEditorImageItem) {
        // Compares by identity, so an equal but different instance selects nothing and leaves
        // every image deselected.
        images.forEach { it.isSelected = it === image }
    }
}
