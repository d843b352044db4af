/*
 * Fetches the app settings of every stored club, replaces them, and emits the sum of what each
 * replace returns.
 */
package velrato.android.common.domain.sync.task.club

import rx.Single
import velrato.android.common.domain.api.clubsettings.requester.ClubAppSettingsRequester
import velrato.android.common.domain.db.club.ClubRepository
import velrato.android.common.extensions.RxJavaExtensionsUtils
import javax.inject.Inject

/**
 * Downloads the app settings of each stored club and stores them in place of the old ones.
 */
class ClubAppSettingsSyncTask @Inject constructor() {

    @Inject
    lateinit var clubRepository: ClubRepository

    @Inject
    lateinit var clubAppSettingsRequester: ClubAppSettingsRequester

    @Inject
    lateinit var replaceClubAppSettings: ReplaceClubAppSettings

    /**
     * defer reads the club list at subscribe time rather than when sync() is called.
     * combineSingles gathers one result per club; for example, replaces returning 3 and 2 give 5.
     */
    fun sync(): Single<Int> = Single.defer {
        RxJavaExtensionsUtils.combineSingles(clubRepository.getClubs().map { club ->
            clubAppSettingsRequester.getAppSettings(club.cloudId).map { replaceClubAppSettings.replace(it) }
        }).map { it.sum() }
    }
}
