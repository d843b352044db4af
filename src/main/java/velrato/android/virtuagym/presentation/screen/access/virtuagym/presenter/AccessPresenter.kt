package velrato.android.virtuagym.presentation.screen.access.virtuagym.presenter

import android.content.Intent
import rx.Single
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.api.errorhandling.HttpError
import velrato.android.common.domain.db.user.operation.InsertUser
import velrato.android.common.domain.model.user.User
import velrato.android.common.domain.prefs.VelratoPrefs
import velrato.android.common.domain.sync.worker.SyncWorkerManager
import velrato.android.logging.Logger
import velrato.android.virtuagym.domain.api.user.requester.FitnessUserRequester
import velrato.android.virtuagym.domain.api.access.requester.FitnessAccessRequester
import velrato.android.virtuagym.domain.sync.worker.FitnessSyncWorkerType
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.access.virtuagym.view.AccessView
import velrato.android.virtuagym.presentation.screen.onboarding.view.OnboardingActivity
import java.io.IOException
import javax.inject.Inject

/**
 * Signs the user in through the access requester: the user is stored (which marks the app as
 * signed in), then the listener may do its own work before the app opens its home screen.
 * While paused, a finished login waits for resume; a destroyed screen drops it.
 */
class AccessPresenter @Inject constructor() {

    @Inject
    lateinit var accessRequester: FitnessAccessRequester

    @Inject
    lateinit var userRequester: FitnessUserRequester

    /** Where the login shows its loader and errors; AccessView.initialize puts the screen's own here. */
    @Inject
    lateinit var view: AccessView

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var syncWorkerManager: SyncWorkerManager

    /** Runs after a successful login; it calls the given function to go on to the home screen. */
    var listener: Listener? = null

    private val subscriptions = CompositeSubscription()
    private var paused = false
    private var pendingResult: (() -> Unit)? = null

    interface Listener {
        fun onLoginSuccessful(function: () -> Unit)
    }

    /** Signs in with email (or username) and password; the email is kept as the account's. */
    fun login(email: String, password: String) {
        view.showLoader()
        signIn(accessRequester.login(email, password).doOnSuccess {
            VelratoAppBase.prefs.putString("profile.email", email)
            VelratoAppBase.prefs.putString("profile.authtype", VelratoPrefs.LOGIN_TYPE_BASIC_AUTH)
        }, password)
    }

    /**
     * Goes on after an OAuth authorization (the access token is stored): reads the signed-in
     * user and stores it; [password] is kept only when given.
     */
    fun continueLogin(password: String?) {
        view.showLoader()
        signIn(userRequester.getCurrentUser(), password)
    }

    private fun signIn(request: Single<User>, password: String?) {
        subscriptions.add(request
            .map { user ->
                InsertUser(user).execute()
                if (password != null) VelratoAppBase.prefs.setPassword(password)
                user
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The user's clubs, plans and activities come down in the background.
                syncWorkerManager.enqueueUniqueWork(FitnessSyncWorkerType.LOGIN_SYNC.type)
                deliver {
                    val goHome = {
                        view.hideLoader()
                        // A new account goes through the intake first; it ends on the home screen.
                        if (view.settings.isRegistration) {
                            navigator.startActivity(Intent(navigator.activity, OnboardingActivity::class.java)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                        } else {
                            navigator.goHome()
                        }
                    }
                    listener?.onLoginSuccessful(goHome) ?: goHome()
                }
            }, { error ->
                Logger.logException(error)
                deliver {
                    view.hideLoader()
                    when (error) {
                        is HttpError -> if (error.response.statusCode == 401) view.showLoginFailed() else view.showErrorMessage(error.message)
                        is IOException -> view.showConnectionError()
                        else -> view.showErrorMessage(error.message)
                    }
                }
            }))
    }

    fun pause() {
        paused = true
    }

    fun resume() {
        paused = false
        pendingResult?.let {
            pendingResult = null
            it()
        }
    }

    /** Drops a login that is still running, as its screen is destroyed. */
    fun destroy() = subscriptions.clear()

    private fun deliver(result: () -> Unit) {
        if (paused) pendingResult = result else result()
    }

    /** How the access screen behaves: Smart Lock use and whether it registers a new account. */
    class Settings(val useSmartLock: Boolean, val saveToSmartLock: Boolean, val isRegistration: Boolean) {

        /** Collects the settings; build() hands them out and starts the builder over. */
        object Builder {
            var useSmartLock = false
            var saveToSmartLock = false
            var isRegistration = false

            fun build(): Settings {
                val settings = Settings(useSmartLock, saveToSmartLock, isRegistration)
                useSmartLock = false
                saveToSmartLock = false
                isRegistration = false
                return settings
            }
        }
    }
}
