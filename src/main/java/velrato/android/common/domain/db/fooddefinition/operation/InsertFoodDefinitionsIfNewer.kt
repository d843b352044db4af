/*
 * For each incoming food definition, looks up the local row that has the same remote id and is not
 * marked deleted. It then hands the pair to PlanDefinitionCallFunction and combines the per-item
 * results into one Single<Int>. Inputs without a remote id skip the lookup and are paired with
 * null. This instance is passed along as well, so its injected repository and dataMapper must be
 * set before call runs.
 */
package velrato.android.common.domain.db.fooddefinition.operation

import com.google.android.gms.internal.mlkit_vision_common.a_2
import velrato.android.activity_core.domain.db.activity.QueryResultMapper
import velrato.android.activity_core.domain.db.plandefinition.PlanDefinitionCallFunction
import velrato.android.common.data.ZipSinglesAction
import velrato.android.common.data.db.MapCursorToEntitiesFunction
import velrato.android.common.domain.db.fooddefinition.FoodDefinitionDataMapper
import velrato.android.common.domain.db.fooddefinition.FoodDefinitionRepository
import velrato.android.common.domain.model.fooddefinition.FoodDefinition
import rx.Single
import rx.functions.Func1
import javax.inject.Inject

@Deprecated("This does an API call and a database insert for every single food. Rather insert them locally with an API call in memory + massive inserts afterward")
class InsertFoodDefinitionsIfNewer @Inject constructor() : Func1<MutableList<FoodDefinition>, Single<Int>> {

    @Inject lateinit var repository: FoodDefinitionRepository
    @Inject lateinit var dataMapper: FoodDefinitionDataMapper

    override fun call(foodDefinitions: MutableList<FoodDefinition>): Single<Int> {
        val singles = ArrayList<Single<Int>>(foodDefinitions.size)

        for (foodDefinitionInput in foodDefinitions) {
            val remoteId = foodDefinitionInput.remoteId

            // A null or empty remote id cannot match a stored row, so the item goes on with a null
            // local match.
            val single = if (remoteId == null || remoteId.isEmpty()) {
                Single.just(null)
            } else {
                val builder = a_2.e()
                builder.from("food_definition")
                builder.where("id")
                builder.isEqualTo(remoteId)
                builder.and("deleted")
                builder.isEqualTo(0)
                builder.limit(1)
                // The cursor rows become FoodDefinition entities through the repository's mapper,
                // and MAPPER_23 turns them into the nullable FoodDefinition that the flatMap below
                // expects.
                a_2.u(builder.build())
                        .map(MapCursorToEntitiesFunction<FoodDefinition>(repository.foodDefinitionMapper))
                        .map(QueryResultMapper.MAPPER_23)
            }

            // Each input is paired with its local match, and step 3 of PlanDefinitionCallFunction
            // stores the input when it is newer than the local one.
            singles.add(single.flatMap({
                foodDefinitionLocal: FoodDefinition? ->

                PlanDefinitionCallFunction(this, foodDefinitionInput, 3).call(foodDefinitionLocal) as Single<Int>
            }))
        }

        // ZipSinglesAction gets the per-item Singles in input order, and MAPPER_24 turns the
        // combined result into the returned Int; an empty input list gives an empty singles list.
        return Single.create(ZipSinglesAction(singles))
                .map(QueryResultMapper.MAPPER_24)
    }
}
