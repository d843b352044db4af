/*
 * Maps a video file name to a file uri inside the app's private files directory, and returns null
 * when no such file exists.
 */
package velrato.android.ui.activity.presentation.widget.video.activity.model

import android.content.Context
import android.net.Uri
import java.io.File
import javax.inject.Inject

/** Finds the copy of a video stored on the device, under the app's files. */
class LocalUriRetrieveInteractor @Inject constructor() {

    /**
     * Supplies filesDir.
     */
    @Inject
    lateinit var context: Context

    /** The stored file's uri, or null when the video was not downloaded. */
    fun getLocalUri(fileName: String): Uri? = File(context.filesDir, fileName).takeIf { it.exists() }?.let { Uri.fromFile(it) }
}
