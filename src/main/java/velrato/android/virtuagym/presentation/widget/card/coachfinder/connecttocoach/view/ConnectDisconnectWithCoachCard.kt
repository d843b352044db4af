package velrato.android.virtuagym.presentation.widget.card.coachfinder.connecttocoach.view

import android.app.Dialog
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.TextView

import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.conversion.DimensionConverter
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.common.presentation.widget.card.base.BaseCardView
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.common.presentation.widget.dialog.base.OkCancelDialog
import velrato.android.common.presentation.widget.image.RoundedImageView
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.widget.card.coachfinder.connecttocoach.presenter.ConnectCardLoadHandler
import velrato.android.virtuagym.presentation.widget.card.coachfinder.connecttocoach.presenter.ConnectDisconnectWithCoachCardPresenter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

import javax.inject.Inject

import rx.functions.Action1

/**
 * Card on a coach's detail screen that connects the member with that coach or, once connected,
 * lets the member leave the coach. The coach profile and the member's coach ids arrive through the
 * coach details bus.
 */
class ConnectDisconnectWithCoachCard(context: Context, attrs: AttributeSet) : BaseCardView(context, attrs),
    ConnectDisconnectWithCoachCardPresenter.View {

    enum class State {
        NOT_CONNECTED, CONNECTED_WITH_COACH, CONNECTED_WITH_OTHER_COACH
    }

    @Inject
    lateinit var presenter: ConnectDisconnectWithCoachCardPresenter

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var dimensionConverter: DimensionConverter

    @Inject
    lateinit var dialogFactory: DialogFactory

    @Inject
    lateinit var clubFeatures: ClubFeatures

    override val isActive: Boolean
        get() = isAttachedToWindow

    override fun initView() {
        setContentView(inflate(context, R.layout.widget_connect_to_coach_card, null))
        title = resources.getString(R.string.connection)
        enableBottomActionCard()
        bottomActionCard?.apply {
            showSingleRowText()
            setTextGravityAlignment(Gravity.CENTER)
        }
        presenter.view = this
        // Mode 0 takes the coach profile, mode 1 the member's connected coach ids.
        presenter.subscriptions.add(presenter.coachDetailsBus.subscribeCoachProfileLoaded(Action1 { ConnectCardLoadHandler(presenter, 0).call(it) }))
        presenter.subscriptions.add(presenter.coachDetailsBus.subscribeConnectedCoachesChanged(Action1 { ConnectCardLoadHandler(presenter, 1).call(it) }))
    }

    override fun injectDependencies() {
        Injector.viewComponent(this).inject(this)
    }

    /**
     * A member coached by another coach cannot connect here, so the card hides; otherwise the
     * button follows whether this coach is among the member's coaches.
     */
    override fun setCardState(state: State) {
        if (state == State.CONNECTED_WITH_OTHER_COACH) {
            visibility = View.GONE
        } else {
            visibility = View.VISIBLE
            presenter.updateCoachCard()
        }
    }

    override fun showConnectButton(coachName: String) {
        (findView(R.id.explanation_title) as TextView).text = resources.getString(R.string.connect_with_coach, coachName)
        bottomActionCard?.apply {
            setText(R.string.connect)
            setCardClickListener { presenter.connectWithCoach() }
        }
    }

    override fun showDisconnectButton(coachName: String) {
        (findView(R.id.explanation_title) as TextView).text = resources.getString(R.string.connected_with_coach, coachName)
        bottomActionCard?.apply {
            setText(R.string.disconnect)
            setCardClickListener { showLeaveCoachDialog(coachName) }
        }
    }

    private fun showLeaveCoachDialog(coachName: String) {
        val dialog = dialogFactory.createPromptDialog(
            R.string.disconnect,
            resources.getString(R.string.leave_coach_message, coachName),
            R.string.disconnect
        )
        dialog.listener = object : OkCancelDialog.Listener {
            override fun onOkClicked(dialog: Dialog?) {
                presenter.leaveCoach()
                dialog?.dismiss()
            }

            override fun onCancelClicked(dialog: Dialog?) {
                dialog?.cancel()
            }
        }
        dialog.show()
    }

    override fun showError() {
        dialogFactory
            .createErrorDialog(R.string.error_server_timeout, R.string.signuplogin_error_network_message)
            .show()
    }

    override fun setUserProfilePicture(url: String) {
        imageLoader.getImageUrl(url, ImageQualityPath.COACH_HOME_THUMB_220_220)?.let {
            imageLoader.builder(it).into(findView(R.id.right_profile_picture) as RoundedImageView)
        }
    }

    override fun setCoachProfilePicture(url: String) {
        imageLoader.getImageUrl(url, ImageQualityPath.COACH_HOME_THUMB_220_220)?.let {
            imageLoader.builder(it).into(findView(R.id.left_profile_picture) as RoundedImageView)
        }
    }

    override fun setCoachName(coachName: String) {
        (findView(R.id.explanation_text) as TextView).text = coachName
    }
}
