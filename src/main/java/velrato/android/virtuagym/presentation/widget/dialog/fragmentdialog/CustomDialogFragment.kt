/*
 * Inflates a subclass's dialog layout inside a fragment and wires whichever standard buttons it
 * contains to one listener. Positive, negative and neutral taps go through ClickDispatcher with
 * action 14 and a lambda; the close button uses action 15 with the fragment itself. The
 * companion's static methods take that action or fragment plus the tapped view. Every listener
 * call is null-safe, so a tap before setListener does nothing.
 */
package velrato.android.virtuagym.presentation.widget.dialog.fragmentdialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import app.dispatch2.ClickDispatcher

import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/**
 * A dialog drawn as a fragment inside the host's layout, so it can sit above the screen's other
 * overlays. Subclasses give the layout; its positive, negative and neutral buttons (any of them may
 * be missing) report to the listener, and the close button tells the listener the dialog closed.
 */
open class CustomDialogFragment : Fragment() {

    interface Listener {
        fun onPositiveClicked()
        fun onNegativeClicked()
        fun onNeutralClicked()
        fun dialogClosed()
    }

    /**
     * Null until setListener is called; once set, it cannot be cleared.
     */
    private var dialogListener: Listener? = null

    val listener: Listener?
        get() = dialogListener

    fun setListener(listener: Listener) {
        dialogListener = listener
    }

    /** The dialog's layout; it may hold the buttons `dialog_positive_button`, `dialog_negative_button`, `dialog_neutral_button` and `dialog_close_button`. */
    open fun getLayoutId(): Int = R.layout.fragment_custom_dialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Action 14 of the shared dispatcher runs the given function, action 15 closes.
        view.findViewById<View>(R.id.dialog_positive_button)
            ?.setOnClickListener(ClickDispatcher({ listener?.onPositiveClicked() }, 14))
        // Like the positive button, each lambda reads listener at tap time, so a listener set
        // after the view exists is still reached; a button missing from the layout is skipped by
        // the ?. call.
        view.findViewById<View>(R.id.dialog_negative_button)
            ?.setOnClickListener(ClickDispatcher({ listener?.onNegativeClicked() }, 14))
        view.findViewById<View>(R.id.dialog_neutral_button)
            ?.setOnClickListener(ClickDispatcher({ listener?.onNeutralClicked() }, 14))
        view.findViewById<View>(R.id.dialog_close_button)
            ?.setOnClickListener(ClickDispatcher(this, 15))
    }

    companion object {
        @JvmStatic
        fun invokeOnClick(action: Function0<*>, view: View) {
            // The view is ignored; only the action runs.
            action.invoke()
        }

        /**
         * Closing hands removal to the listener, which owns the transaction that added the
         * fragment.
         */
        @JvmStatic
        fun onCancelClicked(fragment: CustomDialogFragment, view: View) {
            // Without a listener, the close tap has no effect and the fragment stays.
            fragment.listener?.dialogClosed()
        }
    }
}
