/*
 * Presenter for a check-in QR code screen. loadData reads the primary club, chooses its QR
 * provider (VIRTUAGYM when the club has none), shows the club name and calls
 * loadQrCodeFromProvider. Each provider branch either builds the code locally or fetches it from a
 * server, and sets refreshIntervalSeconds. That shared field then decides whether a main-thread Rx
 * interval is started; each tick rebuilds the code through refreshQrCode. view must be assigned
 * before loadData, and onDestroy stops the timer.
 */
package velrato.android.qr_code_check_in.presentation.screen.presenter

import velrato.android.common.VelratoAppBase
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.api.JsonObject
import velrato.android.common.domain.api.qrcode.QrCodeProvider
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.domain.db.club.ClubRepository
import velrato.android.common.domain.encryption.CryptLib
import velrato.android.common.domain.encryption.HexUtils
import velrato.android.common.domain.sync.CommonSyncTimestampTracker
import velrato.android.common.extensions.RxJavaExtensionsUtils
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.qr_code_check_in.R
import velrato.android.qr_code_check_in.model.QrCodeRequester
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import org.json.JSONObject
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.subscriptions.CompositeSubscription
import java.util.concurrent.TimeUnit
import javax.crypto.spec.SecretKeySpec
import javax.inject.Inject

class QrCodeGeneratorPresenter @Inject constructor() : ScreenPresenter() {

    @Inject
    lateinit var clubRepository: ClubRepository

    @Inject
    lateinit var primaryColor: PrimaryColor

    @Inject
    lateinit var userDetails: UserDetails

    /**
     * Nullable, unlike the other injected fields; when it is null, buildVirtuagymQrCode returns an
     * empty string.
     */
    @Inject
    @JvmField
    var cryptLib: CryptLib? = null

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    @Inject
    lateinit var qrCodeRequester: QrCodeRequester

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    /**
     * Read by buildVirtuagymQrCode as well as written to, so it must be set before any code is
     * built.
     */
    lateinit var view: View

    /**
     * Overwritten by loadData before any code is built; refreshQrCode reuses whatever value was
     * last chosen.
     */
    private var qrCodeProvider = QrCodeProvider.VIRTUAGYM

    /**
     * Zero means no refresh timer. The provider branches set it, and requestExternalQrCode can
     * also set it from the response's expiry.
     */
    private var refreshIntervalSeconds: Long = 0

    /**
     * Holds at most the one refresh timer, because loadQrCodeFromProvider clears it before adding.
     */
    private val subscriptions = CompositeSubscription()

    private suspend fun loadQrCodeFromProvider() {

        var qrCode = ""
        // Stays null except in the RESAMANIA branch, so setQrCodeSize receives null for the other
        // providers.
        var qrCodeSize: Int? = null

        when (qrCodeProvider) {
            QrCodeProvider.VIRTUAGYM -> {
                refreshIntervalSeconds = 15
                qrCode = buildVirtuagymQrCode()
            }
            QrCodeProvider.RESAMANIA -> {
                refreshIntervalSeconds = 18 * 60 + 20 // 18m and 20s.

                val identificatorId = VelratoAppBase.prefs.getResamaniaIdentificator()
                val badgeNumber = VelratoAppBase.prefs.getResamaniaBadgeNumber()
                // Missing credentials are fetched and stored first. If that request fails, the
                // prefs stay blank and buildResamaniaQrCode returns "".
                if (identificatorId.isNullOrBlank() || badgeNumber.isNullOrBlank()) {
                    requestResamaniaInformation()
                }

                // Falls back to 40 when no size has been stored by requestResamaniaInformation.
                qrCodeSize = VelratoAppBase.prefs.getInt("primary_club.resamania_qr_size", 40)

                qrCode = buildResamaniaQrCode()
            }
            else -> {
                // With no valid_until_timestamp in the response, refreshIntervalSeconds keeps its
                // earlier value, which is 0 on first load, so no timer starts.
                qrCode = requestExternalQrCode()
            }
        }

        // Clearing first drops the previous timer, so repeated loads never run two timers at once.
        subscriptions.clear()
        if (refreshIntervalSeconds > 0) {
            // The period is fixed when the timer is created. Later changes to
            // refreshIntervalSeconds made during refreshQrCode do not alter the running timer.
            subscriptions.add(
                RxJavaExtensionsUtils.subscribeOnNext(
                    Observable
                        .interval(refreshIntervalSeconds, TimeUnit.SECONDS)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                ) {
                    // The Rx callback cannot call a suspend function, so each tick launches a
                    // coroutine in presenterScope.
                    presenterScope.launch {
                        refreshQrCode()
                    }
                }
            )
        }

        // The size is applied before the data is shown, and the loader is hidden only after a
        // code, possibly empty, is displayed.
        view.setQrCodeSize(qrCodeSize)
        view.showQrCode(qrCode)
        view.hideLoader()
    }

