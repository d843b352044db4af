/*
 * Shows a card that lets a coach disconnect a client, with the coach's and the client's profile
 * pictures side by side. initView fills the layout and makes the bottom action check the network
 * first: with a connection it shows a confirmation prompt, and without one it shows a
 * network-required message. Confirming hands the work to the presenter, which reports back through
 * this card's View methods for progress, success and error. initView sets presenter.view to this
 * card as its last step, so it must run before loadData and before any click. View lookups go
 * through a per-id cache in findView.
 */
package velrato.android.virtuagym.presentation.widget.card.coach.disconnectclient.view

import android.app.Dialog
import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.common.presentation.widget.card.base.BaseCardView
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.common.presentation.widget.dialog.base.OkCancelDialog
import velrato.android.common.presentation.widget.dialog.loading.LoadingDialog
import velrato.android.common.presentation.widget.image.RoundedImageView
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.widget.card.coach.disconnectclient.presenter.DisconnectClientCardPresenter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

import javax.inject.Inject

class DisconnectClientCard(context: Context, attrs: AttributeSet) : BaseCardView(context, attrs), DisconnectClientCardPresenter.View {

    /**
     * Cache of views looked up by resource id, filled only by findView.
     */
    private val views = LinkedHashMap<Int, View>()

    private var loadingDialog: LoadingDialog? = null
    private var listener: Listener? = null

    @Inject
    lateinit var clubFeatures: ClubFeatures

    @Inject
    lateinit var presenter: DisconnectClientCardPresenter

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var dialogFactory: DialogFactory

    interface Listener {
        fun onClientDisconnected()
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    override fun initView() {
        setContentView(inflate(context, R.layout.widget_connect_to_coach_card, null))

        title = resources.getString(R.string.connection)

        val imageView = findView(R.id.dash_line) as ImageView
        // Tints the dash line image with the secondary text colour; SRC_IN keeps the image's shape
        // and replaces its colours.
        imageView.setColorFilter(ContextCompat.getColor(context, R.color.fg_text_secondary), PorterDuff.Mode.SRC_IN)

        val explanationTitle = findView(R.id.explanation_title) as TextView
        explanationTitle.text = resources.getString(R.string.disconnect_client)

        val explanationText = findView(R.id.explanation_text) as TextView
        explanationText.text = resources.getString(R.string.disconnect_client_card_explanation)

        enableBottomActionCard()
        bottomActionCard?.apply {
            showSingleRowText()
            setText(R.string.disconnect)
            setTextGravityAlignment(Gravity.CENTER)
            setTextColor(ContextCompat.getColor(context, R.color.error))
            setCardClickListener {
                // Checks the network before showing the prompt, so an offline user gets a message
                // at once instead of a disconnect that would fail.
                if (presenter.networkDetector.isConnected()) {
                    presenter.view.showDisconnectDialog()
                } else {
                    presenter.view.showNetworkRequiredDialog()
                }
            }
        }

        // Set last, because the click handler above and loadData both reach the card through
        // presenter.view.
        presenter.view = this
    }

    override fun injectDependencies() {
        Injector.viewComponent(this).injectDisconnectClientCard(this)
    }

    override fun loadData() {
        presenter.loadCoachProfilePicture()
    }

    /**
     * Makes a new non-cancelable dialog on each call, so the back button cannot close it; only
     * hideProgress dismisses it.
     */
    override fun showProgress() {
        loadingDialog = LoadingDialog(context, R.string.please_wait)
        loadingDialog?.progressColor = accentColor.getColor()
        loadingDialog?.setCancelable(false)
        loadingDialog?.show()
    }

    override fun hideProgress() {
        loadingDialog?.dismiss()
    }

    override fun showDisconnectDialog() {
        val dialog = dialogFactory.createPromptDialog(
            R.string.dialog_coach_client_disconnect_title,
            resources.getString(R.string.dialog_coach_client_disconnect_message),
            R.string.disconnect
        )
        dialog.listener = object : OkCancelDialog.Listener {
            // Starts the disconnect and then closes the prompt; the outcome arrives later through
            // onDisconnected or showDisconnectError.
            override fun onOkClicked(dialog: Dialog?) {
                presenter.disconnectClientFromMe()
                dialog?.dismiss()
            }

            override fun onCancelClicked(dialog: Dialog?) {
                dialog?.cancel()
            }
        }
        dialog.show()
    }

    /**
     * The client's picture goes in the right slot and the coach's in the left, each at its own
     * thumbnail quality path.
     */
    override fun setClientProfilePicture(imageId: String) {
        val imageLoaderRequest = imageLoader.load(imageId, ImageQualityPath.DISCONNECTED_CLIENT_THUMB_220_220)
        imageLoaderRequest.applyDefaultOptions()
        imageLoaderRequest.into(findView(R.id.right_profile_picture) as RoundedImageView)
    }

    override fun setCoachProfilePicture(imageId: String) {
        val imageLoaderRequest = imageLoader.load(imageId, ImageQualityPath.COACH_HOME_THUMB_220_220)
        imageLoaderRequest.applyDefaultOptions()
        imageLoaderRequest.into(findView(R.id.left_profile_picture) as RoundedImageView)
    }

    override fun showNetworkRequiredDialog() {
        dialogFactory
            .createMessageDialog(resources.getString(R.string.error_action_requires_network))
            .show()
    }

    /**
     * Passes success to whatever listener setListener stored; if none was set, nothing happens.
     */
    override fun onDisconnected() {
        listener?.onClientDisconnected()
    }

    override fun showDisconnectError() {
        dialogFactory
            .createErrorDialog(R.string.error_server_timeout, R.string.signuplogin_error_network_message)
            .show()
    }

    /**
     * The card is shown only when the club has neither freemium coaching nor the flag under which
     * coaches coach all clients.
     */
    override fun shouldShowCard(): Boolean {
        return clubFeatures.isFreemiumCoaching().not() && clubFeatures.hasCoachesCoachAllClients.not()
    }

    /**
     * The first call for an id runs findViewById and stores the result. If the lookup gives null,
     * the return leaves getOrPut before anything is stored, so a missing id is looked up again on
     * the next call instead of being cached as absent.
     */
    override fun findView(id: Int): View? {
        return views.getOrPut(id) {
            findViewById(id) ?: return null
        }
    }
}
