/*
 * Hosts a form for editing a client's address and acts as the view for an injected presenter that
 * does the work. onCreate injects dependencies, sets up the toolbar and then attaches itself to
 * the presenter. Choosing save passes control to the presenter, and getAddressForm exposes the
 * layout's form to it. The presenter's subscriptions are cleared on every pause, and
 * presenter.onResume is called on every resume.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.edit.view

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.coach.client.add.view.advancedinfo.address.CoachClientAddressForm
import velrato.android.virtuagym.presentation.screen.coach.client.edit.presenter.EditClientAddressPresenter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import kotlinx.android.synthetic.main.activity_edit_client_address.*
import javax.inject.Inject

class EditClientAddressActivity : BaseActivity(), EditClientAddressPresenter.View {

    @Inject
    lateinit var presenter: EditClientAddressPresenter

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_client_address)
        // This must run before presenter is used below, because the lateinit field has no value
        // until injection and reading it earlier throws.
        Injector.obtain(this).inject(this)

        setSupportActionBar(toolbar)
        displayCancel(toolbar)
        toolbar.title = getString(R.string.client_info_address)
        setSystemUI(SystemUiDisplayOptions.WHITE_STATUSBAR_REGULAR_NAV)
        presenter.view = this
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The menu is inflated into the toolbar rather than into the menu argument.
        toolbar.inflateMenu(R.menu.menu_edit_data)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_save) {
            presenter.onSaveClicked()
            return true
        }
        // Home calls onBackPressed but does not return, so it still falls through to the
        // superclass.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        presenter.subscriptions.clear()
    }

    override fun onResume() {
        super.onResume()
        // This asks the framework to rebuild the options menu, which calls onCreateOptionsMenu
        // again.
        invalidateOptionsMenu()
        presenter.onResume()
    }

    override fun getAddressForm(): CoachClientAddressForm = address_form
}
