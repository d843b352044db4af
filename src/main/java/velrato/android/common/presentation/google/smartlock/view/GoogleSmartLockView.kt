package velrato.android.common.presentation.google.smartlock.view

import androidx.fragment.app.FragmentActivity
import com.google.android.gms.auth.api.credentials.Credential

/** A screen that keeps the user's login in Google Smart Lock. */
interface GoogleSmartLockView {

    fun onSmartLockDone()

    fun onCredentialSaved(credential: Credential)

    fun getActivity(): FragmentActivity
}
