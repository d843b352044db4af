/*
 * Builds the connect request from the IP lookup response. The response body is placed in the
 * connect body alongside the credentials, the club member identifiers and the forceConnect flag.
 * The request then runs through the presenter's clubMemberRequester with schedulers applied.
 */
package velrato.android.virtuagym.presentation.screen.cma.customaccess

import velrato.android.common.domain.api.clubmember.request.ClubMemberConnectUserApiRequestPost
import velrato.android.common.domain.api.clubmember.requestbody.ClubMemberConnectUserJsonRequestBody
import velrato.android.common.domain.model.club.member.ClubMemberIdentifier
import velrato.android.common.extensions.RxJavaExtensionsUtils
import velrato.android.networking.api.auth.UserCredentials
import rx.Single
import rx.functions.Func1
import velrato.android.common.data.api.response.ApiResponse
import velrato.android.common.data.http.HttpResponse

class ConnectRequestFunction(private val presenter: CmaCustomAccessPresenter, private val identifiers: List<ClubMemberIdentifier>, private val email: String, val password: String, private val forceConnect: Boolean) : Func1<HttpResponse, Single<ApiResponse>> {

    /**
     * Called with the lookup response by flatMap in connectWithPublicIp. presenter.cryptLib must
     * already be injected, or the !! throws NullPointerException before any request is sent.
     */
    override fun call(data: HttpResponse): Single<ApiResponse> {
        val credentials = UserCredentials(email, password)
        return RxJavaExtensionsUtils.applySchedulers(
            presenter.clubMemberRequester.executeRequest(
                ClubMemberConnectUserApiRequestPost(
                    ClubMemberConnectUserJsonRequestBody(
                        presenter.cryptLib!!,
                        credentials.username,
                        credentials.password,
                        identifiers,
                        forceConnect,
                        data.body
                    )
                )
            )
        )
    }
}
