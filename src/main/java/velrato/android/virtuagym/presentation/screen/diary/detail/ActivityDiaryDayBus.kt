package velrato.android.virtuagym.presentation.screen.diary.detail

import velrato.android.common.data.RxBus
import javax.inject.Inject

/** The training details screen's bus (an RxBus). */
class ActivityDiaryDayBus @Inject constructor() : RxBus()
