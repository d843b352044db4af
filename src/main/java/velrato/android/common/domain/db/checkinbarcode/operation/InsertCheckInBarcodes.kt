package velrato.android.common.domain.db.checkinbarcode.operation

import velrato.android.common.domain.model.checkinbarcode.CheckInBarcodeMapper
import javax.inject.Inject

class InsertCheckInBarcodes @Inject constructor() {

    @Inject
    lateinit var checkInBarcodeMapper: CheckInBarcodeMapper
}
