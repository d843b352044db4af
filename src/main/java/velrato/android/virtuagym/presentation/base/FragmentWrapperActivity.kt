package velrato.android.virtuagym.presentation.base

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.mediarouter.R

import velrato.android.common.presentation.base.BaseActivity

/**
 * Should be used where an activity is needed as a wrapper for a fragment, eg. as android:name="activity".
 *
 * If one of the subclasses needs a container for multiple fragments, they probably shouldn't
 * extend this class.
 *
 * To set the fragment, override the createFragment method.
 */
@Deprecated("Do not inherit from this activity anymore. Instead, migrate to ComposeBaseActivity if possible.")
abstract class FragmentWrapperActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Passing null drops saved state, so restored fragments are not kept and a fresh fragment
        // is always built.
        super.onCreate(null)
        setContentView(getLayoutId())
        initViews()
        setupToolbar()

        // The white status bar style is applied only when the toolbar is shown.
        if (!toolbarHidden) {
            setSystemUI(BaseActivity.SystemUiDisplayOptions.WHITE_STATUSBAR_REGULAR_NAV)
        }

        supportFragmentManager.beginTransaction().apply {
            // createFragment must not return null here, or a NullPointerException is thrown.
            val fragment = createFragment()!!
            // The mediarouter R id for content is used as the fragment container and must exist in
            // the layout.
            replace(R.id.content, fragment)
            commit()
        }
    }

    open fun setupToolbar() {
        // Subclasses that override this must still assign toolbar, because onResume pads it.
        toolbar = findViewById(velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R.id.toolbar)
        setSupportActionBar(toolbar)

        supportActionBar!!.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setHomeButtonEnabled(true)
        }
    }

    protected open fun getLayoutId(): Int {
        return velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R.layout.activity_fragment_wrapper
    }

    protected abstract fun createFragment(): Fragment?

    protected abstract fun initViews()
}
