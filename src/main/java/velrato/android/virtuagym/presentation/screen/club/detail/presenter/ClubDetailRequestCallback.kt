/*
 * Used as both the success and the error action of the join request. Every call hides the loader;
 * type 0 then reports the club as added, and any other type, such as 1, reports the join error.
 */
package velrato.android.virtuagym.presentation.screen.club.detail.presenter

import rx.functions.Action1

/** The join request's answer: type 0 handles success, type 1 the error; both take the loader away. */
class ClubDetailRequestCallback<T>(private val presenter: ClubDetailPresenter, private val type: Int) : Action1<T> {

    override fun call(result: T) {
        presenter.view.hideLoader()
        if (type == 0) {
            presenter.view.showClubAdded()
        } else {
            presenter.view.showAddClubError()
        }
    }
}
