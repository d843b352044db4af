/*
 * Builds the settings screen from its layout. Each row's click is routed to one navigator call
 * through a small helper, the installed version name fills a text field, and a runnable is posted
 * to the scroll view so it runs after onCreate returns.
 */
package velrato.android.virtuagym.presentation.screen.settings.main.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import velrato.android.common.presentation.navigation.ActivityTransition
import velrato.android.virtuagym.presentation.base.FitnessBaseActivity
import velrato.android.virtuagym.presentation.screen.coach.client.add.view.advancedinfo.ViewActionRunnable
import velrato.android.virtuagym.presentation.screen.settings.privacy.view.UserPrivacySettingsActivity
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/**
 * The settings (Navigator.openSettingsScreen): account settings, connected devices, privacy, the
 * dev settings and signing out (the session is cleared and the sign-in screen opens); the app's
 * version below, the space above it sized by ViewActionRunnable (case 5). The other rows of the
 * layout have no screen in the app and stay hidden.
 */
class SettingsActivity : FitnessBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(R.string.settings_title)
        setSupportActionBar(toolbar)
        displayBackArrow(toolbar)

        // Each row gets a single click action. Rows not wired here have no click handler.
        onRowClicked(R.id.account_settings) { fitnessNavigator.openAccountSettings() }
        onRowClicked(R.id.devices_connections_settings) { fitnessNavigator.openConnectionOverview() }
        onRowClicked(R.id.privacy_settings) {
            // The privacy screen is opened by an explicit Intent with a push-in-from-right
            // transition, rather than a navigator shortcut.
            fitnessNavigator.startActivityWithTransition(Intent(this, UserPrivacySettingsActivity::class.java), ActivityTransition.PUSH_IN_FROM_RIGHT)
        }
        onRowClicked(R.id.dev_settings) { fitnessNavigator.openDevSettings() }
        onRowClicked(R.id.logout_settings) { logoutWithMessage("") }
        // Reads this app's own package info. A null versionName leaves the text blank.
        findViewById<TextView>(R.id.app_version).text = packageManager.getPackageInfo(packageName, 0).versionName ?: ""
        // Posted to the view's queue, so it runs after onCreate returns and the layout is
        // attached.
        findViewById<View>(R.id.scroll_view).post(ViewActionRunnable(this, 5))
    }

    /**
     * Expects the id to exist in activity_settings.
     */
    private fun onRowClicked(id: Int, action: () -> Unit) = findViewById<View>(id).setOnClickListener { action() }
}
