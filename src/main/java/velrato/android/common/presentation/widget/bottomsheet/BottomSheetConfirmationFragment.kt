/*
 * Shows a confirmation bottom sheet with a title, a subtitle and two buttons, whose texts and
 * listener all come from setup(). setup() has to run before the view is created, because
 * onViewCreated reads those fields and forwards each button click to the Listener. The dialog is a
 * CustomBottomSheetDialog that expands fully when shown.
 */
package velrato.android.common.presentation.widget.bottomsheet

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import velrato.android.common.extensions.applyButtonStyle
import velrato.android.common.extensions.setOnClick
import velrato.android.common.injection.CommonInjector
import velrato.android.common.presentation.widget.button.BrandAwareFlatButton
import velrato.android.common.presentation.widget.button.BrandAwareRaisedButton
import velrato.android.logging.Logger
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

class BottomSheetConfirmationFragment : BottomSheetDialogFragment() {

    /**
     * The fragment only forwards each click and never dismisses itself, so closing the sheet is up
     * to the implementer.
     */
    interface Listener {
        fun onPositiveClick()
        fun onNegativeClick()
    }

    /**
     * These are plain fields, not fragment arguments, so a fresh instance created by the system
     * has them unset until setup() runs again.
     */
    private lateinit var title: String
    private lateinit var subtitle: String
    private lateinit var positiveButtonText: String
    private lateinit var negativeButtonText: String

    lateinit var titleTextView: TextView
    lateinit var subtitleTextView: TextView
    lateinit var positiveButton: BrandAwareRaisedButton
    lateinit var negativeButton: BrandAwareFlatButton

    /**
     * Readable from outside but set only through setup(); whether it is initialized is how the
     * fragment tells that setup() ran.
     */
    lateinit var listener: BottomSheetConfirmationFragment.Listener
        private set

    fun setup(
        title: String,
        subtitle: String,
        positiveButtonText: String,
        negativeButtonText: String,
        listener: BottomSheetConfirmationFragment.Listener
    ) {
        this.listener = listener
        this.title = title
        this.subtitle = subtitle
        this.positiveButtonText = positiveButtonText
        this.negativeButtonText = negativeButtonText
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_confirmation_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // setup() assigns the listener together with every text, so an unset listener means the
        // texts are unset too. The sheet is closed before any lateinit text is read, which would
        // throw. Allowing state loss keeps the dismissal from throwing after the state has been
        // saved.
        if (!::listener.isInitialized) {
            Logger.d("setup() was not called or fragment was GC'ed")
            dismissAllowingStateLoss()
            return
        }
        CommonInjector.fromFragment(this).inject()

        titleTextView = view.findViewById(R.id.bottom_sheet_title)
        subtitleTextView = view.findViewById(R.id.bottom_sheet_subtitle)
        positiveButton = view.findViewById(R.id.positive_button)
        negativeButton = view.findViewById(R.id.negative_button)

        titleTextView.text = title
        subtitleTextView.text = subtitle

        positiveButton.text = positiveButtonText
        positiveButton.applyButtonStyle()
        positiveButton.setOnClick {
            listener.onPositiveClick()
        }

        negativeButton.text = negativeButtonText
        negativeButton.applyButtonStyle()
        negativeButton.setOnClick {
            listener.onNegativeClick()
        }
    }

    /**
     * The custom dialog supplies the theme and the edge-to-edge window setup, and the show
     * listener expands the sheet.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = CustomBottomSheetDialog(requireContext())
        dialog.setupBehaviorOnShow()

        return dialog
    }

}
