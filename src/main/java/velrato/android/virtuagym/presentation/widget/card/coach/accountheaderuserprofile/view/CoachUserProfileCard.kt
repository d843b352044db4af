/*
 * Header card without a title that shows the coach's name and avatar. initView inflates the
 * layout, wires the picture's click to the shared dispatcher and registers the card with the
 * presenter. loadData asks the presenter, which calls showUser back with what the user details
 * hold.
 */
package velrato.android.virtuagym.presentation.widget.card.coach.accountheaderuserprofile.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import app.dispatch2.ClickDispatcher
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.common.presentation.widget.card.base.BaseCardView
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.widget.card.coach.accountheaderuserprofile.presenter.CoachUserProfilePresenter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * Header card of the coach's account tab with the coach's picture and name.
 */
class CoachUserProfileCard(context: Context, attrs: AttributeSet) : BaseCardView(context, attrs), CoachUserProfilePresenter.View {

    @Inject lateinit var presenter: CoachUserProfilePresenter
    @Inject lateinit var imageLoader: ImageLoader

    override fun injectDependencies() {
        Injector.viewComponent(this).injectCoachUserProfileCard(this)
    }

    override fun shouldShowTitle() = false

    override fun initView() {
        setContentView(inflate(context, R.layout.widget_coach_user_profile_card, null))
        // Action 3 of the shared dispatcher opens the profile picker.
        findView(R.id.profile_picture).setOnClickListener(ClickDispatcher(this, 3))
        // Set after the layout is inflated and before loadData runs, since showUser looks up views
        // in that layout.
        presenter.view = this
    }

    override fun loadData() {
        presenter.loadData()
    }

    override fun showUser(name: String?, avatar: String?) {
        (findView(R.id.profile_name) as TextView).text = name
        // When no URL comes back for the avatar, no image request is made, and the picture keeps
        // whatever it showed before.
        imageLoader.getImageUrl(avatar, ImageQualityPath.PROFILE_PICTURE_THUMB_220_220)?.let {
            imageLoader.builder(it).into(findView(R.id.profile_picture) as ImageView)
        }
    }
}
