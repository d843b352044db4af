/*
 * Runs the same banner query as the club interactor but always with club id 0, which the class
 * comment takes as the banners of no club. Nothing is read until the Single is subscribed.
 */
package velrato.android.virtuagym.presentation.screen.home.custom.model

import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.presentation.adapter.ListItem
import javax.inject.Inject
import rx.Single

/**
 * The home screen of users whose club has no custom one: the banners that belong to no club.
 */
class CustomHomeScreenDefaultInteractor @Inject constructor() {

    @Inject
    lateinit var primaryColor: PrimaryColor

    @Inject
    lateinit var bannerItemRepository: ClubBannerItemRepository

    fun getBanners(): Single<List<ListItem>> = Single.fromCallable {
        // If the repository throws, fromCallable turns the exception into the Single's error
        // instead of throwing to the caller.
        bannerItemRepository.getValidBanners(NO_CLUB_ID)
    }

    companion object {
        private const val NO_CLUB_ID = 0L
    }
}
