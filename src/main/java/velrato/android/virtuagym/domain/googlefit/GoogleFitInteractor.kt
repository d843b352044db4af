/*
 * Drives the Google Fit opt-in flow from a prompt to an enabled or disabled connection.
 * showDisclosureInfoDialog stores the listener and shows the prompt. OK checks location and, on
 * Q+, activity-recognition permission, requests any that are missing, and then calls startSignIn.
 * startSignIn enables right away when the account already holds both values; otherwise it launches
 * a sign-in screen under request code 26. The host must route that screen's result to
 * onActivityResult. A cancelled result disables the connection, and any other result enables it.
 * Enabling writes a preference and notifies the listener.
 */
package velrato.android.virtuagym.domain.googlefit

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Build

import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.internal.zbm
import com.google.android.gms.fitness.Fitness

import velrato.android.common.VelratoAppBase
import velrato.android.common.presentation.permission.PermissionChecker
import velrato.android.common.presentation.permission.PermissionRequester
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.common.presentation.widget.dialog.base.OkCancelDialog
import velrato.android.virtuagym.domain.model.connection.googlefit.GoogleFit
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

import javax.inject.Inject

/**
 * Handles the Google Fit disclosure info and registration when enabled.
 * - Shows the Google Fit disclosure info dialog
 * - Shows Google Fit sign in
 * - Handles the activity result of the sign in
 */
class GoogleFitInteractor @Inject constructor() {

    /**
     * All collaborators are field-injected lateinit properties and must be set before any method
     * is called.
     */
    @Inject lateinit var googleFit: GoogleFit
    @Inject lateinit var activity: Activity
    @Inject lateinit var permissionRequester: PermissionRequester
    @Inject lateinit var permissionChecker: PermissionChecker
    @Inject lateinit var dialogFactory: DialogFactory
    @Inject lateinit var googleFitClient: GoogleFitClient

    /**
     * Null until showDisclosureInfoDialog runs; every notification is skipped while it is null.
     */
    var listener: Listener? = null

    fun onActivityResult(requestCode: Int, resultCode: Int) {
        // Results are ignored when the connection isn't available or the code isn't 26, so results
        // meant for other requests pass through untouched.
        if (!googleFit.isConnectionAvailable() || requestCode != GOOGLE_FIT_DIALOG_REQUEST_CODE) {
            return
        }

        // Only RESULT_CANCELED counts as refusal. RESULT_OK (-1), or any other code, enables
        // Google Fit.
        if (resultCode == Activity.RESULT_CANCELED) {
            disableFit()
            listener?.onGoogleFitDisabled()
        } else {
            enableGoogleFit()
        }
    }

    /**
     * The client is disconnected first, then the connection is marked disabled.
     */
    fun disableFit() {
        googleFitClient.disconnect()
        googleFit.disableConnection()
    }

    fun showDisclosureInfoDialog(listener: Listener) {
        this.listener = listener

        val dialog = dialogFactory.createPromptDialog(
            R.string.google_fit_name,
            R.string.google_fit_disclosure_info
        )

        // Only a cancel, such as back or an outside touch, reports disabled. The cancel button
        // just dismisses, and Dialog.dismiss doesn't fire this listener.
        dialog.setOnCancelListener {
            this@GoogleFitInteractor.listener?.onGoogleFitDisabled()
        }

        dialog.listener = object : OkCancelDialog.Listener {
            override fun onOkClicked(dialog: Dialog?) {
                // Below M, no runtime check is made and the flag stays true. On M+, missing
                // location permission fails the check; on Q+, location granted but activity
                // recognition missing also fails it.
                var permissionCheckSuccessful = true
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!permissionChecker.hasLocationPermission()) {
                        permissionCheckSuccessful = false
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !permissionChecker.hasPermission(
                            Manifest.permission.ACTIVITY_RECOGNITION
                        )
                    ) {
                        permissionCheckSuccessful = false
                    }
                }

                if (permissionCheckSuccessful) {
                    startSignIn()
                } else {
                    // The full list is requested even when only one permission is missing.
                    val permissions = mutableListOf(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        permissions.add(Manifest.permission.ACTIVITY_RECOGNITION)
                    }

                    permissionRequester.requestPermissions(permissions.toTypedArray()) {
                        startSignIn()
                    }
                }

                // The prompt closes right after sign-in or the permission request has started.
                dialog?.dismiss()
            }

            override fun onCancelClicked(dialog: Dialog?) {
                dialog?.dismiss()
            }
        }

        dialog.show()
    }

    fun startSignIn() {
        var account = googleFitClient.getAccountWithScopes()
        // Sign-in UI is only needed when the account lacks either value.
        if (!googleFitClient.hasAllScopes(account)) {
            val scopes = arrayOf(Fitness.b, Fitness.a)
            val builder = GoogleSignInOptions.Builder()
            builder.b(scopes[0], *scopes)
            val signInClient = GoogleSignInClient(activity, builder.a())
            val context = signInClient.a
            val signInMode = signInClient.k()
            // A mode of 0 ends the flow with a NullPointerException before any intent is built.
            if (signInMode == 0) {
                throw NullPointerException()
            }
            // The sign in intent depends on the sign in mode of the client
            val intent: Intent = when (signInMode - 1) {
                2 -> {
                    val options = signInClient.d_2
                    zbm.a.a("getFallbackSignInIntent()")
                    zbm.a(context, options).apply { action = "com.google.android.gms.auth.APPAUTH_SIGN_IN" }
                }
                3 -> zbm.a(context, signInClient.d_2)
                else -> {
                    val options = signInClient.d_2
                    zbm.a.a("getNoImplementationSignInIntent()")
                    zbm.a(context, options).apply { action = "com.google.android.gms.auth.NO_IMPL" }
                }
            }
            // The outcome returns through the activity's onActivityResult, which has to forward it
            // here with this request code.
            activity.startActivityForResult(intent, GOOGLE_FIT_DIALOG_REQUEST_CODE)
        } else {
            // Already holding both values, the connection is enabled without showing any UI.
            enableGoogleFit()
        }
    }

    /** Hides the Google Fit tip on the connection overview from now on. */
    fun dismissTheTipGoogleFit() {
        VelratoAppBase.prefs.putBoolean("google_fit.tip_enabled", false)
    }

    fun enableGoogleFit() {
        // Written before the listener is notified, so the listener sees the enabled state already
        // stored.
        VelratoAppBase.prefs.putBoolean("google_fit.connection_enabled", true)
        listener?.onGoogleFitEnabled()
    }

    interface Listener {
        fun onGoogleFitEnabled()
        fun onGoogleFitDisabled()
    }

    companion object {
        /**
         * Identifies the sign-in result in onActivityResult, so no other request from the same
         * activity should reuse 26.
         */
        private const val GOOGLE_FIT_DIALOG_REQUEST_CODE = 26
    }
}
