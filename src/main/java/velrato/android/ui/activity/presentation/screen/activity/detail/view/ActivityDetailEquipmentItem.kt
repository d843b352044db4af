package velrato.android.ui.activity.presentation.screen.activity.detail.view

/** A piece of equipment an activity needs, as its detail screen lists it: its key and its shown name. */
data class ActivityDetailEquipmentItem(val key: String, val name: String)