    /**
     * Only swaps the displayed code; it leaves the timer, size and loader untouched and also shows
     * an empty result.
     */
    private suspend fun refreshQrCode() {
        var result = ""
        when (qrCodeProvider) {
            QrCodeProvider.VIRTUAGYM -> {
                result = buildVirtuagymQrCode()
            }
            QrCodeProvider.RESAMANIA -> {
                result = buildResamaniaQrCode()
            }
            else -> {
                result = requestExternalQrCode()
            }
        }
        view.showQrCode(result)
    }

    /**
     * Returns "" when the response is null or unsuccessful. An unsuccessful response also shows an
     * error message through handleRequestError.
     */
    private suspend fun requestExternalQrCode(): String {

        var qrCodeData = ""

        val response = qrCodeRequester.requestQrCode()

        if (response != null) {
            if (response.isSuccessful) {
                val qrCodeResponse = response.body()!!
                qrCodeResponse.valid_until_timestamp?.let { timestamp ->
                    val now = Timestamp.now().getSeconds()
                    // Refreshes ten seconds before expiry: valid_until 1000 and now 940 give 1000
                    // - 940 - 10 = 50 seconds.
                    refreshIntervalSeconds = timestamp.toLong() - now - 10
                }
                qrCodeData = qrCodeResponse.qr_code
            } else {
                handleRequestError(response.errorBody())
            }
        }

        return qrCodeData
    }

    /**
     * On success, records the sync time and stores the identificator, badge number and width
     * percentage in prefs, where the build methods read them back.
     */
    private suspend fun requestResamaniaInformation() {
        val response = qrCodeRequester.requestResamaniaInformation()

        if (response != null) {
            if (response.isSuccessful) {
                val resamaniaResponse = response.body()!!
                CommonSyncTimestampTracker.setLastSyncTimestamp(
                    CommonSyncTimestampTracker.Options.RESAMANIA_INFORMATION,
                    Timestamp.now()
                )
                VelratoAppBase.prefs.putString("primary_club.resamania_identificator", resamaniaResponse.identificator_id!!)
                VelratoAppBase.prefs.putString("primary_club.resamania_badge_number", resamaniaResponse.badge_number!!)
                VelratoAppBase.prefs.putInt("primary_club.resamania_qr_size", resamaniaResponse.size_requirements.width_percentage)
            } else {
                handleRequestError(response.errorBody())
            }
        }
    }

    /**
     * Returns "" when either credential is blank. Otherwise it emits JSON holding the
     * identificator, a signature over the current second and that same second.
     */
    private fun buildResamaniaQrCode(): String {
        val identificatorId = VelratoAppBase.prefs.getResamaniaIdentificator()
        val badgeNumber = VelratoAppBase.prefs.getResamaniaBadgeNumber()
        if (identificatorId.isNullOrBlank() || badgeNumber.isNullOrBlank()) {
            return ""
        }

        val timestamp = Timestamp.now().getSeconds()
        val identificatorHash = buildResamaniaHash(timestamp)
        val jsonObject = JsonObject().apply {
            put("id", identificatorId)
            put("sg", identificatorHash)
            put("t", timestamp)
            put("v", "QR1")
        }

        return jsonObject.toString()
    }

