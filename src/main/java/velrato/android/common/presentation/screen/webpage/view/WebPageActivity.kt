/*
 * Hosts one web page inside an InAppWebViewImpl, configured from intent extras that createIntent
 * writes and that the lazy fields and getUrl read back. onCreate wires everything in a fixed
 * order. It injects dependencies, styles or hides the toolbar, sets up the chrome client for
 * permissions, file picking, progress and fullscreen video, and attaches the page client. It then
 * hands itself to the presenter as its view and loads the presenter's page URL. Page events travel
 * from the web view client through Listener to presenter.view, which is this activity, and the
 * file chooser shares filePathCallback between onShowFileChooser and onActivityResult.
 */
package velrato.android.common.presentation.screen.webpage.view

import android.Manifest
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.annotation.RequiresApi
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import velrato.android.common.VelratoAppBase
import velrato.android.common.extensions.applyStatusBarPadding
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.setTintColor
import velrato.android.common.extensions.visible
import velrato.android.common.injection.CommonInjector
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.keyboard.AdjustResizeKeyboardHelper
import velrato.android.common.presentation.navigation.ExternalActionHandler
import velrato.android.common.presentation.permission.PermissionRequester
import velrato.android.common.presentation.screen.webpage.presenter.WebPagePresenter
import velrato.android.common.presentation.widget.inappwebview.InAppWebView
import velrato.android.common.presentation.widget.inappwebview.InAppWebViewClient
import velrato.android.common.presentation.widget.inappwebview.InAppWebViewImpl
import velrato.android.common.presentation.widget.inappwebview.VideoEnabledWebChromeClient
import velrato.android.common.presentation.widget.nocontent.NoContentView
import velrato.android.logging.Logger
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

import javax.inject.Inject

/** Activity that opens URLs within an in-app web view. */
@SuppressLint("SetJavaScriptEnabled")
open class WebPageActivity : BaseActivity(), WebPagePresenter.View {

    /**
     * Used by the chrome client for both geolocation and camera prompts; the web view grants run
     * only inside its callbacks.
     */
    @Inject
    lateinit var permissionRequester: PermissionRequester

    /**
     * Attached in onCreate right after injection; like every lateinit field here, it throws if
     * touched before injectDependencies runs.
     */
    @Inject
    lateinit var keyboardHelper: AdjustResizeKeyboardHelper

    /**
     * Holds the page's pending file chooser callback between onShowFileChooser and
     * onActivityResult; each new chooser request replaces it.
     */
    var filePathCallback: ValueCallback<Array<Uri>>? = null

    /**
     * Receives this activity as its view in onCreate before the first load, and supplies the page
     * URL for loading and page-view tracking.
     */
    @Inject
    lateinit var presenter: WebPagePresenter

    /**
     * Receives the links passed out through openExternally.
     */
    @Inject
    lateinit var externalActionHandler: ExternalActionHandler

    /**
     * Read lazily from the launching intent on first use, so the value is fixed for the activity's
     * life; false when the extra is missing.
     */
    private val useDarkUi by lazy { intent.getBooleanExtra(EXTRA_DARK_UI, false) }

    /**
     * Same lazy intent read; when true, onCreate skips all toolbar setup, including
     * setSupportActionBar.
     */
    private val hideToolbar by lazy { intent.getBooleanExtra(EXTRA_HIDE_TOOLBAR, false) }


    /**
     * Plays the slide-out animation on every finish, including finishWithSuccess and back-press
     * exits.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.push_in_from_background_right, R.anim.push_out_to_right)
    }

    /**
     * Reached through presenter.view when the page signals success, so the caller sees RESULT_OK
     * before the screen closes.
     */
    override fun finishWithSuccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Completes a file chooser started by onShowFileChooser; any other request code is left to the
     * base class.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
            // Stays null for a cancelled pick or a result without data, and handing null to the
            // callback tells the web view the chooser ended with no file.
            var results: Array<Uri>? = null

