package velrato.android.virtuagym.presentation.screen.diary.detail.model

import velrato.android.common.presentation.adapter.ListItem
import javax.inject.Inject

/** Holds the rows of the training details as they are dragged into a new order. */
class ActivityDiaryDayMoveInteractor @Inject constructor() {

    var items: MutableList<ListItem> = ArrayList()
}
