/*
 * Callbacks the presenter sends back to its screen, plus the activity it needs to build its API
 * client.
 */
package velrato.android.common.presentation.google.smartlock.view

import androidx.fragment.app.FragmentActivity
import com.google.android.gms.auth.api.credentials.Credential

/** A screen that uses the Smart Lock credential store (see GoogleSmartLockPresenter). */
interface GoogleSmartLockView {
    fun onSmartLockDone()
    fun onCredentialSaved(credential: Credential)
    fun getActivity(): FragmentActivity
}
