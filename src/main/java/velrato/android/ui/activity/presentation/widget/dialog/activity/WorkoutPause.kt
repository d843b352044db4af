package velrato.android.ui.activity.presentation.widget.dialog.activity

import androidx.fragment.app.DialogFragment

/** The dialog shown while a workout is paused. */
class WorkoutPause : DialogFragment()
