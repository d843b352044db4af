/*
 * Hosts a form for editing a client's bank details and acts as the view for an injected presenter.
 * onCreate injects dependencies, sets up the toolbar, attaches itself to the presenter and then
 * marks the window secure. Save passes control to the presenter, and getBankForm exposes the
 * layout's form to it. The presenter's subscriptions are cleared on pause and restarted through
 * presenter.onResume on resume, the same lifecycle pattern as the address screen.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.edit.view

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.WindowManager
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.coach.client.add.view.advancedinfo.bank.CoachClientBankForm
import velrato.android.virtuagym.presentation.screen.coach.client.edit.presenter.EditClientBankPresenter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import kotlinx.android.synthetic.main.activity_edit_client_bank.*
import javax.inject.Inject

class EditClientBankActivity : BaseActivity(), EditClientBankPresenter.View {

    @Inject
    lateinit var presenter: EditClientBankPresenter

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_client_bank)
        Injector.obtain(this).inject(this)

        setSupportActionBar(toolbar)
        displayCancel(toolbar)
        toolbar.title = getString(R.string.client_info_bank_details)
        setSystemUI(SystemUiDisplayOptions.WHITE_STATUSBAR_REGULAR_NAV)
        presenter.view = this
        // This runs during onCreate, so the flag is already set before the window is first drawn.
        // The presenter can also call it through its View interface.
        keepScreenOn()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        toolbar.inflateMenu(R.menu.menu_edit_data)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_save) {
            presenter.onSaveClicked()
            return true
        }
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Clearing on pause pairs with presenter.onResume below, so each return to the screen
        // starts from an empty subscription set.
        presenter.subscriptions.clear()
    }

    override fun onResume() {
        super.onResume()
        invalidateOptionsMenu()
        presenter.onResume()
    }

    override fun getBankForm(): CoachClientBankForm = bank_form

    /**
     * This sets FLAG_SECURE, which blocks screenshots and screen recording of this window and
     * hides its content in the recent-apps overview. It does not change the screen timeout.
     */
    override fun keepScreenOn() {
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE)
    }
}
