/*
 * Declares an injectable presenter holding a lifecycle; member injection sets that field after
 * construction, so it is unset until then.
 */
package velrato.android.features.vod.presentation.widget.videocollection.presenter

import androidx.lifecycle.Lifecycle
import javax.inject.Inject

/** The collection widget's presenter, as the view component builds it; no first-commit line calls it. */
class VideoWorkoutCollectionPresenter @Inject constructor() {

    @Inject
    lateinit var lifecycle: Lifecycle
}
