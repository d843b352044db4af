/*
 * A flatMap step of the club sync chain, chosen by the id given at construction.
 */
package velrato.android.common.domain.sync.task.club

import rx.Single
import rx.functions.Func1
import velrato.android.common.domain.model.club.Club

/**
 * The steps of the club sync after the clubs are stored, picked by id: 0 downloads the clubs'
 * banners, app settings and goals; 1 reads back the clubs now stored.
 */
class ClubSyncAction(private val task: ClubSyncTask, private val id: Int) : Func1<List<Club>, Single<List<Club>>> {

    /**
     * Any id other than 0 rereads the repository and ignores the list passed in.
     */
    override fun call(clubs: List<Club>): Single<List<Club>> = when (id) {
        // Emits the input clubs unchanged once the entity download finishes, so step 1 still
        // receives a list.
        0 -> task.downloadClubEntities.download(clubs).map { clubs }
        else -> Single.fromCallable { task.clubRepository.getClubs() }
    }
}
