package velrato.android.virtuagym.presentation.screen.schedule.detail.presenter

import velrato.android.common.domain.model.club.feature.ClubFeatureOption

/**
 * Checks whether the FitZone feature is enabled and stores the result on the presenter.
 */
class LoadFitzoneFeature(
    private val presenter: ScheduleEventDetailPresenter
) {
    suspend operator fun invoke() {
        // The event id from the view is what gets passed for the FitZone check, and the result
        // replaces any earlier value.
        presenter.fitzoneEnabled = presenter.clubFeatures.hasFitzone()
    }
}
