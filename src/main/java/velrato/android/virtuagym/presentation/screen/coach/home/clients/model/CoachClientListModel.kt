/*
 * Supplies paged lists of the signed-in user's club's coach clients, built as Paging 3 flows of 30
 * items per page with placeholders off. Each flow takes a loader lambda that fetches rows by
 * offset and limit. The shared loader queries the repository with the club id and the current
 * searchQuery. The selectable variant drops clients that are not selectable and flags those
 * already chosen in the select interactor. Every injected field must be set before a flow is
 * collected or a count is requested.
 */
package velrato.android.virtuagym.presentation.screen.coach.home.clients.model

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import velrato.android.coaching.domain.db.client.CoachClientDataMapper
import velrato.android.coaching.domain.db.client.CoachClientRepository
import velrato.android.common.domain.UserDetails
import velrato.android.virtuagym.presentation.adapter.DatabasePagingSource
import velrato.android.virtuagym.presentation.adapter.clientlist.model.CoachClientListItem
import velrato.android.virtuagym.presentation.screen.coach.client.select.model.CoachClientSelectInteractor
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject

class CoachClientListModel @Inject constructor() {

    @Inject
    lateinit var repository: CoachClientRepository

    @Inject
    lateinit var dataMapper: CoachClientDataMapper

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var coachClientSelectInteractor: CoachClientSelectInteractor

    /**
     * Read on every page load rather than captured once, so a new value applies to pages loaded
     * from then on.
     */
    var searchQuery: String? = null

    /**
     * Holds the most recent source built by a Pager factory, so reading it before any flow has
     * been collected throws UninitializedPropertyAccessException.
     */
    lateinit var pagingSource: PagingSource<Int, CoachClientListItem>

    private suspend fun getItemsAsync(offset: Int, limit: Int) =
        repository.findByQueryForClubAsync(userDetails.getClubId(), searchQuery, offset, limit).map { coachClient ->
            CoachClientListItem(coachClient)
        }

    fun getClientListItemsFlow(
        getItems: suspend (offset: Int, limit: Int) -> List<CoachClientListItem>
    ): Flow<PagingData<CoachClientListItem>> {
        return Pager(
            PagingConfig(pageSize = PER_PAGE, enablePlaceholders = false),
            pagingSourceFactory = {
                pagingSource =
                    DatabasePagingSource(
                        getItems
                    )
                pagingSource
            }
        ).flow
    }

    suspend fun countClients() =
        repository.sumCoachClientsForClub(userDetails.getClubId())

    fun hasSelectedClients() =
        coachClientSelectInteractor.selectedItems.isNotEmpty()

    fun getAllClientListItemsFlow(): Flow<PagingData<CoachClientListItem>> =
        getClientListItemsFlow { offset, limit -> getItemsAsync(offset, limit) }

    fun getSelectableClientListItemsFlow(): Flow<PagingData<CoachClientListItem>> =
        getClientListItemsFlow { offset, limit ->
            val items = getItemsAsync(offset, limit)
            // Selected ids are captured again on every page load, so each page reflects the
            // selection as it stands when that page is fetched.
            val selectedIds = coachClientSelectInteractor.selectedItems.toList().map { it.id }
            // Filtering runs after the fetch, so a page can be shorter than the limit: if 30 rows
            // load and 4 are not selectable, only 26 items are returned.
            items.asSequence().filter { it.client.isSelectable() }.onEach {
                it.isSelected = it.id in selectedIds
            }.toList()
        }

    companion object {

        private const val PER_PAGE = 30
    }
}
