/*
 * Gives the home screen the banners of the user's primary club as list items, wrapped in a Single
 * that a presenter subscribes to. The repository decides which banners are valid.
 */
package velrato.android.virtuagym.presentation.screen.home.custom.model

import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.presentation.adapter.ListItem
import javax.inject.Inject
import rx.Single

/**
 * The custom home screen of the user's primary club: the banners that club set up.
 */
class CustomHomeScreenClubInteractor @Inject constructor() {

    @Inject
    lateinit var primaryColor: PrimaryColor

    @Inject
    lateinit var bannerItemRepository: ClubBannerItemRepository

    fun getBanners(): Single<List<ListItem>> = Single.fromCallable {
        // The primary club id is read from prefs each time the Single is subscribed, not when the
        // interactor is built, so a club switch before a load is seen.
        bannerItemRepository.getValidBanners(VelratoAppBase.prefs.getPrimaryClubId())
    }
}
