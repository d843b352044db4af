package velrato.android.ui.activity.presentation.widget.dialog.activity

import androidx.fragment.app.DialogFragment

/** The dialog that closes a finished workout; its close button dismisses it. */
class WorkoutCompleted : DialogFragment()
