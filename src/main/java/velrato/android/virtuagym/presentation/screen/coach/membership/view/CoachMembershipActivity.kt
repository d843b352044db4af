/*
 * Shows the coach's current tier and one upgrade button for each higher tier, and passes taps to
 * the presenter. onCreate injects the presenter and sets itself as the view before onViewCreated,
 * which shows the tier straight away.
 */
package velrato.android.virtuagym.presentation.screen.coach.membership.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import velrato.android.common.domain.model.club.CoachMembership
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.coach.membership.presenter.CoachMembershipPresenter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/** The coach's membership tier, with the higher tiers to buy. */
class CoachMembershipActivity : BaseActivity(), CoachMembershipPresenter.View {

    @Inject
    lateinit var presenter: CoachMembershipPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_coach_membership)
        Injector.obtain(this).inject(this)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        displayBackArrow(toolbar)
        supportActionBar?.title = getString(R.string.coach_membership_title)
        presenter.view = this
        presenter.onViewCreated()
    }

    override fun showMembership(type: CoachMembership.Type) {
        // The current line is filled with the tier's simple name and its maximum client count.
        findViewById<TextView>(R.id.membership_current).text =
            getString(R.string.coach_membership_current, type.getSimpleName(), type.getMaxClients())
        val tiers = findViewById<LinearLayout>(R.id.membership_tiers)
        // Old buttons are removed so that showing the tier again after a purchase does not stack
        // duplicates.
        tiers.removeAllViews()
        // Upgrades rely on enum order: only tiers declared after the current one get a button.
        // With the current tier at ordinal 1, the buttons are for ordinals 2 and up, and the last
        // tier gets none.
        CoachMembership.Type.values().filter { it.ordinal > type.ordinal }.forEach { tier ->
            tiers.addView(Button(this).apply {
                text = getString(R.string.coach_membership_upgrade, tier.getSimpleName(), tier.getMaxClients())
                setOnClickListener { presenter.purchase(this@CoachMembershipActivity, tier) }
            })
        }
    }

    override fun showStoreUnavailable() {
        // Posted to the UI thread so that callers on any thread can use it.
        runOnUiThread { Toast.makeText(this, R.string.coach_membership_store_unavailable, Toast.LENGTH_SHORT).show() }
    }

    companion object {
        fun constructIntent(context: Context): Intent = Intent(context, CoachMembershipActivity::class.java)
    }
}
