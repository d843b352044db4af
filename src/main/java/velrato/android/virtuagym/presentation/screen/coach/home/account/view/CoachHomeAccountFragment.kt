/*
 * Inflates the account tab and wires only its settings entry. A tap builds a fresh Navigator,
 * injects it through this fragment's component and opens the settings screen.
 */
package velrato.android.virtuagym.presentation.screen.coach.home.account.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/** The coach home's account tab: the coach's account and settings entries. */
class CoachHomeAccountFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_coach_home_account, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.home_me_settings).setOnClickListener {
            // Injection has to come before openSettingsScreen, because the Navigator's
            // dependencies reach it by field injection.
            Navigator().also { Injector.obtain(this@CoachHomeAccountFragment).inject(it) }.openSettingsScreen()
        }
    }
}
