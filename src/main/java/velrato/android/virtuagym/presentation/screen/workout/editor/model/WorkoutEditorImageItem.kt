/*
 * Serializable editor image that holds an id, a remote thumbnail string, a transient local Bitmap
 * that is not serialized, and a mutable selected flag. hasImage and hasThumbnail are computed once
 * at construction.
 */
package velrato.android.virtuagym.presentation.screen.workout.editor.model

import android.graphics.Bitmap
import java.io.Serializable

class WorkoutEditorImageItem(val idNumber: Int, val thumbnail: String?, @Transient var localThumbnail: Bitmap?) : Serializable {
    val hasImage = !thumbnail.isNullOrEmpty() || localThumbnail != null
    val hasThumbnail = !thumbnail.isNullOrEmpty()
    var isSelected = false

    override fun toString(): String {
        return "WorkoutEditorImageItem(idNumber=$idNumber, thumbnail=$thumbnail, localThumbnail=$localThumbnail, isSelected=$isSelected)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WorkoutEditorImageItem) return false

        if (idNumber != other.idNumber) return false
        if (thumbnail != other.thumbnail) return false
        if (localThumbnail != other.localThumbnail) return false
        return isSelected == other.isSelected
    }

    override fun hashCode(): Int {
        // Folds each field in as 31 times the running result plus the field's hash. For example,
        // id 2 with no thumbnails and selected true gives 59583. Since isSelected is included,
        // toggling it changes the hash.
        var result = idNumber
        result = 31 * result + (thumbnail?.hashCode() ?: 0)
        result = 31 * result + (localThumbnail?.hashCode() ?: 0)
        result = 31 * result + (if (isSelected) 1 else 0)
        return result
    }
}
