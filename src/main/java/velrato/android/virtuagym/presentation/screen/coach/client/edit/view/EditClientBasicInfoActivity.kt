/*
 * Shows the client basic-info fragment inside a wrapper activity and connects it to an injected
 * presenter as that presenter's view. The base class's onCreate must call createFragment and
 * initViews, because the fragment field and the injected fields only get values there. Save passes
 * control to the presenter. On pause the presenter's support object is cleared, and on resume the
 * menu is rebuilt and the presenter is resumed.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.edit.view

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.fragment.app.Fragment
import velrato.android.common.presentation.keyboard.AdjustResizeKeyboardHelper
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.base.FragmentWrapperActivity
import velrato.android.virtuagym.presentation.screen.coach.client.add.view.basicinfo.ClientBasicInfoFragment
import velrato.android.virtuagym.presentation.screen.coach.client.edit.presenter.EditClientBasicInfoPresenter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

class EditClientBasicInfoActivity : FragmentWrapperActivity() {

    @Inject
    lateinit var presenter: EditClientBasicInfoPresenter

    @Inject
    lateinit var keyboardHelper: AdjustResizeKeyboardHelper

    companion object {}

    private lateinit var clientBasicInfoFragment: ClientBasicInfoFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        // The keyboard helper and the presenter are injected only in initViews, and
        // clientBasicInfoFragment is set only in createFragment. Both must have run inside
        // super.onCreate, or the lateinit reads below throw.
        super.onCreate(savedInstanceState)

        keyboardHelper.attach(this)

        setSystemUI(SystemUiDisplayOptions.WHITE_STATUSBAR_LIGHT_TRANSPARENT_NAV)
        // The presenter's view is the fragment that createFragment built, not this activity.
        presenter.view = clientBasicInfoFragment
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
        // Unlike the address and bank screens, this presenter exposes support rather than
        // subscriptions for clearing on pause.
        presenter.support.clear()
    }

    override fun onResume() {
        super.onResume()
        invalidateOptionsMenu()
        presenter.onResume()
    }

    override fun setupToolbar() {
        super.setupToolbar()
        displayCancel(toolbar)
        supportActionBar?.title = getString(R.string.client_info_general_info)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Unlike the address and bank screens, this inflates into the menu argument rather than
        // into the toolbar.
        menuInflater.inflate(R.menu.menu_edit_data, menu)
        return true
    }

    override fun createFragment(): Fragment {
        // The fragment is kept in a field so that onCreate can hand the same instance to the
        // presenter.
        clientBasicInfoFragment = ClientBasicInfoFragment()
        return clientBasicInfoFragment
    }

    override fun initViews() {
        Injector.obtain(this).inject(this)
    }
}
