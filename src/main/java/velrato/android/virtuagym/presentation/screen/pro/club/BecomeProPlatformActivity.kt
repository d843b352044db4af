/*
 * Sets up a toolbar with a forced back arrow and one button. A press builds a link to the pro
 * platform's sign-up path and opens it in the in-app web page screen, under the same title as this
 * screen.
 */
package velrato.android.virtuagym.presentation.screen.pro.club

import android.os.Bundle
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * Offered to a coach without pro in place of the members' pro features: tells what the pro platform
 * gives and opens its sign-up page on the platform (signed in) in the web page screen.
 */
class BecomeProPlatformActivity : BaseActivity() {

    @Inject
    lateinit var navigator: Navigator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_become_pro_platform)
        Injector.obtain(this).inject(this)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setTitle(R.string.become_pro_platform_title)
        displayBackArrow(toolbar, force = true)

        findViewById<Button>(R.id.become_pro_platform_button).setOnClickListener {
            // The link is built on each press rather than once, so it is made at the moment the
            // user asks for it.
            val url = navigator.autologinUrlGenerator.generate(getString(R.string.become_pro_platform_path))
            navigator.openWebPage(url, getString(R.string.become_pro_platform_title))
        }
    }
}
