package velrato.android.common.presentation.google.smartlock.view

import androidx.fragment.app.FragmentActivity
import com.google.android.gms.auth.api.credentials.Credential

/** A screen that keeps the user's sign-in in Smart Lock. */
interface GoogleSmartLockView {

    /** The saved credential was read (or there is none). */
    fun onSmartLockDone()

    fun onCredentialSaved(credential: Credential)

    fun getActivity(): FragmentActivity
}