    private fun buildResamaniaHash(timestamp: Long): String {
        // The !! relies on buildResamaniaQrCode having checked both values for blankness before
        // calling this.
        val identificatorId = VelratoAppBase.prefs.getResamaniaIdentificator()!!
        val badgeNumber = VelratoAppBase.prefs.getResamaniaBadgeNumber()!!

        // S = HMAC(badge number, "QR1+" + T + "+" + identificator ID), first 6 hex characters
        val message = "QR1+$timestamp+$identificatorId"
        // The badge number's bytes act as the HMAC-SHA256 key; the message includes the timestamp,
        // so the signature changes every second.
        val secretKeySpec = SecretKeySpec(badgeNumber.toByteArray(), "HmacSHA256")
        val mac = javax.crypto.Mac.getInstance("HmacSHA256")
        mac.init(secretKeySpec)
        val hmacData = mac.doFinal(message.toByteArray())
        val hmacAsHex = HexUtils.toHexString(hmacData)

        // Six hex characters are three bytes of the 32-byte digest, forced to lowercase whatever
        // case HexUtils produces.
        return hmacAsHex.subSequence(0, 6).toString().lowercase()
    }

    private fun buildVirtuagymQrCode(): String {
        val vgMemberId = VelratoAppBase.prefs.getLong("member.member_id", 0L)
        // The view decides which member ID variant goes into the payload.
        val clubMemberId = if (view.isClubMemberIdEnabled()) {
            resolveUserDetails().getClubMemberId()
        } else {
            resolveUserDetails().getDefaultClubMemberId()
        }

        val json = JsonObject().apply {
            val serverTimeOffsetSeconds = VelratoAppBase.prefs.getLong("device_server_time_offset_seconds", 0L)
            // Corrects the device clock by the stored offset: now 1000 with offset 5 gives 995.
            put("timestamp", Timestamp.now().getSeconds() - serverTimeOffsetSeconds)
            put("vg_member_id", vgMemberId)
            putOpt("club_member_id", clubMemberId)
        }

        var encryptedContent = ""
        cryptLib?.let { cryptLib ->
            val companyId = resolveUserDetails().getCompanyId().takeIf { it > 0 } ?: VelratoAppBase.prefs.getCompanyId()

            // The JSON is encrypted with a key derived from the company ID through encodeId, then
            // prefixed.
            val encryptedPayload = cryptLib.encrypt(json.toString(), cryptLib.encodeId(companyId))
            encryptedContent = "vg_checkin_qr=$encryptedPayload"
        }

        return encryptedContent
    }

    /**
     * Shows the server's "message" field; any failure, including a null body or missing field,
     * falls back to the generic string resource.
     */
    private fun handleRequestError(errorBody: ResponseBody?) {
        val errorMessage = try {
            JSONObject(errorBody!!.string()).getString("message")
        } catch (e: Exception) {
            resourceRetriever.getString(R.string.unable_to_create_qr_code)
        }

        view.showErrorMessage(errorMessage)
    }

    fun loadData() {
        view.showLoader()
        // All club and QR work runs in the coroutine; if there is no primary club, nothing further
        // is shown.
        presenterScope.launch {
            clubRepository.getPrimaryClub()?.let { club ->
                qrCodeProvider = club.qrCodeProvider ?: QrCodeProvider.VIRTUAGYM
                // The website, when present, replaces the club's name as the text passed to
                // showClubName.
                var clubName = club.name
                // Replaces the name only when hasWebsite is true, and website is then assumed
                // non-null.
                if (club.hasWebsite()) {
                    clubName = club.website!!
                }

                view.showClubName(clubName)

                loadQrCodeFromProvider()
            }
        }

        // Runs right away, without waiting for the launched coroutine to finish.
        analyticsInteractor.trackScreen(AnalyticsScreen.QR_GENERATOR)
    }

    /**
     * Stops the refresh timer so no further ticks reach the view.
     */
    fun onDestroy() = subscriptions.clear()

    /**
     * Returns the [UserDetails] instance used when getting the Virtuagym and club's member ID.
     */
    fun resolveUserDetails(): UserDetails {
        return userDetails
    }

    /**
     * Implemented by the screen. Of these methods, this presenter calls showQrCode, showClubName,
     * setQrCodeSize, showLoader, hideLoader, isClubMemberIdEnabled and showErrorMessage.
     */
    interface View {
        fun showQrCode(data: String)
        fun showClubName(clubName: String)
        fun showQrCodeLoadError()
        fun showQrCodeUnavailable()
        fun showQrCodeSize(qrCodeSize: Int)
        fun setQrCodeSize(size: Int?)
        fun showLoader()
        fun hideLoader()
        fun isClubMemberIdEnabled(): Boolean
        fun showErrorMessage(errorMessage: String)
    }
}
