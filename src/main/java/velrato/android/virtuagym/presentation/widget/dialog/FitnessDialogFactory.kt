/*
 * Holds the injected activity so dialogs get a screen's context; activity must be injected before
 * context is read, or the lateinit access throws.
 */
package velrato.android.virtuagym.presentation.widget.dialog

import android.app.Activity
import android.content.Context

import javax.inject.Inject

/**
 * Gives the app's own dialogs the screen they open on.
 */
class FitnessDialogFactory @Inject constructor() {

    @Inject
    lateinit var activity: Activity

    /** The screen's activity, the context the dialogs are made with. */
    val context: Context
        get() = activity
}
