/*
 * Handles the connect response, the connect error and a failed credentials check in one Action1,
 * with subscriptionCount choosing the branch: 0 for the response, 1 for a connect error, and any
 * other value, such as the 2 from connectAndLogin, for the check failure. Each branch casts data
 * to the type it expects, so a count paired with the wrong stream throws ClassCastException.
 */
package velrato.android.virtuagym.presentation.screen.cma.customaccess

import velrato.android.common.data.api.errorhandling.HttpError
import velrato.android.common.data.api.response.ApiResponse
import rx.functions.Action1

class ConnectResultCallback<T>(val presenter: CmaCustomAccessPresenter, val subscriptionCount: Int) : Action1<T> {
    override fun call(data: T) {
        when (subscriptionCount) {
            0 -> { // Result of the connect request
                val response = data as ApiResponse?
                presenter.accessView.hideLoader()
                // A null response is shown as a connection error rather than an API error.
                if (response == null) {
                    presenter.accessView.showConnectionError()
                } else {
                    if (response.isSuccessful()) {
                        presenter.accessPresenter.login(presenter.email, presenter.password)
                    } else {
                        // The unsuccessful response is wrapped so handleConnectError can parse its
                        // errors array.
                        presenter.handleConnectError(HttpError(response))
                    }
                }
            }

            1 -> { // Error of the connect request
                val e = data as Throwable
                // A Throwable that is not an HttpError is treated as a connection failure.
                val httpError = e as? HttpError
                if (httpError != null) {
                    presenter.handleConnectError(httpError)
                } else {
                    presenter.accessView.hideLoader()
                    presenter.accessView.showConnectionError()
                }
            }

            else -> { // Error of the credentials check
                val e = data as Throwable
                presenter.accessView.hideLoader()
                // The message may be null and is passed on as is.
                presenter.accessView.showErrorMessage(e.message)
            }
        }
    }
}
