/*
 * Subclasses fill in hook methods, and onCreate builds the base layout from them in a fixed order:
 * it inflates the content into the frame, shows the title, sets up both buttons, then calls
 * bindContent. A title set before creation is kept in a field and applied once its view appears. A
 * title set after creation updates the view at once. Injection runs in the constructor, so
 * accentColor and dimensionConverter are ready before any hook runs.
 */
package velrato.android.common.presentation.widget.dialog.base

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.domain.conversion.DimensionConverter
import velrato.android.common.injection.CommonInjector
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * Base of the app's dialogs: a title, the content layout of the subclass and up to two buttons
 * drawn in the brand's accent colour. Views exist from onCreate on (the first show), so
 * subclasses fill them in bindContent.
 */
abstract class BrandAwareBaseDialog(context: Context) : Dialog(context) {

    @Inject
    lateinit var accentColor: AccentColor

    @Inject
    lateinit var dimensionConverter: DimensionConverter

    /**
     * Held here because setTitle may run before the title view exists.
     */
    private var title: CharSequence? = null

    init {
        // Turned off before any content is set, since the base layout draws its own title.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        CommonInjector.getViewComponent(window!!.decorView).injectBaseDialog(this)
    }

    /** The layout put between the title and the buttons; 0 for none. */
    open fun getLayoutId(): Int = 0

    /** Fills the content views; runs once the content layout is inflated. */
    open fun bindContent() {}

    /** Which of the OK and cancel buttons the dialog shows. */
    protected open fun hasOkButton(): Boolean = false

    protected open fun hasCancelButton(): Boolean = false

    protected open fun onOkButtonClicked() {}

    protected open fun onCancelButtonClicked() {}

    /** The colour of the buttons. */
    protected open fun getButtonColor(): Int = accentColor.getColor()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_base)
        // 0 means no content layout, leaving the content frame empty.
        if (getLayoutId() != 0) {
            LayoutInflater.from(context).inflate(getLayoutId(), findViewById<FrameLayout>(R.id.dialog_content), true)
        }
        // Applies any title set before the view existed.
        showTitle()
        // Both buttons are always set up; the has-methods decide only visibility, so a hidden
        // button still gets its colour and listener.
        setUpButton(getOkButton(), hasOkButton()) { onOkButtonClicked() }
        setUpButton(getCancelButton(), hasCancelButton()) { onCancelButtonClicked() }
        // Runs last, so subclasses find the content, title and buttons already in place.
        bindContent()
    }

    private fun setUpButton(button: Button, shown: Boolean, onClick: () -> Unit) {
        button.visibility = if (shown) View.VISIBLE else View.GONE
        // getButtonColor is read at creation, so changing what it returns later won't recolour
        // buttons already shown.
        button.setTextColor(getButtonColor())
        button.setOnClickListener { onClick() }
    }

    /** The buttons exist from onCreate on. */
    fun getOkButton(): Button = findViewById(R.id.dialog_ok_button)

    fun getCancelButton(): Button = findViewById(R.id.dialog_cancel_button)

    override fun setTitle(title: CharSequence?) {
        this.title = title
        showTitle()
    }

    override fun setTitle(titleId: Int) {
        setTitle(context.getText(titleId))
    }

    private fun showTitle() {
        // Before onCreate the view is missing and findViewById returns null, so only the field
        // changes and onCreate shows it later.
        val titleView = findViewById<TextView>(R.id.dialog_title) ?: return
        titleView.text = title
        // A null or empty title hides the view instead of leaving a blank line.
        titleView.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
