/*
 * Handles a click by having the widget presenter's navigator open the diary at the current
 * timestamp.
 */
package app.galleLio

import android.view.View
import velrato.android.common.data.unit.Timestamp
import velrato.android.virtuagym.presentation.widget.weekschedule.view.GalleLioWidget

class GalleLioNavigateClickListener(val widget: GalleLioWidget) : View.OnClickListener {
  override fun onClick(view: View) {
    widget.presenter.navigator.openDiaryForDay(Timestamp.now())
  }
}
