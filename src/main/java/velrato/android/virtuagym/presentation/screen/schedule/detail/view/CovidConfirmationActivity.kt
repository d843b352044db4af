/*
 * Keeps the confirm button disabled until the checkbox is ticked, then finishes with RESULT_OK.
 * Leaving by the back arrow or back key sets no result, which the opener receives as
 * RESULT_CANCELED.
 */
package velrato.android.virtuagym.presentation.screen.schedule.detail.view

import android.app.Activity
import android.os.Bundle
import kotlinx.android.synthetic.main.activity_covid_confirmation.*
import velrato.android.virtuagym.presentation.base.FitnessBaseActivity
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/**
 * Asks the user to confirm the club's health statement before a class that requires it is booked;
 * the booking goes on only when the user confirms (RESULT_OK).
 */
class CovidConfirmationActivity : FitnessBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_covid_confirmation)
        toolbar.setTitle(R.string.covid_confirmation_title)
        setSupportActionBar(toolbar)
        displayBackArrow(toolbar)

        // Starts disabled so that confirming needs a tick; unticking the box disables the button
        // again.
        confirm_button.isEnabled = false
        confirmation_checkbox.setOnCheckedChangeListener { _, checked -> confirm_button.isEnabled = checked }
        confirm_button.setOnClickListener {
            // The event screen books only on this result together with REQUEST_CODE.
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    companion object {
        /** The request code the event screen opens this screen with. */
        const val REQUEST_CODE = 33
    }
}
