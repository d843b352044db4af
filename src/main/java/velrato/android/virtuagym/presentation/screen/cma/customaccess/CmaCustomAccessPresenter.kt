/*
 * Runs a two-step sign-in: the credentials are checked first, then the user is connected to the
 * club together with the device's public IP, and finally logged in through the shared
 * AccessPresenter. connectAndLogin installs a login listener and starts the check.
 * connectWithPublicIp fetches the IP and hands it to ConnectRequestFunction, whose outcome
 * ConnectResultCallback routes back here. The email and password fields carry the credentials from
 * the connect step to the later login, and all subscriptions are collected in one
 * CompositeSubscription.
 */
package velrato.android.virtuagym.presentation.screen.cma.customaccess

import app.callbacks.CallbackDispatcher
import velrato.android.activity_core.domain.db.activity.QueryResultMapper
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.api.errorhandling.HttpError
import velrato.android.common.data.http.HttpRequester
import velrato.android.common.domain.api.ApiError
import velrato.android.common.domain.api.access.AccessRequester
import velrato.android.common.domain.api.clubmember.requester.ClubMemberRequester
import velrato.android.common.domain.db.clubmember.ClubMemberRepository
import velrato.android.common.domain.encryption.CryptLib
import velrato.android.common.domain.model.club.member.ClubMemberIdentifier
import velrato.android.common.domain.multiclub.SwitchClub
import velrato.android.common.extensions.RxJavaExtensionsUtils
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.virtuagym.presentation.screen.access.virtuagym.presenter.AccessPresenter
import velrato.android.virtuagym.presentation.screen.access.virtuagym.view.AccessView
import velrato.android.virtuagym.domain.coach.ClubMemberMapper2
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import org.json.JSONException
import org.json.JSONObject
import rx.subscriptions.CompositeSubscription
import javax.inject.Inject
import kotlin.jvm.JvmField

class CmaCustomAccessPresenter @Inject constructor() : ScreenPresenter() {

    @Inject
    lateinit var accessView: AccessView

    @Inject
    lateinit var accessPresenter: AccessPresenter

    @Inject
    lateinit var clubMemberRequester: ClubMemberRequester

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    @Inject
    lateinit var switchClub: SwitchClub

    @Inject
    lateinit var clubMemberRepository: ClubMemberRepository

    @Inject
    lateinit var accessRequester: AccessRequester

    @Inject
    lateinit var httpRequester: HttpRequester

    /**
     * Nullable, but ConnectRequestFunction dereferences it with !!, so it must be injected before
     * a connect request is built.
     */
    @Inject
    @JvmField
    var cryptLib: CryptLib? = null

    lateinit var view: View

    val subscriptions = CompositeSubscription()
    /**
     * Set only by handleConnectError from an email_in_use_connect_allowed error, and stays empty
     * otherwise.
     */
    var clubName = ""
    var email = ""
    var password = ""

    fun attachView(view: View) {
        this.view = view
        // The access view is configured with the view's settings here, so attachView must run
        // before connectAndLogin and before any error is shown.
        accessView.initialize(accessPresenter, view.getSettings())
    }

