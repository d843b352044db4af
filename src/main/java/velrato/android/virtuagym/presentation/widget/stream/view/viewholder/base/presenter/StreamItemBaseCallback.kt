/*
 * Turns like and unlike request results into view updates for the presenter's stream item,
 * choosing the branch by mode. Every branch ends by refreshing the likers button.
 */
package velrato.android.virtuagym.presentation.widget.stream.view.viewholder.base.presenter

import velrato.android.common.data.api.response.ApiResponse

import rx.functions.Action1

/**
 * The presenter's view and streamItem must be set before call runs, since both are lateinit. A
 * payload that is not the Throwable or ApiResponse a mode expects throws ClassCastException.
 */
class StreamItemBaseCallback(@JvmField val presenter: StreamItemBasePresenter,
                             @JvmField val mode: Int) : Action1<Any?> {

    // Modes 0 and 2 handle a failed request, the others a successful one
    override fun call(o: Any?) {
        when (mode) {
            // A failed like rolls the view back and redraws the item as the presenter's streamItem
            // describes it.
            0 -> {
                (o as Throwable)
                presenter.view.resetLikeState()
                presenter.view.showLikedState(presenter.streamItem)
                presenter.updateLikersButton()
            }
            // Success needs no view rollback, only the likers refresh.
            1 -> {
                (o as ApiResponse)
                presenter.updateLikersButton()
            }
            2 -> {
                (o as Throwable)
                presenter.view.resetUnlikeState()
                presenter.view.showUnlikedState(presenter.streamItem)
                presenter.updateLikersButton()
            }
            else -> {
                (o as ApiResponse)
                presenter.updateLikersButton()
            }
        }
    }
}
