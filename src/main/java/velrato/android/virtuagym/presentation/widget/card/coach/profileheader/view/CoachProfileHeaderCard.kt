/*
 * Header card without a title that renders what its presenter hands over. loadData calls the
 * presenter's load, which calls showCoach and showConnected back. The picture is loaded
 * round-cropped with a person placeholder, the city row hides when there is no city, and the
 * connected note is toggled by a flag. The picture's transition name can be set from outside for
 * shared-element transitions.
 */
package velrato.android.virtuagym.presentation.widget.card.coach.profileheader.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.common.presentation.widget.card.base.BaseCardView
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.widget.card.coach.profileheader.presenter.CoachProfileHeaderCardPresenter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * Header card of the coach details: the coach's picture, name and city, and a note when the member is connected.
 */
class CoachProfileHeaderCard(context: Context, attrs: AttributeSet) : BaseCardView(context, attrs), CoachProfileHeaderCardPresenter.View {

    @Inject lateinit var presenter: CoachProfileHeaderCardPresenter
    @Inject lateinit var imageLoader: ImageLoader

    override fun injectDependencies() {
        Injector.viewComponent(this).injectCoachProfileHeaderCard(this)
    }

    override fun initView() {
        setContentView(inflate(context, R.layout.widget_coach_profile_header_card, null))
        presenter.view = this
    }

    override fun shouldShowTitle() = false

    override fun loadData() {
        presenter.load()
    }

    /** The shared-element transition from the coach list animates the picture under this name. */
    fun setPictureTransitionName(name: String) {
        // Needs the layout that initView inflates, since the picture is looked up in it; the name
        // must match the one on the starting screen's picture for the transition to pair them.
        ViewCompat.setTransitionName(findView(R.id.coach_picture), name)
    }

    override fun showCoach(name: String, city: String?, pictureUrl: String?) {
        (findView(R.id.coach_name) as TextView).text = name
        val cityView = findView(R.id.coach_city) as TextView
        cityView.text = city
        // Both null and an empty string hide the city, so no blank row is left.
        cityView.visibility = if (city.isNullOrEmpty()) View.GONE else View.VISIBLE
        // circleCrop makes the picture round, and the person placeholder fills the picture until
        // the loaded image replaces it.
        imageLoader.load(pictureUrl, ImageQualityPath.PROFILE_PICTURE_THUMB_220_220)
            .circleCrop()
            .placeholder(R.drawable.ic_person)
            .into(findView(R.id.coach_picture) as ImageView)
    }

    override fun showConnected(connected: Boolean) {
        // GONE rather than INVISIBLE, so a hidden note takes up no space.
        findView(R.id.coach_connected).visibility = if (connected) View.VISIBLE else View.GONE
    }
}
