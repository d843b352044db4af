/*
 * Downloads the club food definitions from the server and passes the whole response to the data
 * mapper's insertOrUpdateIfNewerThanLocal. Nothing is uploaded here. The interactor given to the
 * SyncTask base is the club-specific one.
 */
package velrato.android.common.domain.sync.task.fooddefinition

import velrato.android.common.domain.api.fooddefinition.request.FoodDefinitionApiRequestGetClub
import velrato.android.common.domain.api.fooddefinition.requester.FoodDefinitionRequester
import velrato.android.common.domain.db.fooddefinition.FoodDefinitionDataMapper
import velrato.android.common.domain.db.fooddefinition.sync.ClubFoodDefinitionSyncInteractor
import velrato.android.common.domain.model.fooddefinition.FoodDefinition
import velrato.android.common.domain.sync.movetolibrary.SyncTask
import velrato.android.common.domain.sync.movetolibrary.SyncableObjectInteractor
import velrato.android.common.extensions.await
import javax.inject.Inject

class ClubFoodDefinitionSyncTask @Inject constructor() : SyncTask<FoodDefinition>() {

    @Inject
    lateinit var clubFoodDefinitionSyncInteractor: ClubFoodDefinitionSyncInteractor
    @Inject
    lateinit var foodDefinitionRequester: FoodDefinitionRequester
    @Inject
    lateinit var foodDefinitionDataMapper: FoodDefinitionDataMapper

    override fun getInteractor(): SyncableObjectInteractor<FoodDefinition> {
        return clubFoodDefinitionSyncInteractor
    }

    /**
     * The page argument is ignored, so every call sends the same request with no parameters. await
     * suspends until the response arrives, and only then is the response handed to the mapper.
     */
    override suspend fun loadPage(page: Int) {
        foodDefinitionRequester.getClub(FoodDefinitionApiRequestGetClub()).await().let {
            foodDefinitionDataMapper.insertOrUpdateIfNewerThanLocal(it)
        }
    }

    override fun runsInParallel(): Boolean {
        return false
    }
}
