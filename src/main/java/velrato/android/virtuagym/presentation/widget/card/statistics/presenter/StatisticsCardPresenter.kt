/*
 * Gathers the statistics card's collaborators by field injection and adds no behaviour beyond what
 * ScreenPresenter provides. Every field is lateinit, so each one throws if read before the view
 * component injects the presenter.
 */
package velrato.android.virtuagym.presentation.widget.card.statistics.presenter

import androidx.lifecycle.Lifecycle
import velrato.android.common.data.unit.DistanceUnit
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.conversion.DistanceConverter
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.virtuagym.presentation.widget.card.statistics.model.StatisticsCardRetrieveInteractor
import javax.inject.Inject

/** The statistics card's presenter, as the view component builds it; no first-commit line calls it. */
class StatisticsCardPresenter @Inject constructor() : ScreenPresenter() {

    @Inject lateinit var lifecycle: Lifecycle
    @Inject lateinit var distanceUnit: DistanceUnit
    @Inject lateinit var distanceConverter: DistanceConverter
    @Inject lateinit var clubFeatures: ClubFeatures
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var resourceRetriever: ResourceRetriever
    /**
     * The interactor in turn exposes only its own injected profile requester.
     */
    @Inject lateinit var retrieveInteractor: StatisticsCardRetrieveInteractor
}
