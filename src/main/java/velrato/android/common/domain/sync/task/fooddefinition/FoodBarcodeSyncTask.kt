/*
 * Uploads locally changed food barcodes one at a time, each as a PUT request built from the
 * barcode and a food definition looked up for it. A barcode is marked clean when the server
 * accepts it or rejects it with a client error. Any other outcome, such as a server error, leaves
 * it dirty.
 */
package velrato.android.common.domain.sync.task.fooddefinition

import velrato.android.common.domain.api.foodbarcode.request.FoodBarcodeApiRequestPut
import velrato.android.common.domain.api.foodbarcode.requestbody.FoodBarcodeJsonRequestBody
import velrato.android.common.domain.api.foodbarcode.requester.FoodBarcodeRequester
import velrato.android.common.domain.db.foodbarcode.FoodBarcodeDataMapper
import velrato.android.common.domain.db.foodbarcode.FoodBarcodeInteractor
import velrato.android.common.domain.db.foodbarcode.operation.SetFoodBarcodeClean
import velrato.android.common.domain.db.fooddefinition.FoodDefinitionRepository
import velrato.android.common.domain.model.foodbarcode.FoodBarcode
import velrato.android.common.domain.sync.movetolibrary.SyncTask
import velrato.android.common.domain.sync.movetolibrary.SyncableObjectInteractor
import velrato.android.common.extensions.await
import javax.inject.Inject

class FoodBarcodeSyncTask @Inject constructor() : SyncTask<FoodBarcode>() {

    /**
     * JvmName renames the property's generated getter. Without it the getter would be
     * getInteractor(), which would clash on the JVM with the overriding method below.
     */
    @get:JvmName("getFoodBarcodeInteractor")
    @Inject
    lateinit var interactor: FoodBarcodeInteractor
    @Inject
    lateinit var requester: FoodBarcodeRequester
    @Inject
    lateinit var dataMapper: FoodBarcodeDataMapper
    @Inject
    lateinit var foodDefinitionRepository: FoodDefinitionRepository

    override fun getInteractor(): SyncableObjectInteractor<FoodBarcode> {
        return interactor
    }

    override fun runsInParallel(): Boolean {
        return false
    }

    override suspend fun sendUnsyncedItem(foodBarcode: FoodBarcode) {
        // The lookup passes the barcode's own localId. If no food definition is found, !! throws
        // before any request is built, and SetFoodBarcodeClean is never reached.
        val foodDefinition = foodDefinitionRepository.findByLocalIdAsync(foodBarcode.localId)!!
        val requestBody = FoodBarcodeJsonRequestBody(foodBarcode)
        val request = FoodBarcodeApiRequestPut(requestBody, foodDefinition)

        requester.executeApiRequest(request).await().run {
            if (this.isSuccessful() || this.isClientError()) {
                SetFoodBarcodeClean(foodBarcode).execute()
            }
        }
    }
}
