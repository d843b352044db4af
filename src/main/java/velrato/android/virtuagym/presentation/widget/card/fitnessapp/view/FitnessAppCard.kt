/*
 * Shows the primary club's name and logo with a "get app" bottom action, only when the club has
 * its own app. shouldShowCard() and initView() each ask the presenter, which reads the repository
 * again every time.
 */
package velrato.android.virtuagym.presentation.widget.card.fitnessapp.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.widget.card.base.BaseCardView
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.widget.card.fitnessapp.presenter.FitnessAppCardPresenter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/** Invites the user to the primary club's own app (logo and name); hidden when the club has none. */
class FitnessAppCard(context: Context, attrs: AttributeSet) : BaseCardView(context, attrs) {

    @Inject lateinit var presenter: FitnessAppCardPresenter
    @Inject lateinit var clubFeatures: ClubFeatures
    @Inject lateinit var imageLoader: ImageLoader

    override fun injectDependencies() {
        Injector.viewComponent(this).injectFitnessAppCard(this)
    }

    override fun shouldShowCard() = presenter.getClubWithApp() != null

    override fun initView() {
        setContentView(inflate(context, R.layout.widget_fitness_app_card, null))
        title = resources.getString(R.string.fitness_app_card_title)
        // When this is null, the name and logo are skipped and the layout's defaults remain.
        presenter.getClubWithApp()?.let { club ->
            findViewById<TextView>(R.id.club_name).text = club.name
            // An absent or empty logo URL loads nothing; otherwise fitCenter scales the image to
            // fit inside the view.
            club.logoUrl?.takeIf { it.isNotEmpty() }?.let { imageLoader.load(it).fitCenter().into(findViewById<ImageView>(R.id.club_logo)) }
        }
        // A tap goes to the presenter, which looks the club up again and does nothing if by then
        // it has no app.
        setBottomAction(resources.getString(R.string.fitness_app_card_get_app)) { presenter.onGetAppClicked() }
    }
}
