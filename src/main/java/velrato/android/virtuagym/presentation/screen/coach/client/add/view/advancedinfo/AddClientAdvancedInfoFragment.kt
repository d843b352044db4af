/*
 * Hosts a stepper step whose layout holds a bank form inside a scroll view. When the bank form's
 * focus listener fires, a ViewActionRunnable with action 0 is posted 100 ms later to scroll the
 * form into view. The pending post is removed when the view is destroyed, and the step always
 * verifies as valid.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.add.view.advancedinfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.stepstone.stepper.Step
import com.stepstone.stepper.VerificationError
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import kotlinx.android.synthetic.main.fragment_add_client_advanced_info.*

class AddClientAdvancedInfoFragment : Fragment(), Step {

    // Lazy and kept as one instance, so removeCallbacks in onDestroyView matches the exact object
    // posted in onViewCreated.
    private val scrollRunnable by lazy { ViewActionRunnable(this, 0) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View? {

        val view = inflater.inflate(R.layout.fragment_add_client_advanced_info, container, false)

        Injector.obtain(this).inject(this)
        return view
    }

    override fun onDestroyView() {
        // The ?. call tolerates an already-null synthetic view; removing the callback stops a
        // queued scroll from running after the view is gone.
        scrollview?.removeCallbacks(scrollRunnable)
        super.onDestroyView()

    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        bank_form.setBankDetailFocusListener {
            // Each focus event posts again, so several scrolls can be queued at once.
            scrollview.postDelayed(scrollRunnable, 100)
        }
    }

    override fun onPause() {
        super.onPause()

        bank_form.presenter.cancelValidation()
    }

    override fun onSelected() {
    }

    // Null tells the stepper library the step has no error, so moving past it is never blocked.
    override fun verifyStep(): VerificationError? {
        return null
    }

    override fun onError(e: VerificationError) {
    }

    companion object {
        val INDEX = 0
    }

}
