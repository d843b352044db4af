/*
 * Copies four developer prefs into the form on create and writes them back only when save is
 * pressed; leaving any other way discards the edits. The keys are written as string literals here
 * and in DevSettingsModel, so both places must change together.
 */
package velrato.android.common.presentation.screen.devsettings.view

import android.os.Bundle
import android.widget.CompoundButton
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import velrato.android.common.VelratoAppBase
import velrato.android.common.extensions.setOnClick
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/**
 * Edits the developer settings that the app reads under "dev." in the prefs: the test backend, the
 * platform address and the user to act as. Saving stores them and closes the screen.
 */
class DevSettingsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dev_settings)
        displayCancel(findViewById<Toolbar>(R.id.toolbar))

        val prefs = VelratoAppBase.prefs
        findViewById<CompoundButton>(R.id.use_test_backend).isChecked = prefs.getBoolean("dev.usetest")
        findViewById<EditText>(R.id.base_url).setText(prefs.getString("dev.base_url"))
        findViewById<CompoundButton>(R.id.act_as_user).isChecked = prefs.getBoolean("dev.act_as_user")
        findViewById<EditText>(R.id.act_as_user_id).setText(prefs.getString("dev.act_as_user_id"))

        findViewById<android.view.View>(R.id.save_button).setOnClick { save() }
    }

    /**
     * Switch states are stored as they are. Text fields are trimmed first, so a value of only
     * spaces is stored as null, like an empty one.
     */
    private fun save() {
        val prefs = VelratoAppBase.prefs
        prefs.putBoolean("dev.usetest", findViewById<CompoundButton>(R.id.use_test_backend).isChecked)
        prefs.putBoolean("dev.act_as_user", findViewById<CompoundButton>(R.id.act_as_user).isChecked)
        // An empty field clears the setting, so the app falls back to its own value.
        prefs.putString("dev.base_url", findViewById<EditText>(R.id.base_url).text.toString().trim().ifEmpty { null })
        prefs.putString("dev.act_as_user_id", findViewById<EditText>(R.id.act_as_user_id).text.toString().trim().ifEmpty { null })
        // finish follows all four writes, so the screen closes only after each value was handed to
        // the prefs.
        finish()
    }
}
