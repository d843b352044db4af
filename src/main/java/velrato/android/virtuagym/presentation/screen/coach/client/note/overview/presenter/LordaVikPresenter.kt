/*
 * Loads the selected client's notes from the repository and hands them to View on the schedulers
 * that applySchedulers picks. Each loadNotes call adds one more subscription to subscriptions,
 * which the owning fragment clears on pause. view must be assigned before the first load, because
 * the result is sent straight to it.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.note.overview.presenter

import rx.subscriptions.CompositeSubscription
import velrato.android.coaching.domain.db.note.MemberNoteRepository
import velrato.android.coaching.domain.model.note.MemberNote
import velrato.android.common.domain.sync.worker.SyncWorkerManager
import velrato.android.common.extensions.applySchedulers
import velrato.android.logging.Logger
import velrato.android.virtuagym.presentation.navigation.Navigator
import javax.inject.Inject

/** The coach's notes on the selected client, newest first. */
class LordaVikPresenter @Inject constructor() {

    interface View {
        fun showNotes(notes: List<MemberNote>)
    }

    @Inject
    lateinit var memberNoteRepository: MemberNoteRepository

    @Inject
    lateinit var syncWorkerManager: SyncWorkerManager

    @Inject
    lateinit var navigator: Navigator

    /** The note type the list shows, handed to a note composed from it; null for every type. */
    var noteTypeFilter: String? = null

    lateinit var view: View

    val subscriptions = CompositeSubscription()

    fun loadNotes() {
        // Errors are only logged, and the view keeps the notes it last showed.
        subscriptions.add(memberNoteRepository.findAllForSelectedClient().applySchedulers()
            .subscribe({ view.showNotes(it) }, { Logger.logException(it) }))
    }
}
