/*
 * Shows one title and subtitle pair: the caller sets both properties before the fragment is
 * displayed, onViewCreated copies them into the layout's two text views, and onSaveInstanceState
 * and onCreate carry them across recreation, when the system builds a fresh instance whose
 * properties start empty.
 */
package velrato.android.virtuagym.presentation.screen.coach.register.main.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/** One explainer page of the coach onboarding: a title and a subtitle. */
class WelcomeTextFragment : Fragment() {

    var title: String = ""

    var subtitle: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On a recreated fragment the properties are empty again, so they come back from the saved
        // bundle; a missing key keeps the current value as the default.
        savedInstanceState?.let {
            title = it.getString(KEY_TITLE, title)
            subtitle = it.getString(KEY_SUBTITLE, subtitle)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_welcome_text, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The text is copied once here, so changing title afterwards does not update the shown
        // view.
        view.findViewById<TextView>(R.id.welcome_title).text = title
        view.findViewById<TextView>(R.id.welcome_subtitle).text = subtitle
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_TITLE, title)
        outState.putString(KEY_SUBTITLE, subtitle)
    }

    companion object {
        private const val KEY_TITLE = "title"
        private const val KEY_SUBTITLE = "subtitle"
    }
}
