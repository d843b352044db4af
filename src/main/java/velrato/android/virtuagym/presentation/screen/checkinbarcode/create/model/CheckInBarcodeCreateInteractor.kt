package velrato.android.virtuagym.presentation.screen.checkinbarcode.create.model

import velrato.android.common.data.barcode.BarcodeType
import velrato.android.common.domain.db.checkinbarcode.CheckInBarcodeDataMapper
import velrato.android.common.domain.model.checkinbarcode.CheckInBarcode
import velrato.android.virtuagym.data.barcode.BarcodeValidator
import javax.inject.Inject

/**
 * Should contain the business logic to handle the creation of CheckInBarcode models.
 */
class CheckInBarcodeCreateInteractor @Inject constructor() {

    @Inject
    lateinit var mCheckInBarcodeDataMapper: CheckInBarcodeDataMapper

    @Inject
    lateinit var mBarcodeValidator: BarcodeValidator

    /**
     * Builds an unsaved barcode with a null first argument from user input. Any failure during
     * validation is rethrown as IllegalArgumentException, so callers only need to catch that one
     * type.
     */
    fun createCheckInBarcode(
        id: String,
        name: String
    ): CheckInBarcode {
        try {
            // Codes entered here are always created as CODE_39.
            val type = BarcodeType.CODE_39
            // Validation runs before construction, so an id that fails it never produces a
            // CheckInBarcode.
            mBarcodeValidator.validate(id, type)
            return CheckInBarcode(null, id, type, name)
        } catch (e: Exception) {
            // Convert validation exceptions to illegal argument exceptions carrying the validation message.
            throw IllegalArgumentException(e.message)
        }
    }
}
