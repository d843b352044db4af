/*
 * Builds the screen, sets its header from the intent extra and gives the close and upgrade buttons
 * their listeners. The upgrade opens TelveMexActivity on top of this screen.
 */
package velrato.android.common.presentation.screen.pro.features.view

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import app.proFeatures.ProFeaturesClickListener
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.screen.pro.features.presenter.ProFeaturesPresenter
import velrato.android.common.presentation.screen.pro.pricing.view.TelveMexActivity
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/**
 * Shows what PRO offers, headed by the message the caller passes as the "pro_message" string
 * resource (a general one when none is passed); the upgrade goes on to the pricing screen.
 */
class ProFeaturesActivity : BaseActivity(), ProFeaturesPresenter.View {

    /**
     * The presenter is created directly here, not injected, and receives this activity as its view
     * in onCreate.
     */
    val presenter = ProFeaturesPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pro_features)
        presenter.view = this

        // The extra is read as a nullable Int, so a missing extra gives null and the default
        // message.
        val headerResId = intent.getSerializableExtra("pro_message") as Int?
        findViewById<TextView>(R.id.pro_message).setText(headerResId ?: R.string.pro_features_message)
        // Both buttons use one listener class, told apart only by index: 0 for close and 1 for
        // upgrade.
        findViewById<android.view.View>(R.id.close_button).setOnClickListener(ProFeaturesClickListener(this, 0))
        findViewById<android.view.View>(R.id.upgrade_button).setOnClickListener(ProFeaturesClickListener(this, 1))
    }

    override fun onUpgradeClicked() {
        startActivity(Intent(this, TelveMexActivity::class.java))
    }
}
