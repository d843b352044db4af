/*
 * Opens and drives a websocket to a heart-rate service, relaying heart-rate and status messages
 * for one or more users. connect builds an OkHttp client that refreshes access tokens, starts a
 * Scarlet lifecycle and launches a coroutine that turns socket events into connectionState values
 * and fires the onSocketActive callback. openConnection, sendHeartRate, sendStatus and
 * sendStatusToAllConnections first check that state and do nothing unless it is ACTIVE. So connect
 * must run and the socket must report open before any of them has an effect. The connections list
 * records which users were registered on the current socket and is cleared each time it opens.
 */
package velrato.android.features.devices.domain.api.fitzone

import android.content.Context
import com.tinder.scarlet.Lifecycle
import com.tinder.scarlet.Scarlet
import com.tinder.scarlet.WebSocket
import com.tinder.scarlet.lifecycle.LifecycleRegistry
import com.tinder.scarlet.messageadapter.moshi.MoshiMessageAdapter
import com.tinder.scarlet.websocket.okhttp.newWebSocketFactory
import com.tinder.streamadapter.coroutines.CoroutinesStreamAdapterFactory
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.api.UserCredentialsProvider
import velrato.android.common.extensions.forEachSuspend
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.features.devices.domain.api.heartrate.auth.HeartRateTokenRefreshInteractor
import velrato.android.features.devices.domain.api.heartrate.auth.interceptor.HeartRateAccessTokenInterceptor
import velrato.android.features.devices.domain.api.heartrate.client.HeartRateServiceApiClient
import velrato.android.features.devices.domain.api.heartrate.jsonmodel.HeartRateMessage
import velrato.android.features.devices.domain.api.heartrate.jsonmodel.HeartRateStatus
import velrato.android.features.devices.domain.api.heartrate.jsonmodel.OpenConnectionMessage
import velrato.android.features.devices.domain.api.heartrate.jsonmodel.StatusMessage
import velrato.android.features.heartrate.domain.model.HeartRateSessionState
import velrato.android.logging.Logger
import velrato.android.networking.factory.OkHttpClientFactory
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class FitzoneSocketInteractor @Inject constructor() {

    /**
     * Starts as INITIAL, becomes CONNECTING in connect, then ACTIVE, DISCONNECTED or FAILED as the
     * event loop reports socket events.
     */
    val connectionState = MutableStateFlow(
        HeartRateSessionState.WebsocketConnectionState.INITIAL
    )
    fun isSocketActive() =
        connectionState.value == HeartRateSessionState.WebsocketConnectionState.ACTIVE

    @Inject
    lateinit var userCredentialsProvider: UserCredentialsProvider

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    // developer preference that switches to the test environment
    val useTest by lazy { VelratoAppBase.prefs.getBoolean("dev.usetest") }

    /**
     * Each connect call creates these again. The send methods read heartRateSocketClient, and the
     * isSocketActive guard keeps them from touching it while it is still uninitialised, because
     * the state cannot be ACTIVE before connect assigns it.
     */
    private lateinit var scarletInstance: Scarlet
    private lateinit var heartRateSocketClient: HeartRateServiceApiClient
    private var socketJob: Job? = null

    /**
     * Exposes the registry passed to Scarlet; pushing lifecycle states into it decides whether
     * Scarlet keeps the socket open.
     */
    var webSocketLifeCycle: LifecycleRegistry? = null

    /**
     * The event loop reads this property each time the socket opens rather than capturing the
     * argument, so reassigning it changes which callback runs on later openings.
     */
    var onSocketActive: (() -> Unit)? = null

    fun connect(onSocketActive: () -> Unit) {
        this.onSocketActive = onSocketActive

        // This Retrofit instance serves only the token refresh interactor below. A dev override
        // URL gets a trailing slash appended because Retrofit rejects base URLs that do not end in
        // one.
        val retrofit = Retrofit.Builder()
            .client(OkHttpClientFactory.createOkHttpClientBuilder().build())
            .addConverterFactory(OkHttpClientFactory.createMoshiConverterFactory())
            .baseUrl(VelratoAppBase.prefs.getString("dev.oauth_url")?.let { "$it/" } ?: if (useTest) resourceRetriever.getString(R.string.vg_oauth_token_endpoint_test_neo) else resourceRetriever.getString(R.string.vg_oauth_token_endpoint_live_neo))
            .build()

        // Every socket request passes through the access-token interceptor, which relies on a
        // refresh interactor built from the user's credentials and the client id for the chosen
        // environment.
        val okHttpClient = OkHttpClient().newBuilder()
            .addInterceptor(
                HeartRateAccessTokenInterceptor(
                    HeartRateTokenRefreshInteractor(
                        userCredentialsProvider.getCredentials(),
                        retrofit,
                        if (useTest) resourceRetriever.getString(R.string.heart_rate_client_id_test) else resourceRetriever.getString(R.string.heart_rate_client_id_live)
                    ),
                    context.applicationContext,
                    useTest
                )
            )
            .writeTimeout(30, TimeUnit.SECONDS)
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()

        // A dev override URL, when set, takes precedence over the test or live default chosen by
        // useTest.
        val endpoint = VelratoAppBase.prefs.getString("dev.heart_rate_url") ?:
            if (useTest) "wss://heart.services.example/test/" else "wss://heart.services.example/"
        connectionState.value = HeartRateSessionState.WebsocketConnectionState.CONNECTING

        val webSocketLifeCycle = LifecycleRegistry(0L)
        this.webSocketLifeCycle = webSocketLifeCycle
        scarletInstance = Scarlet.Builder()
            .webSocketFactory(
                okHttpClient.newWebSocketFactory(endpoint)
            )
            .addMessageAdapterFactory(MoshiMessageAdapter.Factory())
            .addStreamAdapterFactory(CoroutinesStreamAdapterFactory())
            .lifecycle(webSocketLifeCycle)
            .build()

        // Scarlet connects only while its lifecycle is Started, so this push is what actually
        // opens the socket.
        webSocketLifeCycle.onNext(
            Lifecycle.State.Started
        )

        heartRateSocketClient =
            scarletInstance.create<HeartRateServiceApiClient>()

        log("initWebSocketObserver")

        // Events are consumed on Dispatchers.Default, so onSocketActive runs and connectionState
        // changes happen off the main thread.
        socketJob = CoroutineScope(Dispatchers.Default).launch {
            for (event in heartRateSocketClient.observeEvents()) {
                when (event) {
                    is WebSocket.Event.OnConnectionOpened<*> -> {
                        log("onConnectionOpened ")
                        // A newly opened socket has no users registered on it, so clearing the
                        // list lets openConnection register each user again after a reconnect.
                        connections.clear()
                        connectionState.value = HeartRateSessionState.WebsocketConnectionState.ACTIVE

                        this@FitzoneSocketInteractor.onSocketActive?.invoke()
                    }

                    is WebSocket.Event.OnMessageReceived -> {
                        log("OnMessageReceived :event.message")
                    }

                    is WebSocket.Event.OnConnectionClosed -> {
                        log("onConnectionDropped, reason: ${event.shutdownReason.reason}")
                        connectionState.value = HeartRateSessionState.WebsocketConnectionState.DISCONNECTED
                    }

                    is WebSocket.Event.OnConnectionClosing -> {
                        // A closing handshake already counts as disconnected, so sends stop before
                        // the close completes.
                        log("onConnectionClosing, reason: ${event.shutdownReason.reason}")
                        connectionState.value = HeartRateSessionState.WebsocketConnectionState.DISCONNECTED
                    }

                    is WebSocket.Event.OnConnectionFailed -> {
                        log("onConnectionFailed ${event.throwable.localizedMessage}")
                        Logger.logException(event.throwable)
                        connectionState.value = HeartRateSessionState.WebsocketConnectionState.FAILED
                    }
                }
            }
        }
    }

    var connections = arrayListOf<OpenConnectionMessage>()

    /**
     * Returns true only when the socket is active and no entry with the same user_id exists. For
     * example, opening user 7 twice returns true and then false, and the second message is never
     * sent.
     */
    fun openConnection(connection: OpenConnectionMessage): Boolean {
        if (isSocketActive()) {
            if (!connections.any { it.user_id == connection.user_id }) {
                connections.add(connection)
                heartRateSocketClient.openConnection(connection)
                return true
            }
        }
        return false
    }

    /**
     * Messages passed in while the socket is not ACTIVE are dropped, not queued.
     */
    fun sendHeartRate(message: HeartRateMessage) {
        if (isSocketActive()) {
            heartRateSocketClient.sendHeartRate(message)
        }
    }

    fun sendStatus(status: StatusMessage) {
        if (isSocketActive()) {
            log("sendStatus: $status")
            heartRateSocketClient.sendStatus(status)
        }
    }

    /**
     * Fans one status out as a separate StatusMessage for each registered connection, copying that
     * entry's user_id and club_id. With no registered connections, nothing is sent.
     */
    fun sendStatusToAllConnections(status: HeartRateStatus) {
        if (isSocketActive()) {
            log("sendStatus: $status")
            connections.forEachSuspend {
                log("sendStatus for user: ${it.user_id} ${it.club_id}")
                heartRateSocketClient.sendStatus(
                    StatusMessage(
                        status = status.value,
                        user_id = it.user_id,
                        club_id = it.club_id,
                    )
                )
            }
        }
    }

    /**
     * Writes to standard output with the class name as a prefix, not through Logger.
     */
    fun log(msg: String) {
        val text = "${this::class.java.name} : $msg"
        println(text)
    }

    companion object
}
