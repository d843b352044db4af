/*
 * Builds the club list in code: a vertical layout holding a find-club button is placed in the
 * wrapper's content frame. It then asks the presenter for the rows and inserts them above the
 * button. The presenter's subscription is held until onDestroy.
 */
package velrato.android.virtuagym.presentation.screen.club.switcher.view

import android.os.Bundle
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import rx.Subscription
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.ui.activity.presentation.screen.activity.browser.view.ActivityBrowserClickListener
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.club.switcher.model.ClubSwitcherItem
import velrato.android.virtuagym.presentation.screen.club.switcher.presenter.ClubSwitcherPresenter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/** The user's clubs, the primary one marked, with a button that opens the club finder. */
class ClubSwitcherActivity : BaseActivity(), ClubSwitcherPresenter.View {

    @Inject
    lateinit var presenter: ClubSwitcherPresenter

    private var subscription: Subscription? = null
    private lateinit var list: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before the presenter is used further down.
        Injector.obtain(this).inject(this)
        setContentView(R.layout.activity_fragment_wrapper)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(R.string.club_switcher_title)
        setSupportActionBar(toolbar)
        displayBackArrow(toolbar)

        list = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        list.addView(Button(this).apply {
            setText(R.string.club_switcher_find_club)
            // The club finder opens with no clubs filtered out.
            setOnClickListener(ActivityBrowserClickListener(this@ClubSwitcherActivity, 21))
        })
        findViewById<FrameLayout>(R.id.content).addView(list)

        // view is set before load, since the result arrives through it.
        presenter.view = this
        subscription = presenter.load()
    }

    override fun onDestroy() {
        // Cancelling stops rows from arriving for a destroyed activity.
        subscription?.unsubscribe()
        super.onDestroy()
    }

    override fun showClubs(items: List<ClubSwitcherItem>) {
        // Each row goes in at childCount - 1, just before the button. With only the button
        // present, the first row goes to index 0 and the next to index 1, so the rows keep their
        // order and the button stays last.
        items.forEach { item ->
            list.addView(TextView(this).apply {
                // The primary club uses the club_switcher_primary string, with the club name as
                // its argument.
                text = if (item.isPrimary) getString(R.string.club_switcher_primary, item.name) else item.name
            }, list.childCount - 1)
        }
    }
}