    fun connectAndLogin(email: String, password: String, identifiers: List<ClubMemberIdentifier>) {
        accessView.showLoader()

        // Replaces any earlier listener. Once login succeeds, the latest matching club member is
        // loaded, and the callback passed in runs only when that load emits.
        accessPresenter.listener = object : AccessPresenter.Listener {
            override fun onLoginSuccessful(function: () -> Unit) {
                // Selects the latest club member of the club or of its super club
                val requestBuilder = com.google.android.gms.internal.mlkit_vision_common.a_2.e()
                requestBuilder.from("club_member")
                requestBuilder.where("club_id")
                requestBuilder.isEqualTo(72831L)
                requestBuilder.addCondition("OR", "super_club_id")
                requestBuilder.isEqualTo(72831L)
                requestBuilder.orderBy("member_id DESC")
                requestBuilder.limit(1)

                val subscription = RxJavaExtensionsUtils.subscribeOnSuccess(
                    RxJavaExtensionsUtils.applySchedulers(
                        clubMemberRepository.find(requestBuilder.build())
                            .map(QueryResultMapper.MAPPER_21)
                            .flatMap(ClubMemberMapper2(this@CmaCustomAccessPresenter, 72831L, 2))
                    ),
                    { function() }
                )
                subscriptions.add(subscription)
            }
        }

        // The credentials check runs first. Its success action calls connectWithPublicIp with
        // forceConnect set to true, and its failure goes to ConnectResultCallback with count 2,
        // which shows the error message.
        val subscriptionResolveClubMemberInfo = RxJavaExtensionsUtils.applySchedulers(accessRequester.checkCredentials(email, password, null))
            .subscribe(CallbackDispatcher({ connectWithPublicIp(email, password, identifiers, true) }, this, 12), ConnectResultCallback(this, 2))
        subscriptions.add(subscriptionResolveClubMemberInfo)
    }

    fun connectWithPublicIp(email: String, password: String, identifiers: List<ClubMemberIdentifier>, forceConnect: Boolean) {
        // Kept on the presenter so ConnectResultCallback can log in with the same credentials
        // after a successful connect.
        this.email = email
        this.password = password

        // The public IP address is sent along with the connect request
        val subscription = httpRequester.get(VelratoAppBase.prefs.getString("dev.ip_lookup_url", resourceRetriever.getString(R.string.hostname_api_ipify)))
            .flatMap(ConnectRequestFunction(this, identifiers, email, password, forceConnect))
            .subscribe(ConnectResultCallback(this, 0), ConnectResultCallback(this, 1))
        // The lookup URL comes from the dev.ip_lookup_url preference, falling back to the
        // hostname_api_ipify resource. The connect result goes to callback count 0 and any error
        // to count 1.
        subscriptions.add(subscription)
    }

    /**
     * Turns a failed connect into ApiErrors, using each entry type in the body's errors array, or
     * else the error's message, or else nothing at all, which ends up shown as UNEXPECTED.
     */
    fun handleConnectError(e: HttpError?) {
        accessView.hideLoader()

        var errors = mutableListOf<String>()

        if (e != null) {
            // A body that is not valid JSON is read as an empty object, so the error message is
            // used instead.
            val jsonObject = try { JSONObject(e.response.body.toString()) } catch (ex: JSONException) { JSONObject() }
            val array = jsonObject.optJSONArray("errors")
            if (array != null) {
                errors = mutableListOf()

                // An empty errors array adds nothing, so the message fallback below applies.
                for (i in 0..(array.length() - 1)) {
                    val technicalName = array.getJSONObject(i).getString("type")
                    if (technicalName == "email_in_use_connect_allowed") {
                        // Only the club name is taken from the information array.
                        val infoArray = array.getJSONObject(i).optJSONArray("information")
                        if (infoArray != null) {
                            // The club name is the value of the first information entry, and later
                            // entries are ignored.
                            clubName = infoArray.optJSONObject(0).optString("value")
                        }
                    }

                    errors.add(technicalName)
                }
            }

            if (errors.isEmpty()) {
                val errorMessage = e.message
                if (errorMessage != null) {
                    errors.add(errorMessage)
                }
            }
        }

        // The lambda never returns null, so each name yields exactly one ApiError. For example, [a
        // known type, "foo"] gives [its ApiError, UNEXPECTED].
        var mappedErrors: List<ApiError> = errors.mapNotNull { error ->
            ApiError.values().find { it.technicalName == error } ?: ApiError.UNEXPECTED
        }

        // Reached when e is null or yields neither types nor a message, so the view always
        // receives at least one error.
        if (mappedErrors.isEmpty()) {
            mappedErrors = arrayListOf(ApiError.UNEXPECTED)
        }

        accessView.hideLoader()
        view.showApiErrors(mappedErrors)
    }

    interface View {
        fun getSettings(): AccessPresenter.Settings
        fun showApiErrors(apiErrors: List<ApiError>)
    }
}
