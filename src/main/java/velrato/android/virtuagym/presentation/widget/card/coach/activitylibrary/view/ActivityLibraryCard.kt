/*
 * Shows a fixed activity library card whose click opens the activity browser. It has nothing to
 * load, so the presenter only supplies the navigator.
 */
package velrato.android.virtuagym.presentation.widget.card.coach.activitylibrary.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

import velrato.android.common.data.unit.Timestamp
import velrato.android.common.presentation.widget.card.base.BaseCardView
import velrato.android.common.presentation.navigation.flowconfig.ActivityFlowConfig
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.widget.card.coach.activitylibrary.presenter.ActivityLibraryCardPresenter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

import javax.inject.Inject

class ActivityLibraryCard(context: Context, attrs: AttributeSet) : BaseCardView(context, attrs), ActivityLibraryCardPresenter.View {
    @Inject lateinit var presenter: ActivityLibraryCardPresenter

    override fun isActionable() = true

    override fun initView() {
        title = resources.getString(R.string.activity_library)
        // Inflated with a null root, so the layout parameters on the XML root element are not
        // applied.
        val contents = View.inflate(context, R.layout.widget_activity_library, null)
        setContentView(contents)

        setCardClickListener {
            // Each click builds a fresh config stamped with the click time, so the browser opens
            // on the current moment with header, footer and hint shown.
            val builder = ActivityFlowConfig.Builder()
            builder.timestamp = Timestamp.now()
            builder.showHeader = true
            builder.showFooter = true
            builder.showHint = true
            val config = builder.build()
            presenter.navigator.openActivityBrowser(flowConfig = config)
        }

        // Just call the presenter to make sure he is instantiated
        presenter
    }

    override fun loadData() {}

    override fun injectDependencies() {
        // Fills presenter through the view component; presenter is lateinit, so any access before
        // this call throws UninitializedPropertyAccessException.
        Injector.viewComponent(this).injectActivityLibraryCard(this)
    }
}
