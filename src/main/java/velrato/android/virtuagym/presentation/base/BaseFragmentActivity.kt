/*
 * Base activity that injects its dependencies on creation, treats the toolbar's up arrow as back,
 * forwards permission results to PermissionBus, and restyles the action bar on each resume. Unless
 * toolbarHidden is true, onResume dereferences both the action bar and the lateinit toolbar, so
 * both must be set before then.
 */
package velrato.android.virtuagym.presentation.base

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.MenuItem

import android.R
import androidx.appcompat.widget.Toolbar

import velrato.android.common.data.session.SessionHandler
import velrato.android.common.extensions.getStatusBarHeight
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.permission.PermissionBus
import velrato.android.common.presentation.permission.PermissionResult
import velrato.android.virtuagym.data.injection.Injector

import javax.inject.Inject

/**
 * A common base class for Activities that use the Fragment framework.
 */
@Deprecated("Do not inherit from this activity anymore. Instead, migrate to ComposeBaseActivity if possible.")
abstract class BaseFragmentActivity : BaseActivity() {

    lateinit var toolbar: Toolbar

    @Inject
    lateinit var sessionHandler: SessionHandler

    var toolbarHidden = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection follows super.onCreate, so injected fields such as sessionHandler stay unset
        // until this line has run.
        Injector.obtain(this).inject(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The platform home id is the toolbar's up arrow, which is handled like a back press.
            R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    final override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // The spread copies the varargs array into a plain Array<String> for PermissionResult; the
        // request code is not passed on.
        val result = PermissionResult(arrayOf(*permissions), grantResults)
        PermissionBus.send(result)
    }

    override fun onResume() {
        super.onResume()
        if (!toolbarHidden) {
            // Throws if no support action bar has been set by the time the activity resumes.
            val actionBar = supportActionBar!!
            actionBar.setBackgroundDrawable(ColorDrawable(Injector.component().primaryColor().color))
            actionBar.setDisplayShowTitleEnabled(false)
            actionBar.setDisplayShowTitleEnabled(true)
            // Top padding equal to the status bar height keeps the toolbar's content below the
            // status bar.
            toolbar.setPadding(0, getStatusBarHeight(), 0, 0)
        }
    }
}
