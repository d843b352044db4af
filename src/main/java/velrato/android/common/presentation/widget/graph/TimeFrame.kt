package velrato.android.common.presentation.widget.graph

/** A span a progress graph covers: name is shown to the user, days counts back from today. */
class TimeFrame(val name: String, val days: Int)