            // Check that the response is a good one
            if (resultCode == Activity.RESULT_OK) {
                // Only the single data URI is read, so at most one file reaches the page.
                data?.data?.let {
                    results = arrayOf(it)
                }
            }
            // The callback is not cleared afterwards; a later chooser request overwrites it.
            filePathCallback?.onReceiveValue(results)
        }
    }

    /**
     * Back handling runs in three steps: the chrome client may consume the press first, then web
     * history is walked back, and only when neither applies does the default behaviour close the
     * activity.
     */
    @SuppressLint("OverrideAbstract")
    override fun onBackPressed() {
        var didCustomDackPress = false
        val inAppWebViewBack = findViewById<InAppWebViewImpl>(R.id.in_app_web_view)
        val webChromeClientBack = inAppWebViewBack.webChromeClient
        if (webChromeClientBack != null) {
            // Leaves fullscreen video first when it is showing
            (webChromeClientBack.onBackPressed() == true).let { handleBack ->
                didCustomDackPress = handleBack
            }
        }

        // When didCustomDackPress is true neither branch runs, so a press used by the chrome
        // client never also navigates back.
        if (!didCustomDackPress && !findViewById<InAppWebViewImpl>(R.id.in_app_web_view).canGoBack()) {
            super.onBackPressed()
        } else if (!didCustomDackPress) {
            val view: WebView = findViewById<InAppWebViewImpl>(R.id.in_app_web_view)
            view.goBack()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_web_page)

        // Must run before keyboardHelper, permissionRequester or presenter are used.
        injectDependencies()
        keyboardHelper.attach(this)

        // A hidden toolbar is only set to gone; title, colours, action bar and status bar padding
        // are all skipped.
        if (hideToolbar) {
            findViewById<Toolbar>(R.id.toolbar).gone()
        } else {
            // A missing title extra gives a null title.
            findViewById<Toolbar>(R.id.toolbar).title = intent.getStringExtra(EXTRA_TITLE)

            if (useDarkUi) {
                findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(Color.BLACK)
                findViewById<Toolbar>(R.id.toolbar).setTitleTextColor(Color.WHITE)
                // mutate gives the overflow icon its own drawable state, so the white tint does
                // not spread to other users of the same drawable.
                findViewById<Toolbar>(R.id.toolbar).overflowIcon?.mutate()?.let { drawable ->
                    drawable.setTintColor(Color.WHITE)
                }
            }

            setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

            displayCancel(findViewById<Toolbar>(R.id.toolbar), useDarkUi)

            findViewById<Toolbar>(R.id.toolbar).applyStatusBarPadding()
        }

        // Sets the initial system bar style for the dark or light flag; the fullscreen toggle
        // calls it again when video leaves fullscreen.
        restoreSystemUi()

        // Cookies are accepted unless the caller passed false; both createIntent and this read
        // default to true.
        findViewById<InAppWebViewImpl>(R.id.in_app_web_view).setAcceptCookies(intent.getBooleanExtra(EXTRA_ACCEPT_COOKIES, true))

        val webView = findViewById<InAppWebViewImpl>(R.id.in_app_web_view)
        // The anonymous subclass adds permission, file and progress handling on top of the base
        // client built from the two containers, an inflated loading view and the web view.
        val webChromeClient: VideoEnabledWebChromeClient = object : VideoEnabledWebChromeClient(findViewById<ConstraintLayout>(R.id.web_view_container), findViewById<RelativeLayout>(R.id.fullscreen_container), layoutInflater.inflate(R.layout.view_loading_video, null), findViewById<InAppWebViewImpl>(R.id.in_app_web_view)) {

            // The origin is granted with retain set to false, so the web view asks again next
            // time; the grant happens only inside the requester's callback.
            override fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissions.Callback?) {
                val permissions = listOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ).toTypedArray()
                permissionRequester.requestPermissions(permissions) { callback?.invoke(origin, true, false) }
            }

            @RequiresApi(Build.VERSION_CODES.M)
            override fun onPermissionRequest(request: PermissionRequest) {
                val resources = request.resources
                for (r in resources) {
                    when (r) {
                        PermissionRequest.RESOURCE_VIDEO_CAPTURE -> {
                            permissionRequester.requestPermission(Manifest.permission.CAMERA) { request.grant(arrayOf(r)) }
                        }
                    }
                }
            }

            // The page's accepted types in fileChooserParams are not used; the picker always asks
            // for images. Returning true tells the web view the callback will be answered later,
            // from onActivityResult.
            override fun onShowFileChooser(view: WebView?, filePath: ValueCallback<Array<Uri>>?, fileChooserParams: FileChooserParams?): Boolean {
                val intent = Intent().apply {
                    type = "image/*"
                    action = Intent.ACTION_GET_CONTENT
                }

                filePathCallback = filePath
                startActivityForResult(intent, FILE_CHOOSER_REQUEST_CODE)
                return true
            }

            // Progress runs from 0 to 100; the bar is hidden only on reaching 100 and shown again
            // by showProgress when a new page starts.
            override fun onProgressChanged(view: WebView, progress: Int) {
                if (progress == 100) {
                    findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
                }
            }
        }

        // Fullscreen video hides both system bars through enterFullscreen; leaving it brings back
        // the normal bar style through restoreSystemUi.
        @Suppress("DEPRECATION")
        webChromeClient.setOnToggledFullscreen(object : VideoEnabledWebChromeClient.ToggledFullscreenCallback {
            override fun onToggledFullscreen(fullscreen: Boolean) {
                if (fullscreen) {
                    enterFullscreen(this@WebPageActivity)
                } else {
                    restoreSystemUi()
                }
            }
        })

        webView.setWebChromeClient(webChromeClient)

        // createWebViewClient is open so subclasses can swap the client; Listener sends page
        // events back to presenter.view.
        findViewById<InAppWebViewImpl>(R.id.in_app_web_view).webViewClient = createWebViewClient(Listener(presenter))

        // Together with the next setting, the page lays out at its own viewport width and is then
        // zoomed out to fit the screen.
        findViewById<InAppWebViewImpl>(R.id.in_app_web_view).settings.loadWithOverviewMode = true

        findViewById<InAppWebViewImpl>(R.id.in_app_web_view).settings.useWideViewPort = true

        if (useDarkUi) {
            findViewById<InAppWebViewImpl>(R.id.in_app_web_view).setBackgroundColor(Color.BLACK)
        }

        // Inject js interface
        val dbpji = DownloadBlobPdfJavascriptInterface(this@WebPageActivity)
        // Page scripts reach the interface under the JavaScript name "_BlobPdfDownload", so that
        // name must match what the page calls.
        findViewById<InAppWebViewImpl>(R.id.in_app_web_view).addJavascriptInterface(dbpji, "_BlobPdfDownload")

        // Ordinary downloads started by the page go to WebPageDownloadListener instead.
        findViewById<InAppWebViewImpl>(R.id.in_app_web_view).setDownloadListener(WebPageDownloadListener(this@WebPageActivity))

        findViewById<InAppWebViewImpl>(R.id.in_app_web_view).settings.setGeolocationEnabled(true)

        // Set before loadUrl so page callbacks reaching presenter.view find this activity.
        presenter.view = this

        // For this account the web view never loads; the no-content message replaces it.
        if (presenter.userDetails.isAppleTestAccount()) {
            showNoContent()
        } else {
            loadUrl(presenter.getPageUrl())
        }
    }

    open fun createWebViewClient(listener: Listener): InAppWebViewClient {
        return if (intent.getBooleanExtra(EXTRA_OPEN_EXTERNAL_LINKS_IN_BROWSER, false)) {
            object : InAppWebViewClient(listener) {
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    // Links without an http scheme or outside the own domain are opened externally
                    val shouldLoadInBrowser = !url.startsWith("http")
                    val shouldOpenInApp = !url.contains("coachportal.example")
                    // Checked first because the success scheme also lacks an http prefix and would
                    // otherwise be sent out as an external link.
                    if (url.startsWith("exampleapp://success")) {
                        listener.presenter.view.finishWithSuccess()
                        return true
                    }
                    return if (shouldOpenInApp || shouldLoadInBrowser) {
                        listener.onUrlClicked(url)
                        true
                    } else {
                        super.shouldOverrideUrlLoading(view, url)
                    }
                }
            }
        } else {
            InAppWebViewClient(listener)
        }
    }

    /**
     * Open so subclasses can inject through their own component.
     */
    open fun injectDependencies() {
        CommonInjector.getComponent(this).inject(this)
    }

    /**
     * The menu is inflated straight into the toolbar, and only when the user is logged out, the
     * caller allowed it and the URL does not opt out. For example, "?show_open_in_browser=0" or
     * the encoded "show_open_in_browser%3Dfalse" hides the item, while "=1" keeps it.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val allowBrowserOpen = intent.getBooleanExtra(EXTRA_ALLOW_OPEN_IN_BROWSER, true)
        val isExternalSurveyWebPage = Regex("show_open_in_browser(=|%3D)(0|false)").containsMatchIn(getUrl())
        val showOpenInBrowser = !isExternalSurveyWebPage
        if (!VelratoAppBase.getInstance().isLoggedIn && allowBrowserOpen && showOpenInBrowser) {
            findViewById<Toolbar>(R.id.toolbar).inflateMenu(R.menu.menu_webview_options)
            return super.onCreateOptionsMenu(menu)
        }
        return false
    }

    @Suppress("RedundantOverride", "DEPRECATION", "OVERRIDE_DEPRECATION")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_open_in_browser -> {
                // Opens the URL from the intent, not the page currently shown after in-page
                // navigation.
                presenter.externalActionHandler.openUrlInBrowser(getUrl())
                return true
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Tracked on every resume, so returning to the screen counts as another page view.
        presenter.analyticsInteractor.trackPageView(presenter.getPageUrl())
    }

    /**
     * Failures are logged and swallowed, so a link that cannot be opened leaves the screen
     * running.
     */
    override fun openExternally(url: String) {
        try {
            externalActionHandler.openExternalUrl(url)
        } catch (e: Exception) {
            Logger.logException(e)
        }
    }

    /**
     * Undoes enterFullscreen. On API 30 and above the system bars are shown again; below that,
     * setting systemUiVisibility to 0 drops every fullscreen and immersive flag at once. The bar
     * style then follows the dark or light flag.
     */
    fun restoreSystemUi() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.decorView.windowInsetsController?.show(WindowInsets.Type.systemBars())
        } else {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = 0
        }
        if (useDarkUi) {
            setSystemUI(BaseActivity.SystemUiDisplayOptions.TRANSPARENT_STATUSBAR_DARK_TRANSPARENT_NAV)
            @Suppress("DEPRECATION")
            window.navigationBarColor = ContextCompat.getColor(this, R.color.black)
        } else {
            setSystemUI(BaseActivity.SystemUiDisplayOptions.WHITE_STATUSBAR_LIGHT_TRANSPARENT_NAV)
        }
    }

    /**
     * Shows the no-content view with a fixed message, passing null as its first argument.
     */
    fun showNoContent() {
        findViewById<ProgressBar>(R.id.progress_bar).gone()
        findViewById<InAppWebViewImpl>(R.id.in_app_web_view).gone()

        findViewById<NoContentView>(R.id.no_content_view).setContent(
            null,
            R.string.apple_test_account_action_unsupported_action
        )
        findViewById<NoContentView>(R.id.no_content_view).visibility = View.VISIBLE
    }

    /**
     * Returns an empty string when no URL extra was given, so the regex in onCreateOptionsMenu
     * always has text to match.
     */
    override fun getUrl(): String {
        return intent.getStringExtra(EXTRA_URL) ?: ""
    }

    override fun showProgress() {
        findViewById<ProgressBar>(R.id.progress_bar).visible()
    }

    override fun loadUrl(url: String) {
        findViewById<InAppWebViewImpl>(R.id.in_app_web_view).loadUrl(url)
    }

    override fun hideProgress() {
        findViewById<ProgressBar>(R.id.progress_bar).gone()
    }

    /**
     * Routes InAppWebViewClient events through presenter.view instead of calling the activity
     * directly, so whichever view the presenter holds receives them.
     */
    inner class Listener(val presenter: WebPagePresenter) : InAppWebView.WebPageListener {

        override fun onPageStarted() {
            presenter.view.showProgress()
        }

        override fun onPageFinished() {
            presenter.view.hideProgress()
        }

        override fun onSuccess() {
            presenter.view.finishWithSuccess()
        }

        override fun onUrlClicked(url: String) {
            presenter.view.openExternally(url)
        }
    }

    companion object {

        /**
         * Keys shared by createIntent and the reads in this activity.
         */
        private const val EXTRA_URL = "extra_url"
        private const val EXTRA_TITLE = "extra_title"
        private const val EXTRA_ACCEPT_COOKIES = "extra_accept_cookies"
        private const val EXTRA_ALLOW_OPEN_IN_BROWSER = "extra_allow_open_in_browser"
        private const val EXTRA_OPEN_EXTERNAL_LINKS_IN_BROWSER = "extra_open_external_links_in_browser"
        private const val EXTRA_DARK_UI = "extra_dark_ui"
        private const val EXTRA_HIDE_TOOLBAR = "extra_hide_toolbar"
        /**
         * Matched in onActivityResult to recognise the file chooser result.
         */
        private const val FILE_CHOOSER_REQUEST_CODE = 998

        /**
         * On API 30 and above, content draws behind the bars and both bars are hidden, coming back
         * briefly on a swipe. Older versions get the same effect from the combined immersive
         * sticky flags.
         */
        @TargetApi(Build.VERSION_CODES.R)
        @Suppress("DEPRECATION")
        fun enterFullscreen(activity: WebPageActivity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                activity.window.setDecorFitsSystemWindows(false)
                activity.window.insetsController?.apply {
                    hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
                    systemBarsBehavior =
                        WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                }
            } else {
                activity.window.decorView.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    )
            }
        }

        /**
         * Each default matches the fallback the activity uses when reading that extra, so leaving
         * out an argument behaves the same as leaving out the extra.
         */
        fun createIntent(
            context: Context,
            url: String,
            title: String,
            acceptCookies: Boolean = true,
            allowOpenInBrowser: Boolean = true,
            openExternalLinksInBrowser: Boolean = false,
            darkUi: Boolean = false,
            hideToolbar: Boolean = false
        ): Intent {
            val intent = Intent(context, WebPageActivity::class.java)
            intent.putExtra(EXTRA_URL, url)
            intent.putExtra(EXTRA_TITLE, title)
            intent.putExtra(EXTRA_ACCEPT_COOKIES, acceptCookies)
            intent.putExtra(EXTRA_ALLOW_OPEN_IN_BROWSER, allowOpenInBrowser)
            intent.putExtra(EXTRA_OPEN_EXTERNAL_LINKS_IN_BROWSER, openExternalLinksInBrowser)
            intent.putExtra(EXTRA_DARK_UI, darkUi)
            intent.putExtra(EXTRA_HIDE_TOOLBAR, hideToolbar)
            return intent
        }
    }
}
